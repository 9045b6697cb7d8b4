/*
 * Shows the image the server returns for the user's code. initEvent asks UserModelImpl for the
 * code of the user id stored in SPUserInfo, and the answer comes back as an EventBus MessageEvent.
 * onEvent takes the image URL from a MyCode payload and loads it into the bound ImageView with
 * Glide, caching the source data on disk. Events are received only between onStart and onStop.
 */
package com.tortelin.businesshelp.ui.activites;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortelin.businesshelp.R;
import com.tortelin.businesshelp.models.Impl.UserModelImpl;
import com.tortelin.businesshelp.models.UserModel;
import com.tortelin.businesshelp.models.entity.MyCode;
import com.tortelin.businesshelp.models.sp.SPUserInfo;
import com.tortelin.businesshelp.ui.common.BaseActivity;
import com.tortelin.businesshelp.ui.common.ToolbarHelp;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.greenrobot.event.EventBus;

import wang.kaizen.MessageEvent;
import wang.kaizen.action.Event;

public class MyCodeActivity extends BaseActivity implements Event {

    @Bind(R.id.image)
    ImageView image;
    private UserModel mModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_code);
        ToolbarHelp.setup(this, "我的二维码", R.mipmap.back, new View.OnClickListener() {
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
        // The request needs nothing from the intent; it uses only the stored user id.
        mModel = new UserModelImpl();
        mModel.getMyCode(SPUserInfo.getInstance(this).getId());
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onEvent(MessageEvent event) {
        switch (event.getWhat()) {
            case 1:
                // The instanceof check keeps a MessageInfo result, which uses the same what value,
                // from being cast to MyCode.
                if (event.getObj() instanceof MyCode) {
                    MyCode code = (MyCode) event.getObj();
                    Glide.with(this).load(code.getData().getImg()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(image);
                }
                break;
        }
    }
}
