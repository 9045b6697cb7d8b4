/*
 * Declares the shop-template requests of one user: listing, reading, deleting, adding and editing
 * templates, each template picked by its mid.
 */
package com.tortelin.businesshelp.models;

/**
 * 店铺模板. Every method sends at once and answers only through EventBus: the list with what 199,
 * a delete with what 99, the others with what 1, and a failed request with -1.
 */
public interface TemplateModel {
    void getTemplateList(String userId);

    void templateDetail(String userId, String mid);

    void templateDelete(String userId, String mid);

    /**
     * type is sent as given; Template.Data describes the values "1" to "7".
     */
    void templateAdd(String userId, String type);

    /**
     * Twelve positional Strings; callers must keep this exact order, since one type lets swaps
     * compile.
     */
    void templateEdit(String userId, String mid, String photo, String title, String name, String tel,
                      String content, String url, String title1, String title2, String title3, String title4);
}
