/*
 * Shows one news item in a WebView and lets the user post a comment on it. The news id arrives as
 * the ID intent extra and is used both to build the page URL and as the target of the comment.
 * Tapping submit sends the id, the comment text and the stored user id through
 * NewsDetailPresenterImpl. Its showToast callback also reloads the page.
 */
package com.tortelin.businesshelp.ui.activites;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortelin.businesshelp.R;
import com.tortelin.businesshelp.net.NetClient;
import com.tortelin.businesshelp.models.sp.SPUserInfo;
import com.tortelin.businesshelp.presenter.NewsDetailPresenter;
import com.tortelin.businesshelp.presenter.impl.NewsDetailPresenterImpl;
import com.tortelin.businesshelp.ui.common.BaseActivity;
import com.tortelin.businesshelp.ui.common.ToolbarHelp;
import com.tortelin.businesshelp.ui.view.NewsDetailView;
import com.tortelin.businesshelp.utils.Loading;
import com.tortelin.businesshelp.utils.T;

public class NewsDetailActivity extends BaseActivity implements NewsDetailView, View.OnClickListener {

    public static final String ID = "id";
    private NewsDetailPresenter mPresenter;

    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.editComment)
    EditText editComment;
    @Bind(R.id.submit)
    Button submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        ToolbarHelp.setup(this, "商友天地", R.mipmap.back, new View.OnClickListener() {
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
        mPresenter = new NewsDetailPresenterImpl(this);
        submit.setOnClickListener(this);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // A wide viewport together with overview mode makes the page load zoomed out to fit the
        // screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDefaultTextEncodingName("UTF-8");

        // The URL is NetClient.BaseUrl, then NetClient.Info, then the id appended as it is; if the
        // extra is missing, the text "null" is appended.
        webView.loadUrl(NetClient.BaseUrl + NetClient.Info + getIntent().getStringExtra(ID));
    }


    @Override
    public void showLoading() {
        Loading.shows(this, "请稍等...");
    }

    @Override
    public void hideLoading() {
        Loading.dismiss();
    }

    @Override
    public void showError(String message) {
        T.showShort(this, message);
    }

    @Override
    public void showToast(String message) {
        T.showLong(this, message);
        // Every showToast call reloads the page from its current URL, whatever the message says.
        webView.reload();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                // The comment text is sent as typed, even when it is empty, and the input is not
                // cleared afterwards.
                mPresenter.addComment(getIntent().getStringExtra(ID), editComment.getText().toString(), SPUserInfo.getInstance(this).getId());
                break;
        }
    }
}
