/*
 * Binds CustomerActivity's list view and swipe-refresh layout from their required ids on bind, and
 * sets both fields back to null on unbind.
 */
package com.tortelin.businesshelp.ui.activites;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.tortelin.businesshelp.R;

public class CustomerActivity$$ViewBinder<T extends CustomerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The id is listView but the field is mListView; the quoted text uses the field name for
    // ButterKnife's error.
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'swipeRefresh'");
    target.swipeRefresh = finder.castView(view, R.id.swipeRefresh, "field 'swipeRefresh'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.swipeRefresh = null;
  }
}
