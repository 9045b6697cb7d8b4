package com.tortelin.businesshelp.ui.view;

/**
 * 话费充值: showToast follows a recharge the server accepted.
 */
public interface RechargeView extends BaseView {
}
