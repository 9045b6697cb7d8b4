package com.tortelin.businesshelp.ui.activites;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortelin.businesshelp.R;
import com.tortelin.businesshelp.models.entity.UserInfo;
import com.tortelin.businesshelp.models.sp.SPUserInfo;
import com.tortelin.businesshelp.presenter.LoginPresenter;
import com.tortelin.businesshelp.presenter.impl.LoginPresenterImpl;
import com.tortelin.businesshelp.ui.common.BaseActivity;
import com.tortelin.businesshelp.ui.view.LoginView;
import com.tortelin.businesshelp.utils.Loading;
import com.tortelin.businesshelp.utils.T;

/**
 * 登录
 * The launcher. A stored user id skips this screen and opens MainActivity at once.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginView {

    @Bind(R.id.phone)
    EditText mPhone;
    @Bind(R.id.code)
    EditText mCode;
    @Bind(R.id.getCode)
    Button mGetCode;
    @Bind(R.id.login)
    Button mLogin;
    @Bind(R.id.register)
    Button mRegister;
    private LoginPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Already signed in: straight to the main screen, this one never shows.
        if (!"".equals(SPUserInfo.getInstance(this).getId())) {
            toMain();
            return;
        }
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initEvent();
    }

    @Override
    protected void initEvent() {
        mPresenter = new LoginPresenterImpl(this);
        mGetCode.setOnClickListener(this);
        mLogin.setOnClickListener(this);
        mRegister.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.getCode://获取验证码
                mPresenter.getAuthCode(mPhone.getText().toString().trim());
                break;
            case R.id.login://登录
                mPresenter.login(mPhone.getText().toString().trim(), mCode.getText().toString().trim());
                break;
            case R.id.register://注册
                startActivity(new Intent(this, RegisterActivity.class));
                break;
        }
    }

    /**
     * 打开主界面并关闭登录
     */
    private void toMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void sendSuccess() {
        // The code is on its way; the cursor moves to the code field.
        mCode.requestFocus();
    }

    /**
     * The presenter does not store the user, so it is saved here before the main screen opens.
     */
    @Override
    public void success(UserInfo userInfo) {
        if (userInfo == null || userInfo.getData() == null) {
            showError("登录失败");
            return;
        }
        SPUserInfo.getInstance(this).save(userInfo.getData());
        toMain();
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
    }
}
