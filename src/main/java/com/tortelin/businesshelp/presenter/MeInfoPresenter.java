/*
 * Declares the two profile actions a presenter offers: saving the edited user fields and uploading
 * a new head picture.
 */
package com.tortelin.businesshelp.presenter;

public interface MeInfoPresenter {
    /**
     * Eleven positional Strings, in the order UserModel.editUserInfo sends them.
     */
    void editUserInfo(String userId, String userName, String sex, String province, String city, String content,
                      String businessName, String bsfz, String bName, String bTel, String bAddr);

    /**
     * imgCode is the picture as a Base64 data URI.
     */
    void setHeadThumb(String userId, String imgCode);
}
