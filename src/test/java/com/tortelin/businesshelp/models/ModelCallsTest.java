/*
 * Drives model implementations that no screen calls and checks each answer through EventBus. The
 * test registers itself as a subscriber. Each model call either posts its own MessageEvent or
 * returns a Call that answer enqueues. answer then waits for the first event, checks what and
 * message when they are given, and casts obj to the expected class. Events are cleared before
 * every call, so each check sees only the answer to the call just made.
 */
package com.tortelin.businesshelp.models;

import android.os.Message;

import com.google.gson.Gson;
import com.tortelin.businesshelp.JobTestCase;
import com.tortelin.businesshelp.models.Impl.*;
import com.tortelin.businesshelp.models.entity.*;
import com.tortelin.businesshelp.net.NetCallback;
import com.tortelin.businesshelp.ui.fragments.MyShopFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import cn.fennoto.encryption.AES256Utils;
import cn.fennoto.net.BocResponse;
import de.greenrobot.event.EventBus;
import retrofit.Call;
import wang.kaizen.MessageEvent;
import wang.kaizen.action.Event;

import static org.junit.Assert.assertEquals;

/** The model calls no screen makes, each answering a subscriber with its parsed payload. */
public class ModelCallsTest extends JobTestCase implements Event {
    /** What a caller of getProvinceList / getCityList parses the district list into. */
    public static class Districts {
        /**
         * Holds just the district list; BocResponse.getContent maps the answer's content onto it.
         */
        List<District> data;
    }

    /**
     * Filled by onEvent and read by answer, which clears it before each call.
     */
    private final List<MessageEvent> events = new ArrayList<>();

    @Override
    public void onEvent(MessageEvent event) {
        events.add(event);
    }

    /** The next event; a Call-returning model call is enqueued as its caller would (its what unchecked). */
    private <T> T answer(Integer what, String message, Call<Base> call, final Class<T> cls) {
        events.clear();
        // A returned Call is answered the way a caller would: the content is parsed into cls and
        // posted with what 1 and the return info as its message.
        if (call != null) call.enqueue(new NetCallback<Base>() {
            @Override
            public void onResponse(Base base) {
                EventBus.getDefault().post(new MessageEvent().setWhat(1).setMessage(base.getReturnInfo())
                        .setObj(BocResponse.getInstance().getContent(base.getContent(), cls)));
            }
        });
        // Only the first event after the clear is checked; any later events from the same call are
        // ignored.
        waitFor(() -> !events.isEmpty());
        MessageEvent event = events.get(0);
        // A null what or message skips that check.
        if (what != null) assertEquals((long) what, event.getWhat());
        if (message != null) assertEquals(message, event.getMessage());
        // cast throws ClassCastException when the payload is not a cls.
        return cls.cast(event.getObj());
    }

    @Test
    public void modelCallsAnswerWithTheirPayload() {
        // One registration covers every call below; JobTestCase clears the bus after the test.
        EventBus.getDefault().register(this);
        // bind and bindShop post their events themselves, so no Call is passed to answer.
        new BindModelImpl().bind(SHOP_ID, "8800000000000001", "123456");
        answer(BindModel.BIND, "绑定成功", null, Base.class);
        new BindModelImpl().bindShop(USER_ID, SHOP_ID);
        answer(BindModel.BIND_SHOP, "绑定成功", null, Base.class);

        FriendModel friends = new FriendModelImpl();
        ContactList list = answer(null, null, friends.getFriendList(SHOP_ID, "1", "10"), ContactList.class);
        assertEquals("王先生", list.getData().get(0).getUsername());
        // The returned value is ignored; the model itself posts what 1 with a Recent payload.
        friends.getRecentList(SHOP_ID, "1", "10");
        assertEquals("供货商老陈", answer(1, null, null, Recent.class).getData().get(0).getName());

        MessageModel messages = new MessageModelImpl();
        answer(null, "发送成功，已发送给3位客户", messages.sendMessage(SHOP_ID, "开业", "全场八折"), Base.class);
        messages.getUnmessage(USER_ID);
        assertEquals("2", answer(MessageModel.UNREAD, null, null, Read.class).getData().getNum());

        new TemplateModelImpl().templateDetail(SHOP_ID, "2");
        Base detail = answer(1, null, null, Base.class);
        // The detail's payload stays encrypted in Base's content, so it is decrypted and parsed
        // here.
        Template.Data template = new Gson().fromJson(AES256Utils.getInstance().decryptSecure(detail.getContent()), Template.Data.class);
        assertEquals("新鲜水果每日到店", template.getTitle());

        new NewsModelImpl().addCommentEvent(USER_ID, "1", "写得好");
        answer(1, "评论成功", null, Base.class);

        CommonModel common = new CommonModelImpl();
        assertEquals("北京", answer(null, null, common.getProvinceList(SHOP_ID), Districts.class).data.get(0).getName());
        assertEquals("深圳", answer(null, null, common.getCityList(SHOP_ID, "3"), Districts.class).data.get(1).getName());

        UserInfo user = answer(null, null, new UserModelImpl().getUserInfo(SHOP_ID), UserInfo.class);
        assertEquals("张老板", user.getData().getUsername());

        // Sends what 0 with arg1 1 to MyShopFragment's static handler; the answer comes as what
        // 199 with three templates.
        MyShopFragment.handler.sendMessage(Message.obtain(MyShopFragment.handler, 0, 1, 0));
        assertEquals(3, answer(199, null, null, Template.class).getData().size());
    }
}
