/*
 * Binds PayCodeActivity's single ImageView, R.id.image, into its image field, and nulls that field
 * again on unbind. The view is required, so binding fails if the layout lacks it.
 */
package com.tortelin.businesshelp.ui.activites;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.tortelin.businesshelp.R;

public class PayCodeActivity$$ViewBinder<T extends PayCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
  }

  @Override public void unbind(T target) {
    target.image = null;
  }
}
