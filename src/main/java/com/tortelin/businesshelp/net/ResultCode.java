/*
 * Maps server return codes to view feedback. resultCheck shows returnInfo and answers false for
 * the listed error codes, and true otherwise. onFailure handles transport errors by hiding loading
 * and showing a fixed network-error text.
 */
package com.tortelin.businesshelp.net;

import com.tortelin.businesshelp.ui.view.BaseView;

public class ResultCode {
    public static final String OK = "0000";
    public static final String PARAM_ERR = "0011";
    public static final String PHONE_EXIST = "0012";
    public static final String USERNAME_EXIST = "0013";
    public static final String USER_NO_EXIST = "0014";
    public static final String USER_NOT_TRADE_PASSWORD = "0015";
    public static final String DB_ERR = "0050";
    public static final String ERROR = "9999";


    /**
     * Anything not listed passes, including OK, unknown codes and null, since equals is called on
     * the constants: "0012" shows returnInfo and returns false, while "0000" or null returns true.
     */
    public static boolean resultCheck(String returnNo, String returnInfo, BaseView view) {
        if (PARAM_ERR.equals(returnNo)) {
            view.showError(returnInfo);
        } else if (PHONE_EXIST.equals(returnNo)) {
            view.showError(returnInfo);
        } else if (USERNAME_EXIST.equals(returnNo)) {
            view.showError(returnInfo);
        } else if (USER_NO_EXIST.equals(returnNo)) {
            view.showError(returnInfo);
        } else if (ERROR.equals(returnNo)) {
            view.showError(returnInfo);
        } else if (DB_ERR.equals(returnNo)) {
            view.showError(returnInfo);
        } else if(USER_NOT_TRADE_PASSWORD.equals(returnNo)){
            view.showError(returnInfo);
        }else {
            return true;
        }
        return false;
    }

    public static void onFailure(Throwable t, BaseView view) {
        view.hideLoading();
        view.showError("网络异常");
        t.printStackTrace();
    }
}
