/*
 * Builds and sends a shop owner's profile edit, and uploads a business image code. Callers set
 * only the fields they want to change through chained setters, then call editUserInfo(Context).
 * That method fills the other fields from SPUserInfo, sends them, and clears them again. Neither
 * request returns its reply. Each reply is posted later on the default EventBus as a MessageEvent.
 * The ten fields are instance state kept between calls, so two edits prepared at the same time on
 * one object would mix their values.
 */
package com.tortelin.businesshelp.models.Impl;

import android.content.Context;

import cn.fennoto.net.BocRequestBuilder;
import cn.fennoto.net.BocResponse;

import com.tortelin.businesshelp.models.OpenStoreModel;
import com.tortelin.businesshelp.models.entity.Base;
import com.tortelin.businesshelp.models.entity.Image;
import com.tortelin.businesshelp.models.entity.UserInfo;
import com.tortelin.businesshelp.models.sp.SPUserInfo;
import com.tortelin.businesshelp.net.NetCallback;
import com.tortelin.businesshelp.net.NetClient;
import com.tortelin.businesshelp.net.NetService;
import com.tortelin.businesshelp.net.ResultCode;

import de.greenrobot.event.EventBus;

import retrofit.Call;

import wang.kaizen.MessageEvent;

public class OpenStoreModelImpl implements OpenStoreModel {

    //region 屬性
    private NetService mService;
    /**
     * "" marks a field as not set, and editUserInfo(Context) tests for exactly that value. A
     * setter given "" therefore keeps the stored value. A setter given null makes the equals check
     * in editUserInfo(Context) throw a NullPointerException.
     */
    private String userName = "";
    private String sex = "";
    private String province = "";
    private String city = "";
    private String content = "";
    private String businessName = "";
    private String cardId = "";
    private String bName = "";
    private String bTel = "";
    private String bAddr = "";
    //endregion

    public OpenStoreModelImpl() {
        // The service is taken from NetClient once, when the model is built, and is reused by both
        // requests.
        mService = NetClient.getInstance().getNetService();
    }

    /**
     * Each setter only stores its value and returns this, so calls chain, e.g. new
     * OpenStoreModelImpl().setCity(c).setBTel(t).editUserInfo(ctx). Nothing is sent until
     * editUserInfo(Context) runs.
     */
    @Override
    public OpenStoreModelImpl setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    @Override
    public OpenStoreModelImpl setSex(String sex) {
        this.sex = sex;
        return this;
    }

    @Override
    public OpenStoreModelImpl setProvince(String province) {
        this.province = province;
        return this;
    }

    @Override
    public OpenStoreModelImpl setCity(String city) {
        this.city = city;
        return this;
    }

    @Override
    public OpenStoreModelImpl setContent(String content) {
        this.content = content;
        return this;
    }

    @Override
    public OpenStoreModelImpl setBusinessName(String businessName) {
        this.businessName = businessName;
        return this;
    }

    @Override
    public OpenStoreModelImpl setCardId(String cardId) {
        this.cardId = cardId;
        return this;
    }

    /**
     * bName, bTel and bAddr fall back to the stored shop keeper name, shop keeper tel and business
     * address, and are sent under the keys bname, btel and baddr.
     */
    @Override
    public OpenStoreModelImpl setBName(String bName) {
        this.bName = bName;
        return this;
    }

    @Override
    public OpenStoreModelImpl setBTel(String bTel) {
        this.bTel = bTel;
        return this;
    }

    @Override
    public OpenStoreModelImpl setBAddr(String bAddr) {
        this.bAddr = bAddr;
        return this;
    }

