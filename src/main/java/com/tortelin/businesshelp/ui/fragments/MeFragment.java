/*
 * Shows the signed-in user's profile and links to related screens. initEvent shows only the stored
 * avatar. The name, phone number and phone fee are written by fillData once fresh details arrive.
 * Details arrive either through the presenter calling setData or through an EventBus MessageEvent
 * with what 1 that carries a UserInfo. Both paths save to the SPUserInfo store first and then
 * refill the views from the store. Events are handled only between onStart and onStop. The exit
 * row asks for confirmation, then clears the store and returns to login.
 */
package com.tortelin.businesshelp.ui.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortelin.businesshelp.R;
import com.tortelin.businesshelp.models.entity.UserInfo;
import com.tortelin.businesshelp.models.sp.SPUserInfo;
import com.tortelin.businesshelp.presenter.MePresenter;
import com.tortelin.businesshelp.presenter.impl.MePresenterImpl;
import com.tortelin.businesshelp.ui.activites.CustomerActivity;
import com.tortelin.businesshelp.ui.activites.FeedbackActivity;
import com.tortelin.businesshelp.ui.activites.LoginActivity;
import com.tortelin.businesshelp.ui.activites.MeInfoActivity;
import com.tortelin.businesshelp.ui.activites.PayCodeActivity;
import com.tortelin.businesshelp.ui.activites.PhoneFeeActivity;
import com.tortelin.businesshelp.ui.common.BaseFragment;
import com.tortelin.businesshelp.ui.view.MeView;
import com.tortelin.businesshelp.utils.GlideCircle;
import com.tortelin.businesshelp.utils.Loading;
import com.tortelin.businesshelp.utils.T;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.greenrobot.event.EventBus;

import wang.kaizen.MessageEvent;
import wang.kaizen.action.Event;

/**
 * A simple {@link Fragment} subclass.
 */
public class MeFragment extends BaseFragment implements View.OnClickListener, Event, MeView {


    @Bind(R.id.image)
    ImageView mImage;
    @Bind(R.id.name)
    TextView mName;
    @Bind(R.id.phoneNumber)
    TextView mPhoneNumber;
    @Bind(R.id.QRCodeLayout)
    LinearLayout mQRCodeLayout;
    @Bind(R.id.phoneFee)
    TextView mPhoneFee;
    @Bind(R.id.phoneFeeLayout)
    LinearLayout mPhoneFeeLayout;
    @Bind(R.id.customerLayout)
    LinearLayout mCustomerLayout;
    @Bind(R.id.paymentLayout)
    LinearLayout mPaymentLayout;
    @Bind(R.id.feedbackLayout)
    LinearLayout mFeedbackLayout;
    @Bind(R.id.exitLayout)
    LinearLayout mExitLayout;
    /**
     * Created in initEvent during onCreateView, which runs before onResume first uses it.
     */
    private MePresenter mPresenter;


    public MeFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        ButterKnife.bind(this, view);
        initEvent();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pairs with the unregister in onStop, so onEvent runs only while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void initEvent() {
        // The presenter gets this fragment as its MeView and reports back through setData,
        // showLoading, hideLoading, showError and showToast.
        mPresenter = new MePresenterImpl(this);
        mQRCodeLayout.setOnClickListener(this);
        mPhoneFeeLayout.setOnClickListener(this);
        mCustomerLayout.setOnClickListener(this);
        mPaymentLayout.setOnClickListener(this);
        mFeedbackLayout.setOnClickListener(this);
        mExitLayout.setOnClickListener(this);
        // Shows the stored photo at once, before the details request answers, with the default
        // icon as the placeholder; SOURCE keeps the original download in the disk cache.
        Glide.with(getActivity())
                .load(SPUserInfo.getInstance(getActivity()).getPhoto())
                .transform(new GlideCircle(getActivity()))
                .placeholder(R.mipmap.user_icon_default)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(mImage);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks for details with the stored user id on every resume. The presenter shows and
        // closes the loading dialog; the answer comes back through setData.
        mPresenter.getUserInfo(SPUserInfo.getInstance(getActivity()).getId());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.QRCodeLayout:
                toActivity(MeInfoActivity.class);
                break;
            case R.id.phoneFeeLayout:
                toActivity(PhoneFeeActivity.class);
                break;
            case R.id.customerLayout:
                toActivity(CustomerActivity.class);
                break;
            case R.id.paymentLayout:
                toActivity(PayCodeActivity.class);
                break;
            case R.id.feedbackLayout:
                toActivity(FeedbackActivity.class);
                break;
            case R.id.exitLayout:
                // Only the positive button logs out; the negative button just closes the dialog.
                new AlertDialog.Builder(getActivity()).setTitle("提醒").setMessage("是否确认退出?")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clears the store before LoginActivity starts, so that screen finds no
                        // stored user.
                        SPUserInfo.getInstance(getActivity()).clear();
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        // Finishing the host activity removes it from the back stack, so Back from
                        // login does not return here.
                        getActivity().finish();
                    }
                }).show();
                break;
        }
    }

    /**
     * 跳转页面
     *
     * @param cls
     */
    public void toActivity(Class<?> cls) {
        // Opens the given screen with no extras; all five navigation rows use it.
        startActivity(new Intent(getActivity(), cls));
    }

    /**
     * 填充数据
     */
    private void fillData() {
        // Reloads the avatar, since the saved details may hold a new photo.
        Glide.with(getActivity())
                .load(SPUserInfo.getInstance(getActivity()).getPhoto())
                .transform(new GlideCircle(getActivity()))
                .placeholder(R.mipmap.user_icon_default)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(mImage);
        mName.setText(SPUserInfo.getInstance(getActivity()).getUsername());
        mPhoneNumber.setText(SPUserInfo.getInstance(getActivity()).getTel());
        // Appends the yuan sign to the stored value, for example "12.5" becomes "12.5元".
        mPhoneFee.setText(String.format("%s元",SPUserInfo.getInstance(getActivity()).getPhoneFee()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Saves the fresh details and refills the views from the store.
     */
    @Override
    public void setData(UserInfo userInfo) {
        // Stores only the inner data of the response, and fillData then reads each field back from
        // the store.
        SPUserInfo.getInstance(getActivity()).save(userInfo.getData());
        fillData();
    }

    @Override
    public void showLoading() {
        // Loading is called statically, so hideLoading and onEvent close whichever dialog is open.
        Loading.shows(getActivity(), "请稍等...");
    }

    @Override
    public void hideLoading() {
        Loading.dismiss();
    }

    @Override
    public void showError(String message) {
        // Errors use a short toast and other messages a long one.
        T.showShort(getActivity(), message);
    }

    @Override
    public void showToast(String message) {
        T.showLong(getActivity(), message);
    }

    @Override
    public void onEvent(MessageEvent event) {
        // Closes any loading dialog for every event, including ones with a what other than 1.
        Loading.dismiss();
        switch (event.getWhat()){
            case 1:
                // The instanceof check skips events with what 1 that carry no UserInfo or a null
                // object.
                if (event.getObj() instanceof UserInfo){
                    UserInfo userInfo = (UserInfo) event.getObj();
                    SPUserInfo.getInstance(getActivity()).save(userInfo.getData());
                    fillData();
                }
                break;
        }
    }
}
