/*
 * Binds the views of OpenStoreActivity's layout into the activity's thirteen package-visible
 * fields and releases them again. bind resolves each view id against the source through
 * ButterKnife's finder, then casts the view to the field's declared type. unbind nulls the same
 * thirteen fields so the activity stops holding those views. The two methods must cover the same
 * set of fields, because each bound reference needs a matching release.
 */
package com.tortelin.businesshelp.ui.activites;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortelin.businesshelp.R;

public class OpenStoreActivity$$ViewBinder<T extends OpenStoreActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs when ButterKnife.bind is called on the activity. Each field takes two steps:
   * findRequiredView looks the id up in the source, and castView converts the result to the
   * field's type (for example LinearLayout for mUploadLicenseLayout, Button for mDefine).
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description only appears in the error the finder raises when the layout
    // lacks this id or the view has the wrong type. Every view here is required, so a layout
    // without any one of them fails the whole bind.
    view = finder.findRequiredView(source, R.id.uploadLicenseLayout, "field 'mUploadLicenseLayout'");
    target.mUploadLicenseLayout = finder.castView(view, R.id.uploadLicenseLayout, "field 'mUploadLicenseLayout'");
    view = finder.findRequiredView(source, R.id.store_name, "field 'mStoreName'");
    target.mStoreName = finder.castView(view, R.id.store_name, "field 'mStoreName'");
    view = finder.findRequiredView(source, R.id.storeNameLayout, "field 'mStoreNameLayout'");
    target.mStoreNameLayout = finder.castView(view, R.id.storeNameLayout, "field 'mStoreNameLayout'");
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = finder.castView(view, R.id.name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.myNameLayout, "field 'mMyNameLayout'");
    target.mMyNameLayout = finder.castView(view, R.id.myNameLayout, "field 'mMyNameLayout'");
    view = finder.findRequiredView(source, R.id.chinaCardLayout, "field 'mChinaCardLayout'");
    target.mChinaCardLayout = finder.castView(view, R.id.chinaCardLayout, "field 'mChinaCardLayout'");
    view = finder.findRequiredView(source, R.id.phoneNumber, "field 'mPhoneNumber'");
    target.mPhoneNumber = finder.castView(view, R.id.phoneNumber, "field 'mPhoneNumber'");
    view = finder.findRequiredView(source, R.id.phoneNumberLayout, "field 'mPhoneNumberLayout'");
    target.mPhoneNumberLayout = finder.castView(view, R.id.phoneNumberLayout, "field 'mPhoneNumberLayout'");
    view = finder.findRequiredView(source, R.id.addressLayout, "field 'mAddressLayout'");
    target.mAddressLayout = finder.castView(view, R.id.addressLayout, "field 'mAddressLayout'");
    view = finder.findRequiredView(source, R.id.define, "field 'mDefine'");
    target.mDefine = finder.castView(view, R.id.define, "field 'mDefine'");
    view = finder.findRequiredView(source, R.id.chinaCardId, "field 'chinaCardId'");
    target.chinaCardId = finder.castView(view, R.id.chinaCardId, "field 'chinaCardId'");
    view = finder.findRequiredView(source, R.id.address, "field 'mAddress'");
    target.mAddress = finder.castView(view, R.id.address, "field 'mAddress'");
    view = finder.findRequiredView(source, R.id.license, "field 'license'");
    target.license = finder.castView(view, R.id.license, "field 'license'");
  }

  /**
   * Clears every field that bind set and touches no view state. Any access to these fields after
   * this point sees null.
   */
  @Override public void unbind(T target) {
    target.mUploadLicenseLayout = null;
    target.mStoreName = null;
    target.mStoreNameLayout = null;
    target.mName = null;
    target.mMyNameLayout = null;
    target.mChinaCardLayout = null;
    target.mPhoneNumber = null;
    target.mPhoneNumberLayout = null;
    target.mAddressLayout = null;
    target.mDefine = null;
    target.chinaCardId = null;
    target.mAddress = null;
    target.license = null;
  }
}
