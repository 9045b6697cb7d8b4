/*
 * Declares two bind requests; BIND and BIND_SHOP tag their result events.
 */
package com.tortelin.businesshelp.models;

public interface BindModel {
    int BIND = 999;
    int BIND_SHOP = 56890;
    void bind(String userId,String title,String pwd);
    void bindShop(String userId,String uid);
}
