/*
 * Connects the ten views of a MeFragment to its fields, and later clears them. bind finds each
 * view by its resource id in the source, raising an error that names the field if the id is
 * missing, and casts it to the field's declared type. The id and field names differ here: the id
 * image feeds mImage, and the id name feeds mName. unbind sets all ten fields back to null, so the
 * fragment keeps no view references once its layout is destroyed.
 */
package com.tortelin.businesshelp.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.tortelin.businesshelp.R;

public class MeFragment$$ViewBinder<T extends MeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs from ButterKnife.bind in onCreateView, before initEvent, which depends on every field
   * being set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument is used only in the error message when the lookup or cast fails.
    view = finder.findRequiredView(source, R.id.image, "field 'mImage'");
    target.mImage = finder.castView(view, R.id.image, "field 'mImage'");
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = finder.castView(view, R.id.name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.phoneNumber, "field 'mPhoneNumber'");
    target.mPhoneNumber = finder.castView(view, R.id.phoneNumber, "field 'mPhoneNumber'");
    view = finder.findRequiredView(source, R.id.QRCodeLayout, "field 'mQRCodeLayout'");
    target.mQRCodeLayout = finder.castView(view, R.id.QRCodeLayout, "field 'mQRCodeLayout'");
    view = finder.findRequiredView(source, R.id.phoneFee, "field 'mPhoneFee'");
    target.mPhoneFee = finder.castView(view, R.id.phoneFee, "field 'mPhoneFee'");
    view = finder.findRequiredView(source, R.id.phoneFeeLayout, "field 'mPhoneFeeLayout'");
    target.mPhoneFeeLayout = finder.castView(view, R.id.phoneFeeLayout, "field 'mPhoneFeeLayout'");
    view = finder.findRequiredView(source, R.id.customerLayout, "field 'mCustomerLayout'");
    target.mCustomerLayout = finder.castView(view, R.id.customerLayout, "field 'mCustomerLayout'");
    view = finder.findRequiredView(source, R.id.paymentLayout, "field 'mPaymentLayout'");
    target.mPaymentLayout = finder.castView(view, R.id.paymentLayout, "field 'mPaymentLayout'");
    view = finder.findRequiredView(source, R.id.feedbackLayout, "field 'mFeedbackLayout'");
    target.mFeedbackLayout = finder.castView(view, R.id.feedbackLayout, "field 'mFeedbackLayout'");
    view = finder.findRequiredView(source, R.id.exitLayout, "field 'mExitLayout'");
    target.mExitLayout = finder.castView(view, R.id.exitLayout, "field 'mExitLayout'");
  }

  /**
   * Reached through ButterKnife.unbind in onDestroyView; the fields must not be used again until
   * the next bind.
   */
  @Override public void unbind(T target) {
    target.mImage = null;
    target.mName = null;
    target.mPhoneNumber = null;
    target.mQRCodeLayout = null;
    target.mPhoneFee = null;
    target.mPhoneFeeLayout = null;
    target.mCustomerLayout = null;
    target.mPaymentLayout = null;
    target.mFeedbackLayout = null;
    target.mExitLayout = null;
  }
}
