package com.tortelin.businesshelp.models;

import com.tortelin.businesshelp.models.Impl.OpenStoreModelImpl;

/**
 * Setters return the implementation class, so chained calls stay typed as OpenStoreModelImpl
 * rather than this interface.
 */
public interface OpenStoreModel {
    OpenStoreModelImpl setBusinessName(String businessName);

    OpenStoreModelImpl setSex(String sex);

    OpenStoreModelImpl setBName(String bName);

    OpenStoreModelImpl setBAddr(String bAddr);

    OpenStoreModelImpl setBTel(String bTel);

    OpenStoreModelImpl setProvince(String province);

    OpenStoreModelImpl setCity(String city);

    OpenStoreModelImpl setCardId(String cardId);

    OpenStoreModelImpl setContent(String content);

    OpenStoreModelImpl setUserName(String userName);

    void setBusinessThumb(String userId,String path);

    /**
     * Eleven positional Strings; callers must keep this exact order, since one type lets swaps
     * compile.
     */
    void editUserInfo(String userName, String shopName, String sex,String bNmae,String bPhone,String bAddr,String province,String city,String idCard,String userId,String bintro);
}
