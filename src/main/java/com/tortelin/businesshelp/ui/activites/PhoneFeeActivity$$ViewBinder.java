/*
 * Connects the six views of the phone-fee layout to PhoneFeeActivity's fields and lets them go
 * again. bind looks up each id in source through the finder, then casts the view to the field's
 * type. unbind sets every field back to null, so the activity no longer holds its views.
 */
package com.tortelin.businesshelp.ui.activites;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortelin.businesshelp.R;

public class PhoneFeeActivity$$ViewBinder<T extends com.tortelin.businesshelp.ui.activites.PhoneFeeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument names the field in the error raised when the layout lacks the id.
    view = finder.findRequiredView(source, R.id.balance, "field 'mBalance'");
    target.mBalance = finder.castView(view, R.id.balance, "field 'mBalance'");
    view = finder.findRequiredView(source, R.id.cardNumber, "field 'mCardNumber'");
    target.mCardNumber = finder.castView(view, R.id.cardNumber, "field 'mCardNumber'");
    view = finder.findRequiredView(source, R.id.cardPassword, "field 'mCardPassword'");
    target.mCardPassword = finder.castView(view, R.id.cardPassword, "field 'mCardPassword'");
    view = finder.findRequiredView(source, R.id.recharge, "field 'mRecharge'");
    target.mRecharge = finder.castView(view, R.id.recharge, "field 'mRecharge'");
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'swipeRefresh'");
    target.swipeRefresh = finder.castView(view, R.id.swipeRefresh, "field 'swipeRefresh'");
  }

  /**
   * Mirrors bind field for field, so a field added there must be cleared here too.
   */
  @Override public void unbind(T target) {
    target.mBalance = null;
    target.mCardNumber = null;
    target.mCardPassword = null;
    target.mRecharge = null;
    target.mListView = null;
    target.swipeRefresh = null;
  }
}
