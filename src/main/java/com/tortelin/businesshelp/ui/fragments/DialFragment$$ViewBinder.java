/*
 * Binds DialFragment's number, listView and toolbar fields to the views with those ids in the
 * inflated layout, and nulls all three on unbind.
 */
package com.tortelin.businesshelp.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.tortelin.businesshelp.R;

public class DialFragment$$ViewBinder<T extends com.tortelin.businesshelp.ui.fragments.DialFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.number, "field 'number'");
    // castView fails with the quoted field name when the found view does not fit the field's type,
    // e.g. listView must be a ScrollListView.
    target.number = finder.castView(view, R.id.number, "field 'number'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override
  public void unbind(T target) {
    target.number = null;
    target.listView = null;
    target.toolbar = null;
  }
}
