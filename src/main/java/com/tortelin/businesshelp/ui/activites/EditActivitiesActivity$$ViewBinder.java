/*
 * Binds the edit activity's eleven views by looking each id up in the source and casting it onto
 * the matching field, then clears the same eleven fields in unbind. The fields must not be
 * private, because they are assigned directly from this class in the same package.
 */
package com.tortelin.businesshelp.ui.activites;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortelin.businesshelp.R;

public class EditActivitiesActivity$$ViewBinder<T extends EditActivitiesActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.poster, "field 'mPoster'");
    target.mPoster = finder.castView(view, R.id.poster, "field 'mPoster'");
    view = finder.findRequiredView(source, R.id.posterLayout, "field 'mPosterLayout'");
    target.mPosterLayout = finder.castView(view, R.id.posterLayout, "field 'mPosterLayout'");
    view = finder.findRequiredView(source, R.id.button, "field 'mButton'");
    target.mButton = finder.castView(view, R.id.button, "field 'mButton'");
    view = finder.findRequiredView(source, R.id.buttonLayout, "field 'mButtonLayout'");
    target.mButtonLayout = finder.castView(view, R.id.buttonLayout, "field 'mButtonLayout'");
    view = finder.findRequiredView(source, R.id.link, "field 'mLink'");
    target.mLink = finder.castView(view, R.id.link, "field 'mLink'");
    view = finder.findRequiredView(source, R.id.linkLayout, "field 'mLinkLayout'");
    target.mLinkLayout = finder.castView(view, R.id.linkLayout, "field 'mLinkLayout'");
    view = finder.findRequiredView(source, R.id.define, "field 'mDefine'");
    target.mDefine = finder.castView(view, R.id.define, "field 'mDefine'");
    view = finder.findRequiredView(source, R.id.titleTwo, "field 'titleTwo'");
    target.titleTwo = finder.castView(view, R.id.titleTwo, "field 'titleTwo'");
    view = finder.findRequiredView(source, R.id.titleTwoLayout, "field 'titleTwoLayout'");
    target.titleTwoLayout = finder.castView(view, R.id.titleTwoLayout, "field 'titleTwoLayout'");
    view = finder.findRequiredView(source, R.id.titleThree, "field 'titleThree'");
    target.titleThree = finder.castView(view, R.id.titleThree, "field 'titleThree'");
    view = finder.findRequiredView(source, R.id.titleThreeLayout, "field 'titleThreeLayout'");
    target.titleThreeLayout = finder.castView(view, R.id.titleThreeLayout, "field 'titleThreeLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mPoster = null;
    target.mPosterLayout = null;
    target.mButton = null;
    target.mButtonLayout = null;
    target.mLink = null;
    target.mLinkLayout = null;
    target.mDefine = null;
    target.titleTwo = null;
    target.titleTwoLayout = null;
    target.titleThree = null;
    target.titleThreeLayout = null;
  }
}
