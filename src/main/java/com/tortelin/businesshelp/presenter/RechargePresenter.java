/*
 * Contract for a phone recharge taking userId, title and pwd.
 */
package com.tortelin.businesshelp.presenter;

public interface RechargePresenter {
    void rechargePhone(String userId,String title,String pwd);
}
