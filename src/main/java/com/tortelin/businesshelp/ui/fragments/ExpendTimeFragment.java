/*
 * Shows a web page picked by four radio-button tabs and handles link taps inside that page.
 * onCreateView binds the views and calls initEvent, which sets up the WebView, the tab listener
 * and the compose button. onResume then checks the first tab, and the listener loads its page. No
 * tapped link loads in place: links holding the base URL plus "bad" or "good" send a rating
 * through the news model, and any other link opens SmileActivity with the URL. Rating results come
 * back as EventBus MessageEvents, which are received only between onStart and onStop.
 */
package com.tortelin.businesshelp.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortelin.businesshelp.R;
import com.tortelin.businesshelp.net.NetClient;
import com.tortelin.businesshelp.models.Impl.NewsModelImpl;
import com.tortelin.businesshelp.models.NewsModel;
import com.tortelin.businesshelp.models.sp.SPUserInfo;
import com.tortelin.businesshelp.ui.activites.SendMessageActivity;
import com.tortelin.businesshelp.ui.activites.SmileActivity;
import com.tortelin.businesshelp.ui.common.BaseFragment;
import com.tortelin.businesshelp.utils.L;
import com.tortelin.businesshelp.utils.T;

import de.greenrobot.event.EventBus;

import wang.kaizen.MessageEvent;
import wang.kaizen.action.Event;

/**
 * A simple {@link Fragment} subclass.
 */
public class ExpendTimeFragment extends BaseFragment implements View.OnClickListener ,Event{


    @Bind(R.id.smile)
    RadioButton smile;
    @Bind(R.id.talk)
    RadioButton talk;
    @Bind(R.id.music)
    RadioButton music;
    @Bind(R.id.video)
    RadioButton video;
    @Bind(R.id.radioGroup)
    RadioGroup radioGroup;
    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.button)
    ImageButton button;
    /**
     * Tab ids in display order; onResume reads only index 0 to pick the default tab.
     */
    private final int[] radio = {R.id.smile, R.id.talk, R.id.music, R.id.video};
    /**
     * Created in initEvent, so goodOrBad must not run before the view has been created.
     */
    private NewsModel mModel;


    public ExpendTimeFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_expend_time, container, false);
        ButterKnife.bind(this, view);
        initEvent();
        return view;
    }

    @Override
    protected void initEvent() {
        mModel = new NewsModelImpl();
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);  //设置支持js
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//设置自适应屏幕
        webSettings.setUseWideViewPort(true);       //将图片调整到适合web的大小
        webSettings.setLoadWithOverviewMode(true);  // 缩放至屏幕的大小
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(true);  //设置是否出现缩放工具
        webSettings.setDefaultTextEncodingName("UTF-8");
        // Every link tap in the page passes through here instead of loading in the WebView.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                L.e(url);
                // "bad" is tested before "good", so a URL that holds both prefixes is sent as a
                // bad rating ("1").
                if (url.contains(NetClient.BaseUrl + "bad")) {
                    goodOrBad(url, "1");//差评
                }else  if(url.contains(NetClient.BaseUrl + "good")) {
                    goodOrBad(url, "0");//好评
                }else {
                    startActivity(new Intent(getActivity(), SmileActivity.class).putExtra("url", url));
                }
                // Returning true tells the WebView not to load the URL itself, so the current page
                // stays on screen after a rating or after opening SmileActivity.
                return true;
            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.smile:
                        // The compose button is visible only while the talk tab is selected and
                        // hidden on the other three.
                        button.setVisibility(View.GONE);
                        webView.loadUrl(NetClient.BaseUrl + NetClient.Smile);
                        break;

                    case R.id.talk:
                        button.setVisibility(View.VISIBLE);
                        webView.loadUrl(NetClient.BaseUrl + NetClient.Talk);
                        break;

                    case R.id.music:
                        button.setVisibility(View.GONE);
                        webView.loadUrl(NetClient.BaseUrl + NetClient.Music);
                        break;

                    case R.id.video:
                        button.setVisibility(View.GONE);
                        webView.loadUrl(NetClient.BaseUrl + NetClient.Video);
                        break;
                }
            }
        });
        button.setOnClickListener(this);
    }
    /**
     * Takes the text after the last slash as the item id, so ".../good/42" sends "42". A URL
     * ending in a slash sends an empty id.
     */
    private void goodOrBad(String url,String type){
        L.e(url.substring(url.lastIndexOf("/")+1,url.length()));
        // Sends the stored user id, the item id and type ("1" bad, "0" good); the result arrives
        // later through onEvent.
        mModel.goodOrBad(SPUserInfo.getInstance(getActivity()).getId(),url.substring(url.lastIndexOf("/")+1,url.length()),type);
    }
    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started; onStop removes the registration, so events sent while
        // stopped are not handled here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-selects the first tab on every resume, so coming back to the fragment switches back
        // to the smile page through the listener.
        radioGroup.check(radio[0]);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, so no listener may touch them after this point.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button:
                startActivity(new Intent(getActivity(), SendMessageActivity.class));
                break;
        }
    }

    @Override
    public void onEvent(MessageEvent event) {
        // what 1 shows the message and reloads the page to show the new rating state; -1 only
        // shows the message; any other value is ignored.
        switch (event.getWhat()){
            case 1:
                T.showShort(getActivity(),event.getMessage());
                webView.reload();
                break;
            case -1:
                T.showShort(getActivity(),event.getMessage());
                break;
        }
    }
}
