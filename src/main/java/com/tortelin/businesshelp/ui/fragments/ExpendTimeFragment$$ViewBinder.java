/*
 * Connects the seven views of an ExpendTimeFragment to its fields, and later clears them. bind
 * looks up each view by its resource id in the given source and casts it to the field's type. A
 * missing id fails with the quoted field name. unbind sets the same seven fields back to null.
 */
package com.tortelin.businesshelp.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.tortelin.businesshelp.R;

public class ExpendTimeFragment$$ViewBinder<T extends ExpendTimeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is absent from the inflated layout, so every id listed here
   * must exist in fragment_expend_time.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.smile, "field 'smile'");
    target.smile = finder.castView(view, R.id.smile, "field 'smile'");
    view = finder.findRequiredView(source, R.id.talk, "field 'talk'");
    target.talk = finder.castView(view, R.id.talk, "field 'talk'");
    view = finder.findRequiredView(source, R.id.music, "field 'music'");
    target.music = finder.castView(view, R.id.music, "field 'music'");
    view = finder.findRequiredView(source, R.id.video, "field 'video'");
    target.video = finder.castView(view, R.id.video, "field 'video'");
    view = finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.button, "field 'button'");
    target.button = finder.castView(view, R.id.button, "field 'button'");
  }

  /**
   * Reached through ButterKnife.unbind in the fragment's onDestroyView; the fields are null from
   * then until the next bind.
   */
  @Override public void unbind(T target) {
    target.smile = null;
    target.talk = null;
    target.music = null;
    target.video = null;
    target.radioGroup = null;
    target.webView = null;
    target.button = null;
  }
}
