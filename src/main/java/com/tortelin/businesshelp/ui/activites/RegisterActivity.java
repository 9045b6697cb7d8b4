/*
 * Registration screen: the user asks for a verification code for a phone number, then registers
 * with the number and that code. Both actions go to the RegisterPresenter, which answers through
 * the RegisterView callbacks. sendSuccess moves focus to the code field and success closes the
 * screen. The loading and message callbacks drive the dialog and the toasts.
 */
package com.tortelin.businesshelp.ui.activites;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortelin.businesshelp.R;
import com.tortelin.businesshelp.presenter.RegisterPresenter;
import com.tortelin.businesshelp.presenter.impl.RegisterPresenterImpl;
import com.tortelin.businesshelp.ui.common.BaseActivity;
import com.tortelin.businesshelp.ui.common.ToolbarHelp;
import com.tortelin.businesshelp.ui.view.RegisterView;
import com.tortelin.businesshelp.utils.Loading;
import com.tortelin.businesshelp.utils.T;

/**
 * 注册
 * Opened from LoginActivity; a successful registration closes it and the login screen shows again.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener, RegisterView {

    @Bind(R.id.phone)
    EditText mPhone;
    @Bind(R.id.code)
    EditText mCode;
    @Bind(R.id.getCode)
    Button mGetCode;
    @Bind(R.id.register)
    Button mRegister;
    private RegisterPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ToolbarHelp.setup(this, "注册", R.mipmap.back, new View.OnClickListener() {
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
        mPresenter = new RegisterPresenterImpl(this);
        mGetCode.setOnClickListener(this);
        mRegister.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.getCode://获取验证码
                // Input is trimmed before it reaches the presenter, so a number typed with
                // surrounding spaces is sent without them. An empty field is passed on as an empty
                // string.
                mPresenter.getAuthCode(mPhone.getText().toString().trim());
                break;
            case R.id.register://注册
                mPresenter.register(mPhone.getText().toString().trim(), mCode.getText().toString().trim());
                break;
        }
    }

    @Override
    public void sendSuccess() {
        // Called after the code was sent, so the user can type it without tapping the field.
        mCode.requestFocus();
    }

    /**
     * 注册成功，返回登录
     */
    @Override
    public void success() {
        finish();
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
        // Errors use the short toast; messages from showToast use the long one.
        T.showShort(this, message);
    }

    @Override
    public void showToast(String message) {
        T.showLong(this, message);
    }
}
