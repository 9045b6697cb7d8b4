/*
 * Shows the signed-in user's profile, read from the locally stored user record, and lets each row
 * be edited: text fields through one reused input dialog, sex through a two-choice dialog, region
 * through a city picker screen and the avatar through a photo picker. Each edit is handed to the
 * presenter, which reports back through the MeInfoView callbacks; setData and setHeadImage write
 * the result into the local store and rerun onResume, so fillData redraws the rows from it.
 * mCurrentStatus carries which text field is being edited from the row click to the dialog's
 * confirm button.
 */
package com.tortelin.businesshelp.ui.activites;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortelin.businesshelp.R;
import com.tortelin.businesshelp.models.entity.UserInfo;
import com.tortelin.businesshelp.models.sp.SPUserInfo;
import com.tortelin.businesshelp.presenter.impl.MeInfoPresenterImpl;
import com.tortelin.businesshelp.ui.common.BaseActivity;
import com.tortelin.businesshelp.ui.common.ToolbarHelp;
import com.tortelin.businesshelp.ui.view.MeInfoView;
import com.tortelin.businesshelp.utils.BitmapUtils;
import com.tortelin.businesshelp.utils.GlideCircle;
import com.tortelin.businesshelp.utils.Loading;
import com.tortelin.businesshelp.utils.StringUtils;
import com.tortelin.businesshelp.utils.T;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import me.iwf.photopicker.utils.PhotoPickerIntent;

/**
 * 个人信息编辑
 * Activity
 */
