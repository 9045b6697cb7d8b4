/*
 * Binds the phone, code, get-code and register views of the registration layout to
 * RegisterActivity's fields. It fails with the field's name when an id is missing from the layout,
 * and unbind nulls all four fields.
 */
package com.tortelin.businesshelp.ui.activites;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.tortelin.businesshelp.R;

public class RegisterActivity$$ViewBinder<T extends com.tortelin.businesshelp.ui.activites.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phone, "field 'mPhone'");
    target.mPhone = finder.castView(view, R.id.phone, "field 'mPhone'");
    view = finder.findRequiredView(source, R.id.code, "field 'mCode'");
    target.mCode = finder.castView(view, R.id.code, "field 'mCode'");
    view = finder.findRequiredView(source, R.id.getCode, "field 'mGetCode'");
    target.mGetCode = finder.castView(view, R.id.getCode, "field 'mGetCode'");
    view = finder.findRequiredView(source, R.id.register, "field 'mRegister'");
    target.mRegister = finder.castView(view, R.id.register, "field 'mRegister'");
  }

  /**
   * Clears the same four fields bind sets, so the activity keeps no reference to its views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.mPhone = null;
    target.mCode = null;
    target.mGetCode = null;
    target.mRegister = null;
  }
}
