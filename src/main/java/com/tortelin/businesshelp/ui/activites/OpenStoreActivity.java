/*
 * Collects the details for a store application: store name, owner name, ID card, phone, address
 * and a license image. Tapping a row stores that field's tag in mCurrentStatus and opens a single
 * shared input dialog. Its confirm button sends the text through the OpenStoreModel setter for
 * that field and then calls editUserInfo. Results return as EventBus MessageEvents in onEvent,
 * which saves them into SPUserInfo and redraws every view from that store through fillData. The
 * license follows its own path: a permission check, then the photo picker, then onActivityResult,
 * which uploads the picked image.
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
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortelin.businesshelp.R;
import com.tortelin.businesshelp.models.Impl.OpenStoreModelImpl;
import com.tortelin.businesshelp.models.OpenStoreModel;
import com.tortelin.businesshelp.models.entity.Image;
import com.tortelin.businesshelp.models.entity.UserInfo;
import com.tortelin.businesshelp.models.sp.SPUserInfo;
import com.tortelin.businesshelp.ui.common.BaseActivity;
import com.tortelin.businesshelp.ui.common.ToolbarHelp;
import com.tortelin.businesshelp.utils.BitmapUtils;
import com.tortelin.businesshelp.utils.StringUtils;
import com.tortelin.businesshelp.utils.T;
import com.bumptech.glide.Glide;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import me.iwf.photopicker.utils.PhotoPickerIntent;

import wang.kaizen.MessageEvent;
import wang.kaizen.action.Event;

/**
 * Implements Event so the bus can deliver MessageEvent objects to onEvent. It registers only
 * between onStart and onStop.
 */
public class OpenStoreActivity extends BaseActivity implements View.OnClickListener, Event {
    @Bind(R.id.uploadLicenseLayout)
    LinearLayout mUploadLicenseLayout;
    @Bind(R.id.store_name)
    TextView mStoreName;
    @Bind(R.id.storeNameLayout)
    LinearLayout mStoreNameLayout;
    @Bind(R.id.name)
    TextView mName;
    @Bind(R.id.myNameLayout)
    LinearLayout mMyNameLayout;
    @Bind(R.id.chinaCardLayout)
    LinearLayout mChinaCardLayout;
    @Bind(R.id.phoneNumber)
    TextView mPhoneNumber;
    @Bind(R.id.phoneNumberLayout)
    LinearLayout mPhoneNumberLayout;
    @Bind(R.id.addressLayout)
    LinearLayout mAddressLayout;
    @Bind(R.id.define)
    Button mDefine;
    @Bind(R.id.chinaCardId)
    TextView chinaCardId;
    @Bind(R.id.address)
    TextView mAddress;
    /**
     * These tags identify which field the shared dialog is editing. Both switches in
     * showInputDialog compare mCurrentStatus against them.
     */
    private static final int STORE_NAME = 1;
    private static final int MY_NAME = 3;
    private static final int CHINA_CARD = 4;
    private static final int PHONE_NUMBER = 5;
    private static final int ADDRESS = 6;
    /**
     * -1 means no field has been picked yet. Every row handler sets this before calling
     * showInputDialog, because the title and the confirm action both depend on it.
     */
    private int mCurrentStatus = -1;

