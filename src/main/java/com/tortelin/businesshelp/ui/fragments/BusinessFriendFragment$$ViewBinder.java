/*
 * Fills BusinessFriendFragment's list and swipe-refresh fields from the listView and swipeRefresh
 * ids and nulls both on unbind. Because onDestroyView unbinds, a null mSwipeRefresh afterwards is
 * how the fragment's delayed refresh and its loading methods tell that the view is gone.
 */
package com.tortelin.businesshelp.ui.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.tortelin.businesshelp.R;

public class BusinessFriendFragment$$ViewBinder<T extends com.tortelin.businesshelp.ui.fragments.BusinessFriendFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'mSwipeRefresh'");
    target.mSwipeRefresh = finder.castView(view, R.id.swipeRefresh, "field 'mSwipeRefresh'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.mSwipeRefresh = null;
  }
}
