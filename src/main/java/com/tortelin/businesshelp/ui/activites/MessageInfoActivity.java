/*
 * Shows one message in detail. initEvent reads the message id from the launching intent and asks
 * MessageModelImpl for that message. The reply arrives later as an EventBus MessageEvent, not as a
 * return value. onEvent accepts only what == 1 carrying a MessageInfo and passes its data to
 * fillData, which fills the text views and loads the avatar with Glide. The activity receives
 * events only while it is registered, between onStart and onStop.
 */
package com.tortelin.businesshelp.ui.activites;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortelin.businesshelp.R;
import com.tortelin.businesshelp.models.Impl.MessageModelImpl;
import com.tortelin.businesshelp.models.MessageModel;
import com.tortelin.businesshelp.models.entity.MessageInfo;
import com.tortelin.businesshelp.models.sp.SPUserInfo;
import com.tortelin.businesshelp.ui.common.BaseActivity;
import com.tortelin.businesshelp.ui.common.ToolbarHelp;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import wang.kaizen.MessageEvent;
import wang.kaizen.action.Event;

public class MessageInfoActivity extends BaseActivity implements Event {

    /**
     * Intent extra key under which MessageActivity passes the message id.
     */
    public static final String ID = "id";
    private MessageModel mModel;

    @Bind(R.id.image)
    CircleImageView mImage;
    @Bind(R.id.name)
    TextView mName;
    @Bind(R.id.time)
    TextView mTime;
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.content)
    TextView mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_info);
        ToolbarHelp.setup(this, "消息详情", R.mipmap.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ButterKnife.bind(this);
        initEvent();
    }

    @Override
    protected void initEvent() {
        String id = getIntent().getStringExtra(ID);
        mModel = new MessageModelImpl();
        mModel.getMessageInfo(SPUserInfo.getInstance(this).getId(), id);
    }

    private void fillData(MessageInfo.Data info) {
        mName.setText(info.getUsername());
        mTime.setText(info.getTime());
        mContent.setText(info.getContent());
        mTitle.setText(info.getTitle());
        // DiskCacheStrategy.SOURCE keeps the downloaded image data on disk, so reopening a message
        // can reuse it.
        Glide.with(this).load(info.getPhoto()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mImage);
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        // Unregistering before super.onStop stops deliveries as soon as the activity stops.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onEvent(MessageEvent event) {
        switch (event.getWhat()) {
            case 1:
                // MyCodeActivity also handles what == 1 on the same bus, so this type check is
                // what separates a MessageInfo reply from other results.
                if (event.getObj() instanceof MessageInfo) {
                    fillData(((MessageInfo) event.getObj()).getData());
                }
                break;
        }
    }
}
