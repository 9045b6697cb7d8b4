package com.tortelin.businesshelp.ui.activites;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.tortelin.businesshelp.R;

public class MainActivity$$ViewBinder<T extends com.tortelin.businesshelp.ui.activites.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.homeLayout, "field 'mHomeLayout'");
    target.mHomeLayout = finder.castView(view, R.id.homeLayout, "field 'mHomeLayout'");
    view = finder.findRequiredView(source, R.id.homeTabs, "field 'mHomeTabs'");
    target.mHomeTabs = finder.castView(view, R.id.homeTabs, "field 'mHomeTabs'");
    view = finder.findRequiredView(source, R.id.homePager, "field 'mHomePager'");
    target.mHomePager = finder.castView(view, R.id.homePager, "field 'mHomePager'");
    view = finder.findRequiredView(source, R.id.phoneLayout, "field 'mPhoneLayout'");
    target.mPhoneLayout = finder.castView(view, R.id.phoneLayout, "field 'mPhoneLayout'");
    view = finder.findRequiredView(source, R.id.phoneTabs, "field 'mPhoneTabs'");
    target.mPhoneTabs = finder.castView(view, R.id.phoneTabs, "field 'mPhoneTabs'");
    view = finder.findRequiredView(source, R.id.phonePager, "field 'mPhonePager'");
    target.mPhonePager = finder.castView(view, R.id.phonePager, "field 'mPhonePager'");
    view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.container, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.bottomBar, "field 'mBottomBar'");
    target.mBottomBar = finder.castView(view, R.id.bottomBar, "field 'mBottomBar'");
  }

  @Override public void unbind(T target) {
    target.mHomeLayout = null;
    target.mHomeTabs = null;
    target.mHomePager = null;
    target.mPhoneLayout = null;
    target.mPhoneTabs = null;
    target.mPhonePager = null;
    target.mContainer = null;
    target.mBottomBar = null;
  }
}
