package com.tortelin.businesshelp.ui.activites;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortelin.businesshelp.R;
import com.tortelin.businesshelp.models.Impl.TemplateModelImpl;
import com.tortelin.businesshelp.models.TemplateModel;
import com.tortelin.businesshelp.models.entity.Template;
import com.tortelin.businesshelp.models.sp.SPUserInfo;
import com.tortelin.businesshelp.ui.common.BaseActivity;
import com.tortelin.businesshelp.ui.common.ToolbarHelp;
import com.tortelin.businesshelp.utils.BitmapUtils;
import com.tortelin.businesshelp.utils.Loading;
import com.tortelin.businesshelp.utils.T;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import me.iwf.photopicker.utils.PhotoPickerIntent;

import wang.kaizen.MessageEvent;
import wang.kaizen.action.Event;

/**
 * Edits one template entry of type 2, 3 or 4 passed in under DATA: photo, title, contact name,
 * phone and content. Saving and deleting go through TemplateModel, and their results arrive later
 * in onEvent.
 */
public class EditStoreActivity extends BaseActivity implements View.OnClickListener, Event {
    /**
     * The extra must hold a parcelable Template.Data.
     */
    public static final String DATA = "data";
    @Bind(R.id.image)
    ImageView mImage;
    @Bind(R.id.photoLayout)
    LinearLayout mPhotoLayout;
    @Bind(R.id.title)
    EditText mTitle;
    @Bind(R.id.contact)
    EditText mContact;
    @Bind(R.id.tel)
    EditText mTel;
    @Bind(R.id.content)
    EditText mContent;
    @Bind(R.id.define)
    Button mDefine;
    private Template.Data mData;
    private TemplateModel mModel;
    /**
     * A newly picked photo as a data URI; stays "" while the old photo is kept.
     */
    private String mPhoto = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_store);
        ToolbarHelp.setup(this, getString(R.string.edit), R.mipmap.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ButterKnife.bind(this);
        initEvent();
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_delete, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_delete:
                // The screen closes later, in onEvent, on the delete answer (99).
                new AlertDialog.Builder(this).setTitle("提示")
                        .setMessage("是否确认删除?")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mModel.templateDelete(
                                        SPUserInfo.getInstance(EditStoreActivity.this).getId(),
                                        mData.getMid());
                            }
                        }).show();
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initEvent() {
        mModel = new TemplateModelImpl();
        mData = getIntent().getParcelableExtra(DATA);
        mPhotoLayout.setOnClickListener(this);
        mDefine.setOnClickListener(this);
        fillData();
    }

    private void fillData() {
        Glide.with(this).load(mData.getPhoto())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mImage);
        mTitle.setText(mData.getTitle());
        mContact.setText(mData.getName());
        mTel.setText(mData.getTel());
        mContent.setText(mData.getContent());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photoLayout:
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
            case R.id.define:
                if (TextUtils.isEmpty(mTitle.getText().toString())) {
                    T.showShort(this, "请输入标题");
                } else if (TextUtils.isEmpty(mContact.getText().toString())) {
                    T.showShort(this, "请输入联系人");
                } else if (TextUtils.isEmpty(mTel.getText().toString())) {
                    T.showShort(this, "请输入联系电话");
                } else if (TextUtils.isEmpty(mContent.getText().toString())) {
                    T.showShort(this, "请输入内容");
                } else {
                    // Stays visible until onEvent dismisses it.
                    Loading.shows(this, "请稍等...");
                    edit();
                }
                break;
        }
    }

    private void edit() {
        // Only photo, title, name, tel and content come from this screen. url and the four
        // activity titles are always empty.
        mModel.templateEdit(SPUserInfo.getInstance(this).getId(), mData.getMid(), mPhoto,
                mTitle.getText().toString(), mContact.getText().toString(),
                mTel.getText().toString(), mContent.getText().toString(), "", "", "", "", "");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    getPhoto();
                else
                    T.showShort(this, "没有查看图片的权限");
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 获取照片
     */
    private void getPhoto() {
        PhotoPickerIntent intent = new PhotoPickerIntent(this);
        intent.setPhotoCount(1);
        intent.setShowCamera(true);
        intent.setShowGif(true);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1://图片
                    ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    Bitmap bitmap = BitmapUtils.INSTANCE.decodePhoto(photos.get(0));
                    // Sent with the next save.
                    mPhoto = BitmapUtils.INSTANCE.toDataUri(bitmap);
                    mImage.setImageBitmap(bitmap);
                    break;
            }
        }
    }

    @Override
    public void onEvent(MessageEvent event) {
        Loading.dismiss();
        switch (event.getWhat()) {
            // Codes 1 (saved) and 99 (deleted) show the message and close the screen. Code -1
            // shows the message and keeps the screen open for another try.
            case 1:
                T.showShort(this, event.getMessage());
                finish();
                break;
            case 99:
                T.showShort(this, event.getMessage());
                finish();
                break;
            case -1:
                T.showShort(this, event.getMessage());
                break;
        }
    }
}
