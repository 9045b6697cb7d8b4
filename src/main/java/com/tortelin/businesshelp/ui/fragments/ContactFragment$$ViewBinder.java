/*
 * Sets ContactFragment's mListView to the view with id listView, failing with the quoted field
 * name if that view is missing, and nulls the field again on unbind.
 */
package com.tortelin.businesshelp.ui.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.tortelin.businesshelp.R;

public class ContactFragment$$ViewBinder<T extends com.tortelin.businesshelp.ui.fragments.ContactFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    // castView casts to the field's declared type, ListView, and fails naming the field if the
    // view does not fit.
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
  }

  @Override
  public void unbind(T target) {
    target.mListView = null;
  }
}
