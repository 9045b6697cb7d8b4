package com.tortelin.businesshelp.ui.activites;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.tortelin.businesshelp.R;

public class EditTemplateActivity$$ViewBinder<T extends com.tortelin.businesshelp.ui.activites.EditTemplateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
