/*
 * Declares one void, paged spend-list request taking userId, page and pageCont.
 */
package com.tortelin.businesshelp.models;

public interface SpendModel {
    void getSpendList(String userId,String page,String pageCont);
}
