/*
 * Declares paged customer listing and adding a customer by tel, both void.
 */
package com.tortelin.businesshelp.models;

public interface CustomerModel {
    void getCustomerList(String userId,String page,String pageCont);
    void addCustomer(String userId,String tel);
}
