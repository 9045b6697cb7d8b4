/*
 * Looks up the avatar, name, time, title and content views of MessageInfoActivity by id, casts
 * each one to its field type and stores it; unbind clears all five fields. Every view is required,
 * so a layout without one of these ids makes bind fail, naming the field. A view of another type
 * fails the cast.
 */
package com.tortelin.businesshelp.ui.activites;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortelin.businesshelp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MessageInfoActivity$$ViewBinder<T extends com.tortelin.businesshelp.ui.activites.MessageInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'mImage'");
    target.mImage = finder.castView(view, R.id.image, "field 'mImage'");
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = finder.castView(view, R.id.name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.time, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
  }

  /**
   * After unbind these fields are null, and a fillData call at that point would throw on its first
   * setText.
   */
  @Override public void unbind(T target) {
    target.mImage = null;
    target.mName = null;
    target.mTime = null;
    target.mTitle = null;
    target.mContent = null;
  }
}