    /**
     * The dialog, its content view and its EditText are created once and reused for all five
     * fields.
     */
    private AlertDialog mInputDialog;
    private View mInputView;
    private EditText mInput;
    private OpenStoreModel mModel;
    @Bind(R.id.license)
    ImageView license;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_store);
        ToolbarHelp.setup(this, getString(R.string.open_store), R.mipmap.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenStoreActivity.this.onBackPressed();
            }
        });
        // This must run after setContentView so the ids exist. It must also run before initEvent,
        // which uses the bound layouts straight away.
        ButterKnife.bind(this);
        initEvent();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means model results that arrive while
        // the screen is stopped are not delivered here. They are only shown the next time fillData
        // runs.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void initEvent() {
        // Inflated once with no parent. showInputDialog later attaches this same view to the
        // dialog.
        mInputView = getLayoutInflater().inflate(R.layout.dialog_input, null);
        mModel = new OpenStoreModelImpl();
        mUploadLicenseLayout.setOnClickListener(this);
        mStoreNameLayout.setOnClickListener(this);
        mMyNameLayout.setOnClickListener(this);
        mChinaCardLayout.setOnClickListener(this);
        mPhoneNumberLayout.setOnClickListener(this);
        mAddressLayout.setOnClickListener(this);
        mDefine.setOnClickListener(this);
        // Fills the fields with values already stored in SPUserInfo, so earlier entries reappear
        // when the screen opens.
        fillData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.define: {
                // The checks run in a fixed order and stop at the first empty value, so only one
                // prompt appears. The license check reads the stored license URL in SPUserInfo,
                // not the image view. The ID card field is not checked here. When all five checks
                // pass, this only shows a success toast.
                if (TextUtils.isEmpty(mStoreName.getText().toString())) {
                    T.showShort(this, "请填写店铺名");
                } else if (TextUtils.isEmpty(mName.getText().toString())) {
                    T.showShort(this, "请填写店主姓名");
                } else if (TextUtils.isEmpty(mPhoneNumber.getText().toString())) {
                    T.showShort(this, "请填写店主电话");
                } else if (TextUtils.isEmpty(mAddress.getText().toString())) {
                    T.showShort(this, "请填写店铺地址");
                } else if (TextUtils.isEmpty(SPUserInfo.getInstance(this).getBusiness())) {
                    T.showShort(this, "请上传营业执照");
                } else {
                    T.showShort(this, "申请成功");
                }
                break;
            }
            case R.id.phoneNumberLayout: {
                mCurrentStatus = PHONE_NUMBER;
                // The current text becomes the dialog's starting value after passing through
                // StringUtils.isNull. The second argument is the maximum input length (11
                // characters here).
                showInputDialog(StringUtils.isNull(mPhoneNumber.getText().toString()), 11);
                break;
            }
            case R.id.addressLayout: {
                mCurrentStatus = ADDRESS;
                showInputDialog(StringUtils.isNull(mAddress.getText().toString()), 30);
                break;
            }
            case R.id.storeNameLayout: {
                mCurrentStatus = STORE_NAME;
                showInputDialog(StringUtils.isNull(mStoreName.getText().toString()), 12);
                break;
            }
            case R.id.uploadLicenseLayout: {
                // On API 23 and above, READ_EXTERNAL_STORAGE must be granted at runtime before the
                // picker opens. Request code 2 is matched in onRequestPermissionsResult, which
                // opens the picker once access is granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int checkRead = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
                    if (checkRead != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                2);
                    } else {
                        // SDK >= 23
                        getPhoto();
                    }
                } else {
                    getPhoto();
                }
                break;
            }
            case R.id.myNameLayout: {
                mCurrentStatus = MY_NAME;
                showInputDialog(StringUtils.isNull(mName.getText().toString()), 4);
                break;
            }
            case R.id.chinaCardLayout: {
                mCurrentStatus = CHINA_CARD;
                // Unlike the other rows, the ID card dialog always opens empty rather than showing
                // the stored value. Its limit is 18 characters.
                showInputDialog("", 18);
                break;
            }
            default:
                break;
        }
    }


    /**
     * Every view is refreshed from SPUserInfo. initEvent calls this, and so does every onEvent,
     * whatever the outcome.
     */
    private void fillData() {
        mStoreName.setText(SPUserInfo.getInstance(this).getBusinessname());
        mName.setText(SPUserInfo.getInstance(this).getShopKeeperName());
        chinaCardId.setText(SPUserInfo.getInstance(this).getCardID());
        mAddress.setText(SPUserInfo.getInstance(this).getBusinessAddress());
        mPhoneNumber.setText(SPUserInfo.getInstance(this).getShopKeeperTel());
        // Glide loads the stored license URL into the license image.
        Glide.with(this).load(SPUserInfo.getInstance(this).getBusiness()).into(license);
    }


    /**
     * The picker allows one photo and offers the camera. Request code 1 ties its result to
     * onActivityResult.
     */
    private void getPhoto() {
        PhotoPickerIntent intent = new PhotoPickerIntent(this);
        intent.setPhotoCount(1);
        intent.setShowCamera(true);
        intent.setShowGif(true);
        startActivityForResult(intent, 1);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // grantResults can be empty when the permission request is interrupted. The length
                // check keeps a missing result from being read as a grant.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getPhoto();
                } else {
                    T.showShort(this, "没有查看图片的权限");
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed picker is ignored, so data is only read when the result is
        // RESULT_OK.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1: {
                    // Only the first selected path is used, which matches the picker's one-photo
                    // limit. The photo is decoded, turned into a data URI and uploaded under the
                    // stored user id. The upload reply comes back to onEvent as an Image.
                    ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    String photo = BitmapUtils.INSTANCE.toDataUri(BitmapUtils.INSTANCE.decodePhoto(photos.get(0)));
                    mModel.setBusinessThumb(SPUserInfo.getInstance(this).getId(), photo);
                    break;
                }
                default:
                    break;
            }
        }
    }

    private void showInputDialog(String old, int size) {
        // The dialog is built on the first call only. Both button listeners read mCurrentStatus
        // and mInput when clicked, not when created, so one dialog serves every field.
        if (mInputDialog == null) {
            mInput = (EditText) mInputView.findViewById(R.id.input);
            mInputDialog = new AlertDialog.Builder(OpenStoreActivity.this).create();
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
                    // The tag picks the model setter. Each setter returns the model, so
                    // editUserInfo can be chained on, and it receives this activity. A status
                    // outside the five tags does nothing.
                    switch (mCurrentStatus) {
                        case STORE_NAME: {
                            mModel.setBusinessName(StringUtils.isNull(mInput.getText().toString())).editUserInfo(OpenStoreActivity.this);
                            break;
                        }
                        case MY_NAME: {
                            mModel.setBName(StringUtils.isNull(mInput.getText().toString())).editUserInfo(OpenStoreActivity.this);
                            break;
                        }
                        case CHINA_CARD: {
                            mModel.setCardId(StringUtils.isNull(mInput.getText().toString())).editUserInfo(OpenStoreActivity.this);
                            break;
                        }
                        case PHONE_NUMBER: {
                            mModel.setBTel(StringUtils.isNull(mInput.getText().toString())).editUserInfo(OpenStoreActivity.this);
                            break;
                        }
                        case ADDRESS: {
                            mModel.setBAddr(StringUtils.isNull(mInput.getText().toString())).editUserInfo(OpenStoreActivity.this);
                            break;
                        }
                        default:
                            break;
                    }
                }
            });
        }
        // The title is a shared prompt followed by the field's name. For PHONE_NUMBER it becomes
        // the prompt plus the phone-number label.
        String title = "请输入";
        switch (mCurrentStatus) {
            case STORE_NAME: {
                title += "店名";
                break;
            }
            case MY_NAME: {
                title += "店主姓名";
                break;
            }
            case CHINA_CARD: {
                title += "身份证";
                break;
            }
            case PHONE_NUMBER: {
                title += "手机号";
                break;
            }
            case ADDRESS: {
                title += "店铺地址";
                break;
            }
            default:
                break;
        }
        mInputDialog.setTitle(title);
        // The old text, the length filter and the title are set on every call, because the reused
        // dialog still holds the previous field's values.
        mInput.setText(old);
        mInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(size)});
        mInputDialog.show();
    }

    @Override
    public void onEvent(MessageEvent event) {
        // what == 1 counts as success. The type of the payload decides what gets stored: a
        // UserInfo is saved as a whole, and an Image stores only its URL as the license. Any other
        // value of what shows the event's message as a toast.
        if (event.getWhat() == 1) {
            if (event.getObj() instanceof UserInfo) {
                UserInfo userInfo = (UserInfo) event.getObj();
                SPUserInfo.getInstance(this).save(userInfo.getData());
            }
            if (event.getObj() instanceof Image) {
                Image image = (Image) event.getObj();
                SPUserInfo.getInstance(this).setBusiness(image.getData().getUrl());
            }
        } else {
            T.showShort(this, event.getMessage());
        }
        // This runs on failure as well, so the views always match what SPUserInfo holds after an
        // event.
        fillData();
    }
}
