/*
 * Binds MyCodeActivity's image field to the required R.id.image view, cast to ImageView, and sets
 * it back to null on unbind. A layout lacking that id makes bind fail, naming the field.
 */
package com.tortelin.businesshelp.ui.activites;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.tortelin.businesshelp.R;

public class MyCodeActivity$$ViewBinder<T extends com.tortelin.businesshelp.ui.activites.MyCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
  }

  @Override public void unbind(T target) {
    target.image = null;
  }
}
