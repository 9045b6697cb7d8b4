package com.tortelin.businesshelp.ui.activites;

import android.os.Bundle;
import android.view.View;

import com.tortelin.businesshelp.R;
import com.tortelin.businesshelp.ui.common.BaseActivity;
import com.tortelin.businesshelp.ui.common.ToolbarHelp;

/**
 * 免费领取保险
 * Only the title and the picture (set in activity_free_insurance).
 */
public class FreeInsuranceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_insurance);
        ToolbarHelp.setup(this, "免费领取保险", R.mipmap.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        initEvent();
    }

    @Override
    protected void initEvent() {
    }
}
