/*
 * Web page viewer: sets up the WebView's settings, then loads the address passed in the starting
 * Intent under URL.
 */
package com.tortelin.businesshelp.ui.activites;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortelin.businesshelp.R;
import com.tortelin.businesshelp.ui.common.BaseActivity;
import com.tortelin.businesshelp.ui.common.ToolbarHelp;

/**
 * 打发时间
 * Shows the page a link on the pastime tab points to (extra "url").
 */
public class SmileActivity extends BaseActivity {
    /**
     * The page to show.
     */
    public static final String URL = "url";

    @Bind(R.id.webView)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smile);
        ToolbarHelp.setup(this, "打发时间", R.mipmap.back, new View.OnClickListener() {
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
        // JavaScript is on, and the page is laid out at its wide viewport and zoomed out to fit
        // the screen width. Text without a declared charset is read as UTF-8.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDefaultTextEncodingName("UTF-8");

        // The settings above are applied before loadUrl, so the first load already uses them.
        webView.loadUrl(getIntent().getStringExtra(URL));
    }
}
