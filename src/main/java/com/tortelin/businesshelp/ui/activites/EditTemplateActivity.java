package com.tortelin.businesshelp.ui.activites;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortelin.businesshelp.R;
import com.tortelin.businesshelp.models.Impl.TemplateModelImpl;
import com.tortelin.businesshelp.models.TemplateModel;
import com.tortelin.businesshelp.models.sp.SPUserInfo;
import com.tortelin.businesshelp.ui.common.BaseActivity;
import com.tortelin.businesshelp.ui.common.ToolbarHelp;
import com.tortelin.businesshelp.utils.Loading;
import com.tortelin.businesshelp.utils.T;

import de.greenrobot.event.EventBus;

import wang.kaizen.MessageEvent;
import wang.kaizen.action.Event;

/**
 * 添加模板
 * Lists the seven template types; the tapped one (row n is type "n") is added with
 * TemplateModel.templateAdd and the screen closes on the answer.
 */
public class EditTemplateActivity extends BaseActivity implements Event {
    /**
     * Row i is type i + 1, as MyShopAdapter lays the types out.
     */
    private static final String[] TYPES = {
            "模板一：图片",
            "模板二：图文",
            "模板三：图文",
            "模板四：图文",
            "模板五：活动（三行标语）",
            "模板六：活动（两行标语）",
            "模板七：活动（一行标语）"};
    @Bind(R.id.listView)
    ListView mListView;
    private TemplateModel mModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_template);
        ToolbarHelp.setup(this, "添加模板", R.mipmap.back, new View.OnClickListener() {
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
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void initEvent() {
        mModel = new TemplateModelImpl();
        mListView.setAdapter(new ArrayAdapter<String>(this, R.layout.item_text, TYPES));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Loading.shows(EditTemplateActivity.this, "请稍等...");
                mModel.templateAdd(SPUserInfo.getInstance(EditTemplateActivity.this).getId(),
                        String.valueOf(position + 1));
            }
        });
    }

    @Override
    public void onEvent(MessageEvent event) {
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