    /**
     * 使用默认值设置没有填写的字段
     *
     * @param context 上下文环境
     */
    public void editUserInfo(Context context) {
        // Each empty field is replaced by the value kept in SPUserInfo; the fields are emptied after
        // the send, so a later call merges with what is stored then. cardId falls back to getCardID
        // and is sent under the key "bsfz".
        userName = (userName.equals("")) ? SPUserInfo.getInstance(context).getUsername() : userName;
        sex = (sex.equals("")) ? SPUserInfo.getInstance(context).getSex() : sex;
        province = (province.equals("")) ? SPUserInfo.getInstance(context).getProvince() : province;
        city = (city.equals("")) ? SPUserInfo.getInstance(context).getCity() : city;
        content = (content.equals("")) ? SPUserInfo.getInstance(context).getContent() : content;
        businessName = (businessName.equals("")) ? SPUserInfo.getInstance(context).getBusinessname() : businessName;
        cardId = (cardId.equals("")) ? SPUserInfo.getInstance(context).getCardID() : cardId;
        bName = (bName.equals("")) ? SPUserInfo.getInstance(context).getShopKeeperName() : bName;
        bTel = (bTel.equals("")) ? SPUserInfo.getInstance(context).getShopKeeperTel() : bTel;
        bAddr = (bAddr.equals("")) ? SPUserInfo.getInstance(context).getBusinessAddress() : bAddr;
        // The user id always comes from SPUserInfo; there is no setter for it. The request body is
        // built inside the call before it is enqueued, so clearing the fields on the next line
        // does not change what is sent.
        editUserInfo(SPUserInfo.getInstance(context).getId(), userName, sex, province, city, content, businessName, cardId, bName, bTel, bAddr);
        // Resetting makes the next send start from stored values again. For example, setCity("X")
        // then editUserInfo(ctx) sends city X. A second editUserInfo(ctx) with no setter calls
        // sends SPUserInfo's city.
        userName = sex = province = city = content = businessName = cardId = bName = bTel = bAddr = "";
    }

    @Override
    public void setBusinessThumb(String userId, String businessCode) {
        // The reply is posted on the EventBus with what 1 (-1 for an error code), and its content
        // is parsed as Image.
        Call<Base> call = mService.post("userinfo/setBinessThumb",
                new BocRequestBuilder()
                        .put("userid", userId)
                        .put("businessCode", businessCode)
                        .build());
        // enqueue returns at once. The callback runs after the reply arrives, and only onResponse
        // is overridden here.
        call.enqueue(new NetCallback<Base>() {
            @Override
            public void onResponse(Base base) {
                // The constant is written first in the comparison, so the return number itself is
                // never dereferenced. The content is still parsed as Image when what is -1.
                EventBus.getDefault().post(new MessageEvent().setWhat(ResultCode.OK.equals(base.getReturnNo()) ? 1 : -1).setMessage(base.getReturnInfo()).setObj(BocResponse.getInstance().getContent(base.getContent(), Image.class)));
            }
        });
    }

    @Override
    public void editUserInfo(String userId, String userName, String sex, String province, String city, String content,
                             String businessName, String bsfz, String bName, String bTel, String bAddr) {
        // Uses the same endpoint and keys as UserModelImpl.editUserInfo, but this one sends the
        // request itself and posts the parsed UserInfo with what 1 (-1 for an error code).
        Call<Base> call = mService.post("userinfo/userInfoEdit",
                new BocRequestBuilder()
                        .put("userid", userId)
                        .put("username", userName)
                        .put("sex", sex)
                        .put("province", province)
                        .put("city", city)
                        .put("content", content)
                        .put("businessname", businessName)
                        .put("bsfz", bsfz)
                        .put("bname", bName)
                        .put("btel", bTel)
                        .put("baddr", bAddr)
                        .build());
        // The request runs asynchronously, so callers learn the result only through the posted
        // event.
        call.enqueue(new NetCallback<Base>() {
            @Override
            public void onResponse(Base base) {
                // UserInfo is parsed from the content whether what is 1 or -1, and the reply's
                // return info becomes the message.
                EventBus.getDefault().post(new MessageEvent().setWhat(ResultCode.OK.equals(base.getReturnNo()) ? 1 : -1).setMessage(base.getReturnInfo()).setObj(BocResponse.getInstance().getContent(base.getContent(), UserInfo.class)));
            }
        });
    }
}
