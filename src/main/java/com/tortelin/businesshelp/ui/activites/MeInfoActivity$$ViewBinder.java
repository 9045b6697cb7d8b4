/*
 * Looks up each of the nineteen views the info screen uses by id in the given source and stores
 * each in the matching field of the target activity, then clears those fields again on unbind.
 * bind repeats one fixed pair of steps per view: find the view, then cast it to the field's
 * declared type. unbind mirrors bind field for field, so adding a view means touching both methods
 * and the activity's field list together.
 */
package com.tortelin.businesshelp.ui.activites;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortelin.businesshelp.R;

// Generated code from Butter Knife. Do not modify!
public class MeInfoActivity$$ViewBinder<T extends com.tortelin.businesshelp.ui.activites.MeInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder decides how source is searched, so the same steps serve whatever kind of source it
   * is handed. Every lookup here is required: a missing id stops binding with an error whose text
   * names the field, such as "field 'mImage'", so the layout must hold all nineteen ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'mImage'");
    // castView hands the view back as the field's declared type, so a view of another class under
    // this id, such as a TextView under R.id.image, fails at this assignment rather than later in
    // the activity.
    target.mImage = finder.castView(view, R.id.image, "field 'mImage'");
    view = finder.findRequiredView(source, R.id.picture, "field 'mPicture'");
    target.mPicture = finder.castView(view, R.id.picture, "field 'mPicture'");
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = finder.castView(view, R.id.name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.nameLayout, "field 'mNameLayout'");
    target.mNameLayout = finder.castView(view, R.id.nameLayout, "field 'mNameLayout'");
    view = finder.findRequiredView(source, R.id.phoneNumber, "field 'mPhoneNumber'");
    target.mPhoneNumber = finder.castView(view, R.id.phoneNumber, "field 'mPhoneNumber'");
    view = finder.findRequiredView(source, R.id.phoneNumberLayout, "field 'mPhoneNumberLayout'");
    target.mPhoneNumberLayout = finder.castView(view, R.id.phoneNumberLayout, "field 'mPhoneNumberLayout'");
    view = finder.findRequiredView(source, R.id.qrCode, "field 'mQrCode'");
    target.mQrCode = finder.castView(view, R.id.qrCode, "field 'mQrCode'");
    view = finder.findRequiredView(source, R.id.sex, "field 'mSex'");
    target.mSex = finder.castView(view, R.id.sex, "field 'mSex'");
    view = finder.findRequiredView(source, R.id.sexLayout, "field 'mSexLayout'");
    target.mSexLayout = finder.castView(view, R.id.sexLayout, "field 'mSexLayout'");
    view = finder.findRequiredView(source, R.id.address, "field 'mAddress'");
    target.mAddress = finder.castView(view, R.id.address, "field 'mAddress'");
    view = finder.findRequiredView(source, R.id.addressLayout, "field 'mAddressLayout'");
    target.mAddressLayout = finder.castView(view, R.id.addressLayout, "field 'mAddressLayout'");
    view = finder.findRequiredView(source, R.id.signatureLayout, "field 'mSignatureLayout'");
    target.mSignatureLayout = finder.castView(view, R.id.signatureLayout, "field 'mSignatureLayout'");
    view = finder.findRequiredView(source, R.id.storeNameLayout, "field 'mStoreNameLayout'");
    target.mStoreNameLayout = finder.castView(view, R.id.storeNameLayout, "field 'mStoreNameLayout'");
    view = finder.findRequiredView(source, R.id.storeAddressLayout, "field 'mStoreAddressLayout'");
    target.mStoreAddressLayout = finder.castView(view, R.id.storeAddressLayout, "field 'mStoreAddressLayout'");
    view = finder.findRequiredView(source, R.id.signature, "field 'mSignature'");
    target.mSignature = finder.castView(view, R.id.signature, "field 'mSignature'");
    view = finder.findRequiredView(source, R.id.storeAddress, "field 'mStoreAddress'");
    target.mStoreAddress = finder.castView(view, R.id.storeAddress, "field 'mStoreAddress'");
    view = finder.findRequiredView(source, R.id.storeName, "field 'mStoreName'");
    target.mStoreName = finder.castView(view, R.id.storeName, "field 'mStoreName'");
    view = finder.findRequiredView(source, R.id.openStore, "field 'mOpenStore'");
    target.mOpenStore = finder.castView(view, R.id.openStore, "field 'mOpenStore'");
    view = finder.findRequiredView(source, R.id.qrCodeLayout, "field 'mQrCodeLayout'");
    target.mQrCodeLayout = finder.castView(view, R.id.qrCodeLayout, "field 'mQrCodeLayout'");
  }

  /**
   * Sets every field that bind filled back to null, which lets the views be released while the
   * activity object lives on; any code that reads these fields afterwards gets null until bind
   * runs again.
   */
  @Override public void unbind(T target) {
    target.mImage = null;
    target.mPicture = null;
    target.mName = null;
    target.mNameLayout = null;
    target.mPhoneNumber = null;
    target.mPhoneNumberLayout = null;
    target.mQrCode = null;
    target.mSex = null;
    target.mSexLayout = null;
    target.mAddress = null;
    target.mAddressLayout = null;
    target.mSignatureLayout = null;
    target.mStoreNameLayout = null;
    target.mStoreAddressLayout = null;
    target.mSignature = null;
    target.mStoreAddress = null;
    target.mStoreName = null;
    target.mOpenStore = null;
    target.mQrCodeLayout = null;
  }
}
