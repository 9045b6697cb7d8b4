/*
 * Connects ContactInfoActivity's five @Bind fields to their views: bind looks up each required id
 * in source, casts the view to the field's type and stores it on the target, and unbind sets the
 * same five fields back to null.
 */
package com.tortelin.businesshelp.ui.activites;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortelin.businesshelp.R;

public class ContactInfoActivity$$ViewBinder<T extends ContactInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes a required lookup and then a cast; the quoted text names the field in
    // ButterKnife's error if the id is missing or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.nameLayout, "field 'nameLayout'");
    target.nameLayout = finder.castView(view, R.id.nameLayout, "field 'nameLayout'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.phoneLayout, "field 'phoneLayout'");
    target.phoneLayout = finder.castView(view, R.id.phoneLayout, "field 'phoneLayout'");
    view = finder.findRequiredView(source, R.id.call, "field 'call'");
    target.call = finder.castView(view, R.id.call, "field 'call'");
  }

  @Override public void unbind(T target) {
    target.name = null;
    target.nameLayout = null;
    target.phone = null;
    target.phoneLayout = null;
    target.call = null;
  }
}
