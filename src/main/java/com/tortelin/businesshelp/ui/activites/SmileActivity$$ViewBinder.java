/*
 * Binds the layout's web view to SmileActivity's webView field, failing with the field's name if
 * the id is missing. unbind nulls the field again.
 */
package com.tortelin.businesshelp.ui.activites;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.tortelin.businesshelp.R;

public class SmileActivity$$ViewBinder<T extends com.tortelin.businesshelp.ui.activites.SmileActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
  }
}
