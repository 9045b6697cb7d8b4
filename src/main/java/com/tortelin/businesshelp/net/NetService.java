/*
 * Lists server endpoint paths relative to NetClient.BaseUrl, plus one form-POST method that every
 * endpoint goes through. A caller picks a path constant and passes it as the @Url of post, so all
 * requests share one shape. That shape is a single URL-encoded field named content, answered with
 * a Base.
 */
package com.tortelin.businesshelp.net;

import com.tortelin.businesshelp.models.entity.Base;

import retrofit.Call;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;
import retrofit.http.Url;

public interface NetService {

    /**
     * Paths carry no leading slash, so Retrofit resolves them under BaseUrl's /dw/index.php/
     * instead of at the server root; a leading slash would drop that prefix.
     */
    String register = "userinfo/userRegist";
    String login = "userinfo/userLogin";
    String editUserInfo = "userinfo/userInfoEdit";
    String authCode = "userinfo/createcode";

    String getProvinceList = "userinfo/provincelist";
    String getCityList = "userinfo/citylist";

    String sendMessage = "userinfo/emailadd";

    String getActivities = "news/ActivityList";
    String goActivities = "news/ActivityGo";

    String addFriend = "userinfo/friend_add";

    String myCode = "userinfo/my_code";
    String bindShop = "userinfo/sao_my_code";
    String getBanner = "news/banlist";

    String getNewsList = "news/newslist";
    String getUserInfo = "userinfo/userGetInfo";

    String templateList = "userinfo/mobanlist";
    String templateDetail = "userinfo/mobaninfo";
    String templateAdd = "userinfo/mobanadd";
    String templateEdit = "userinfo/mobanedit";
    String templateDelete = "userinfo/mobandel";

    String customerList = "userinfo/kehulist";
    String addCustomer = "userinfo/kehu_add";

    String friendList = "userinfo/friendlist";
    String friendEdit = "userinfo/friend_edit";
    String friendDelete = "userinfo/friend_del";
    String getFriendInfo = "userinfo/friend_info";

    String recentList = "userinfo/friendlist_time";
    String call = "userinfo/tel_call";

    String messageList = "userinfo/emaillist";
    String messageInfo = "userinfo/emailinfo";

    String getUnmessage = "userinfo/readorno";

    String setHeadThumb = "userinfo/setHeadThumb";
    String setBinessThumb = "userinfo/setBinessThumb";
    String rechargePhone = "userinfo/huafeiadd";

    String addComment = "news/pinglunAdd";
    String newsAdd = "news/newsAddll";
    String goodOrBad = "news/goodORbad";

    String spendList = "userinfo/huafeilist";
    String bind = "userinfo/huafeibanding";

    String feedback = "userinfo/feedback";

    /**
     * For example, post(login, "x") sends content=x as form data to BaseUrl + userinfo/userLogin,
     * so any request data must fit in that one content value.
     */
    @FormUrlEncoded
    @POST
    Call<Base> post(@Url String url, @Field("content") String content);
}
