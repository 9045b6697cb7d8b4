package com.tortelin.businesshelp.presenter;

public interface RechargePresenter {
    void rechargePhone(String userId,String tel,String money);
}
