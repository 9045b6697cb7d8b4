/*
 * Sends one message to every customer. onClick checks that title and content are filled, shows a
 * loading dialog and hands both to MessageModel. The model answers through EventBus, and onEvent
 * closes the dialog and, on success, the screen. The activity is registered only between onStart
 * and onStop.
 */
package com.tortelin.businesshelp.ui.activites;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortelin.businesshelp.R;
import com.tortelin.businesshelp.models.MessageModel;
import com.tortelin.businesshelp.models.Impl.MessageModelImpl;
import com.tortelin.businesshelp.models.sp.SPUserInfo;
import com.tortelin.businesshelp.ui.common.BaseActivity;
import com.tortelin.businesshelp.ui.common.ToolbarHelp;
import com.tortelin.businesshelp.utils.Loading;
import com.tortelin.businesshelp.utils.T;

import de.greenrobot.event.EventBus;

import wang.kaizen.MessageEvent;
import wang.kaizen.action.Event;

/**
 * 群发消息
 * Title and content go to all customers with MessageModel.allSendMessage; the reply closes the
 * screen.
 */
public class AllSendActivity extends BaseActivity implements View.OnClickListener, Event {
    @Bind(R.id.title)
    EditText mTitle;
    @Bind(R.id.content)
    EditText mContent;
    @Bind(R.id.submit)
    Button mSubmit;
    private MessageModel mModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_send);
        ToolbarHelp.setup(this, "群发消息", R.mipmap.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ButterKnife.bind(this);
        initEvent();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered here and released in onStop, so an answer that arrives while the screen is
        // stopped is not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void initEvent() {
        // Created once per activity, and every send uses this instance.
        mModel = new MessageModelImpl();
        mSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                // The fields are checked in order, so with both empty only the title prompt shows.
                // isEmpty does not trim, so a title of only spaces passes.
                if (TextUtils.isEmpty(mTitle.getText().toString())) {
                    T.showShort(this, "请输入标题");
                } else if (TextUtils.isEmpty(mContent.getText().toString())) {
                    T.showShort(this, "请输入内容");
                } else {
                    // Shown before the request so that the dialog is already up when onEvent
                    // dismisses it.
                    Loading.shows(this, "请稍等...");
                    mModel.allSendMessage(SPUserInfo.getInstance(this).getId(),
                            mTitle.getText().toString(), mContent.getText().toString());
                }
                break;
        }
    }

    @Override
    public void onEvent(MessageEvent event) {
        // Answers that carry an object are other screens' (the customer list behind this one).
        if (event.getObj() != null) return;
        // Runs before the switch, so any answer without an object hides the dialog, even one whose
        // what is neither 1 nor -1.
        Loading.dismiss();
        switch (event.getWhat()) {
            // 1: the server's answer, the screen closes; -1: network failure, another try.
            case 1:
                T.showShort(this, event.getMessage());
                finish();
                break;
            case -1:
                T.showShort(this, event.getMessage());
                break;
        }
    }
}
