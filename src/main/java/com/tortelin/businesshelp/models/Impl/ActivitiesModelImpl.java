/*
 * Builds the three activity POST requests with BocRequestBuilder and returns each Call unsent, so
 * the caller chooses enqueue or execute and handles the Base reply.
 */
package com.tortelin.businesshelp.models.Impl;

import cn.fennoto.net.BocRequestBuilder;

import com.tortelin.businesshelp.models.ActivitiesModel;
import com.tortelin.businesshelp.models.entity.Base;
import com.tortelin.businesshelp.net.NetClient;

import retrofit.Call;

public class ActivitiesModelImpl implements ActivitiesModel {
    @Override
    public Call<Base> getActivities(String userId,String page,String pagecont) {
        // The NetService is fetched from the NetClient singleton on every call here instead of
        // being kept in a field; page and pagecont go through as the given strings.
        return NetClient.getInstance().getNetService().post("news/ActivityList", new BocRequestBuilder()
                .put("userid",userId)
                        .put("page",page)
                        .put("pagecont",pagecont)
                .build());
    }

    @Override
    public Call<Base> goActivities(String userId, String hid) {
    return NetClient.getInstance().getNetService().post("news/ActivityGo", new BocRequestBuilder()
            .put("userid",userId)
                    .put("hid",hid)
            .build());
    }

    @Override
    public Call<Base> getBanner(String cid) {
        return NetClient.getInstance().getNetService().post("news/banlist", new BocRequestBuilder()
                .put("cid",cid)
                .build());
    }
}
