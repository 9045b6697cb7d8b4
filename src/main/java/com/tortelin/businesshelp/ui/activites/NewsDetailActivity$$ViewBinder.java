/*
 * Binds NewsDetailActivity's WebView, comment EditText and submit Button to the required views
 * with those ids, casting each one to its field type, and sets all three back to null on unbind. A
 * missing id makes bind fail with the field named, and a view of another type fails the cast.
 */
package com.tortelin.businesshelp.ui.activites;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.tortelin.businesshelp.R;

public class NewsDetailActivity$$ViewBinder<T extends com.tortelin.businesshelp.ui.activites.NewsDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.editComment, "field 'editComment'");
    target.editComment = finder.castView(view, R.id.editComment, "field 'editComment'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
    target.editComment = null;
    target.submit = null;
  }
}
