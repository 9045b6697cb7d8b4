/*
 * Declares store-opening profile fields through setters that return OpenStoreModelImpl so calls
 * can be chained, plus a business thumb setter keyed by userId and a full profile edit taking
 * eleven strings.
 */
package com.tortelin.businesshelp.models;

import com.tortelin.businesshelp.models.Impl.OpenStoreModelImpl;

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

    void setBusinessThumb(String userId,String businessCode);

    /**
     * Takes the same eleven strings in the same order as UserModel.editUserInfo but returns
     * nothing.
     */
    void editUserInfo(String userId, String userName, String sex,String province,String city,String content,String businessName,String bsfz,String bName,String bTel,String bAddr);
}