public class MeInfoActivity extends BaseActivity implements View.OnClickListener, MeInfoView {
    /**
     * Values are arbitrary but must stay distinct.
     */
    private static final int NAME = 0x01;
    private static final int PHONE = 0x04;
    private static final int SIGNATURE = 0x03;
    private static final int STORE_NAME = 0x05;
    private static final int STORE_ADDRESS = 0x06;
    @Bind(R.id.image)
    ImageView mImage;
    @Bind(R.id.picture)
    LinearLayout mPicture;
    @Bind(R.id.name)
    TextView mName;
    @Bind(R.id.nameLayout)
    LinearLayout mNameLayout;
    @Bind(R.id.phoneNumber)
    TextView mPhoneNumber;
    @Bind(R.id.phoneNumberLayout)
    LinearLayout mPhoneNumberLayout;
    @Bind(R.id.qrCode)
    ImageView mQrCode;
    @Bind(R.id.sex)
    TextView mSex;
    @Bind(R.id.sexLayout)
    LinearLayout mSexLayout;
    @Bind(R.id.address)
    TextView mAddress;
    @Bind(R.id.addressLayout)
    LinearLayout mAddressLayout;
    @Bind(R.id.signatureLayout)
    LinearLayout mSignatureLayout;
    @Bind(R.id.storeNameLayout)
    LinearLayout mStoreNameLayout;
    @Bind(R.id.storeAddressLayout)
    LinearLayout mStoreAddressLayout;
    @Bind(R.id.signature)
    TextView mSignature;
    @Bind(R.id.storeAddress)
    TextView mStoreAddress;
    @Bind(R.id.storeName)
    TextView mStoreName;
    @Bind(R.id.openStore)
    Button mOpenStore;
    @Bind(R.id.qrCodeLayout)
    LinearLayout mQrCodeLayout;
    private MeInfoPresenterImpl mPresenter;
    /**
     * Says which text field the shared input dialog is editing, as one of the constants above. It
     * stays -1 until a text row is clicked, and -1 matches no case in either switch in
     * showInputDialog.
     */
    private int mCurrentStatus = -1;
    /**
     * Inflated once in initEvent and reused as the content of the single input dialog, so its
     * EditText and any text left in it persist between edits.
     */
    private View mInputView;
    private EditText mInput;
    private AlertDialog mInputDialog;
    /**
     * These hold the last values fillData read from the local store; the signature and store
     * dialogs start from them rather than from the on-screen text.
     */
    private String name;
    private String storeAddress;
    private String storeName;
    private String signature;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_info);
        ToolbarHelp.setup(this, getString(R.string.me_info),
                R.mipmap.back, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
        // Binding must come after setContentView, which supplies the views looked up here, and
        // before initEvent, which uses the bound fields at once.
        ButterKnife.bind(this);
        initEvent();
    }

    @Override
    protected void initEvent() {
        mPresenter = new MeInfoPresenterImpl(this);
        // An audit value of "1" reveals the two store rows; any other value hides them and shows
        // the open-store button instead. In the "1" branch the button keeps whatever visibility
        // the layout gives it.
        if ("1".equals(SPUserInfo.getInstance(this).getAudit())) {
            mStoreAddressLayout.setVisibility(View.VISIBLE);
            mStoreNameLayout.setVisibility(View.VISIBLE);
        } else {
            mOpenStore.setVisibility(View.VISIBLE);
            mStoreNameLayout.setVisibility(View.GONE);
            mStoreAddressLayout.setVisibility(View.GONE);
        }
        mOpenStore.setOnClickListener(this);
        mNameLayout.setOnClickListener(this);
        mStoreAddressLayout.setOnClickListener(this);
        mStoreNameLayout.setOnClickListener(this);
        mAddressLayout.setOnClickListener(this);
        mSignatureLayout.setOnClickListener(this);
        mSexLayout.setOnClickListener(this);
        mQrCodeLayout.setOnClickListener(this);
        mPhoneNumberLayout.setOnClickListener(this);
        mPicture.setOnClickListener(this);
        // With a null parent the layout is left unattached; showInputDialog fetches the EditText
        // from it and gives this same view to the dialog.
        mInputView = getLayoutInflater().inflate(R.layout.dialog_input, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereading on every resume picks up changes saved to the local store while another screen
        // was in front, and it is also the refresh path that the presenter callbacks use.
        fillData();
    }

    private void fillData() {
        // Four values are kept in fields because the dialogs opened from onClick read them as
        // starting text.
        this.name = SPUserInfo.getInstance(this).getUsername();
        this.storeName = SPUserInfo.getInstance(this).getBusinessname();
        this.storeAddress = SPUserInfo.getInstance(this).getBusinessAddress();
        this.signature = SPUserInfo.getInstance(this).getContent();
        mName.setText(name);
        // The phone edit saves btel: shown once set, the sign-in number until then.
        String btel = SPUserInfo.getInstance(this).getShopKeeperTel();
        mPhoneNumber.setText("".equals(btel) ? SPUserInfo.getInstance(this).getTel() : btel);
        mSex.setText(SPUserInfo.getInstance(this).getSex());
        mAddress.setText(SPUserInfo.getInstance(this).getProvince());
        mSignature.setText(signature);
        mStoreAddress.setText(storeAddress);
        mStoreName.setText(storeName);
        // The placeholder shows while the photo loads, and the result passes through the
        // GlideCircle transformation before it is drawn in mImage.
        Glide.with(this).load(SPUserInfo.getInstance(this).getPhoto())
                .placeholder(R.mipmap.user_icon_default)
                .transform(new GlideCircle(this)).into(mImage);
    }


    @Override
    public void onClick(View v) {
        // Text rows set mCurrentStatus before opening the dialog, because both the title and the
        // confirm handler branch on it. Each text row also fixes its own length cap: the name row
        // caps input at 4 characters, the phone row at 11, signature and store name at 12 and
        // store address at 30.
        switch (v.getId()) {
            case R.id.openStore://开店
                startActivity(new Intent(this,OpenStoreActivity.class));
                break;
            case R.id.nameLayout://姓名
                mCurrentStatus = NAME;
                showInputDialog(mName.getText().toString(), 4, "最多只能输入四个字符");
                break;
            case R.id.phoneNumberLayout://手机号码
                mCurrentStatus = PHONE;
                showInputDialog(mPhoneNumber.getText().toString(), 11, "最多只能输入11个字符");
                break;
            case R.id.sexLayout://性别
                setSex();
                break;
            case R.id.addressLayout://地址
                // Request code 0 is matched in onActivityResult, which reads the chosen city from
                // the returned intent.
                startActivityForResult(new Intent(this, CityActivity.class), 0);
                break;
            case R.id.signatureLayout://个性签名
                mCurrentStatus = SIGNATURE;
                showInputDialog(signature, 12, "最多只能输入12个字符");
                break;
            case R.id.storeNameLayout://商铺名称
                mCurrentStatus = STORE_NAME;
                showInputDialog(storeName, 12, "最多只能输入12个字符");
                break;
            case R.id.storeAddressLayout://店铺地址
                mCurrentStatus = STORE_ADDRESS;
                showInputDialog(storeAddress, 30, "最多只能输入30个字符");
                break;
            case R.id.qrCodeLayout:
                startActivity(new Intent(this, MyCodeActivity.class));
                break;
            case R.id.picture:
                // Runtime permission checks exist only from Android 6.0 (M) on; below that,
                // permissions are granted at install and the picker opens directly. Request code 2
                // ties the request to onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int checkRead = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.READ_EXTERNAL_STORAGE);
                    if (checkRead != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
                    } else {
                        getPhoto();
                    }
                } else {
                    getPhoto();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // An empty grantResults means the request was interrupted, and that is treated as
                // a denial; only a grant of the single requested permission opens the picker.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    getPhoto();
                else
                    T.showShort(this, "没有查看图片的权限");
                break;
            default:
                // Other request codes go to the base implementation unchanged.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 获取照片
     */
    private void getPhoto() {
        // Asks for exactly one photo, with the camera and GIFs offered. Request code 1 routes the
        // result to onActivityResult, which reads only the first selected path.
        PhotoPickerIntent intent = new PhotoPickerIntent(this);
        intent.setPhotoCount(1);
        intent.setShowCamera(true);
        intent.setShowGif(true);
        startActivityForResult(intent, 1);
    }

    /**
     * 设置性别
     */
    private void setSex() {
        // A fresh view and dialog are built on every call, so the listeners here capture only this
        // dialog. Each choice sends its fixed value through the presenter and then cancels the
        // dialog; closing the dialog without choosing sends nothing.
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_selector_sex, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(v).show();
        v.findViewById(R.id.man).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.setSex("男").editUserInfo(MeInfoActivity.this);
                dialog.cancel();
            }
        });
        v.findViewById(R.id.woman).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.setSex("女").editUserInfo(MeInfoActivity.this);
                dialog.cancel();
            }
        });
    }

    private void showInputDialog(String old, int size, String hint) {
        // The dialog is built on first use only. The button listeners read mCurrentStatus and
        // mInput when pressed, not when created, so one dialog serves all five text fields.
        if (mInputDialog == null) {
            mInput = (EditText) mInputView.findViewById(R.id.input);
            mInputDialog = new AlertDialog.Builder(this).create();
            mInputDialog.setView(mInputView);
            mInputDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            mInputDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Each case passes the text through StringUtils.isNull, then through the
                    // matching presenter setter, and starts the update; the dialog closes on the
                    // button press without waiting for the result. A status of -1 or any value not
                    // listed does nothing.
                    switch (mCurrentStatus) {
                        case NAME://姓名
                            mPresenter.setUserName(StringUtils.isNull(mInput.getText().toString())).editUserInfo(MeInfoActivity.this);
                            break;
                        case PHONE://手机
                            mPresenter.setBTel(StringUtils.isNull(mInput.getText().toString())).editUserInfo(MeInfoActivity.this);
                            break;
                        case SIGNATURE://签名
                            mPresenter.setContent(StringUtils.isNull(mInput.getText().toString())).editUserInfo(MeInfoActivity.this);
                            break;
                        case STORE_NAME://店铺名称
                            mPresenter.setBusinessName(StringUtils.isNull(mInput.getText().toString())).editUserInfo(MeInfoActivity.this);
                            break;
                        case STORE_ADDRESS://店铺地址
                            mPresenter.setBAddr(StringUtils.isNull(mInput.getText().toString())).editUserInfo(MeInfoActivity.this);
                            break;
                    }
                }
            });
        }
        // The title is rebuilt on each call from the same status: STORE_NAME, for example, gives
        // "请输入店铺名称", and a status with no case leaves just "请输入".
        String title = "请输入";
        switch (mCurrentStatus) {
            case NAME:
                title += "姓名";
                break;
            case SIGNATURE:
                title += "个性签名";
                break;
            case PHONE:
                title += "手机号";
                break;
            case STORE_NAME:
                title += "店铺名称";
                break;
            case STORE_ADDRESS:
                title += "店铺地址";
                break;
        }
        mInputDialog.setTitle(title);
        mInput.setText(old);
        // A new filter array replaces the one from the previous call, so each field gets its own
        // cap.
        mInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(size)});
        mInput.setHint(hint);
        mInputDialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so backing out of the city or photo picker
        // changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0://城市
                    // The city screen returns its choice under CityActivity.CITY, and that string
                    // becomes the province sent to the presenter.
                    mPresenter.setProvince(data.getStringExtra(CityActivity.CITY)).editUserInfo(MeInfoActivity.this);
                    break;
                case 1://图片
                    // The picker's list under "SELECTED_PHOTOS" holds one path, since getPhoto
                    // limits it to one. That file is decoded and turned into a data URI string,
                    // which goes to the presenter together with the stored user id.
                    ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    String photo = BitmapUtils.INSTANCE.toDataUri(BitmapUtils.INSTANCE.decodePhoto(photos.get(0)));
                    mPresenter.setHeadThumb(SPUserInfo.getInstance(this).getId(), photo);
                    break;
            }
        }
    }

    @Override
    public void setData(UserInfo userInfo) {
        // The returned record must be saved before onResume runs, because fillData reads only from
        // the local store.
        SPUserInfo.getInstance(this).save(userInfo.getData());
        onResume();
    }

    @Override
    public void setHeadImage(String url) {
        // The new photo url goes into the local store first, so the reload in fillData draws it.
        SPUserInfo.getInstance(this).setPhoto(url);
        onResume();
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
        // Errors get a short toast, while other messages in showToast get a long one.
        T.showShort(this, message);
    }

    @Override
    public void showToast(String message) {
        T.showLong(this, message);
    }
}
