/*
 * Shows a payment code image. The screen has a back toolbar, binds its image view through
 * ButterKnife, and uses Glide to load NetClient.PayCode into that view once, when the activity is
 * created.
 */
package com.tortelin.businesshelp.ui.activites;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortelin.businesshelp.R;
import com.tortelin.businesshelp.net.NetClient;
import com.tortelin.businesshelp.ui.common.BaseActivity;
import com.tortelin.businesshelp.ui.common.ToolbarHelp;
import com.bumptech.glide.Glide;

public class PayCodeActivity extends BaseActivity {
    @Bind(R.id.image)
    ImageView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_code);
        ToolbarHelp.setup(this, "付款码", R.mipmap.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayCodeActivity.this.onBackPressed();
            }
        });
        // The binding must follow setContentView and come before the Glide call, because that call
        // uses the bound image field.
        ButterKnife.bind(this);
        // The image is loaded only here, so it does not refresh while the activity stays open.
        Glide.with(this).load(NetClient.PayCode).into(image);
    }
}
