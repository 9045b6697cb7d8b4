/*
 * bind takes the toolbar and list by id from the view passed as source, which ProvinceFragment
 * gives as its inflated layout. unbind nulls both, so the fragment does not keep a destroyed view.
 */
package com.tortelin.businesshelp.ui.activites;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.tortelin.businesshelp.R;

public class CityActivity$ProvinceFragment$$ViewBinder<T extends com.tortelin.businesshelp.ui.activites.CityActivity.ProvinceFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.listView = null;
  }
}
