/*
 * Lets the user edit one template entry that arrives in the intent: a poster slogan, up to two
 * further slogans, button text and a link. The entry's type string ("7", "6" or "5") decides which
 * slogan rows are visible and which are filled. Tapping a row records which field is being edited
 * in mCurrentStatus and opens one shared input dialog, whose confirm button writes the text into
 * that field and its label. Saving sends all current values through TemplateModel.templateEdit,
 * and the delete menu calls templateDelete. Results arrive as a MessageEvent over EventBus, only
 * between onStart and onStop.
 */
package com.tortelin.businesshelp.ui.activites;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortelin.businesshelp.R;
import com.tortelin.businesshelp.models.Impl.TemplateModelImpl;
import com.tortelin.businesshelp.models.TemplateModel;
import com.tortelin.businesshelp.models.entity.Template;
import com.tortelin.businesshelp.models.sp.SPUserInfo;
import com.tortelin.businesshelp.ui.common.BaseActivity;
import com.tortelin.businesshelp.ui.common.ToolbarHelp;
import com.tortelin.businesshelp.utils.Loading;
import com.tortelin.businesshelp.utils.T;

import de.greenrobot.event.EventBus;

import wang.kaizen.MessageEvent;
import wang.kaizen.action.Event;

/**
 * Implementing Event supplies onEvent, which EventBus calls with the model's result once the
 * activity is registered.
 */
public class EditActivitiesActivity extends BaseActivity implements View.OnClickListener, Event {
    /**
     * Intent extra key for the parcelable Template.Data. initEvent reads it without a null check,
     * so every caller must put it in the intent.
     */
    public static final String DATA = "data";
    @Bind(R.id.poster)
    TextView mPoster;
    @Bind(R.id.posterLayout)
    LinearLayout mPosterLayout;
    @Bind(R.id.button)
    TextView mButton;
    @Bind(R.id.buttonLayout)
    LinearLayout mButtonLayout;
    @Bind(R.id.link)
    TextView mLink;
    @Bind(R.id.linkLayout)
    LinearLayout mLinkLayout;
    @Bind(R.id.define)
    Button mDefine;
    @Bind(R.id.titleTwo)
    TextView titleTwo;
    @Bind(R.id.titleTwoLayout)
    LinearLayout titleTwoLayout;
    @Bind(R.id.titleThree)
    TextView titleThree;
    @Bind(R.id.titleThreeLayout)
    LinearLayout titleThreeLayout;
    /**
     * This view is inflated once and becomes the content of the single dialog that is built lazily
     * and reused for every field.
     */
    private View mInputView;
    private EditText mInput;
    private AlertDialog mInputDialog;
    private Template.Data mData;
    private TemplateModel mModel;
    /**
     * These codes identify the field being edited. The value -1 means no row has been tapped yet.
     */
    private static final int TITLE_ONE = 1;
    private static final int TITLE_TWO = 2;
    private static final int TITLE_THREE = 3;
    private static final int BUTTON = 4;
    private static final int URL = 5;
    private int mCurrentStatus = -1;
    /**
     * The values to be sent on save: mTitle1 to mTitle3 are the slogans, mTitle4 is the button
     * text and mUrl is the link. Slogans that the type does not use stay null; for example, type
     * "7" leaves mTitle2 and mTitle3 null.
     */
    private String mTitle1;
    private String mTitle2;
    private String mTitle3;
    private String mTitle4;
    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_activities);
        ToolbarHelp.setup(this, getString(R.string.edit), R.mipmap.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Binding must happen before initEvent, because initEvent sets visibility and listeners on
        // the bound layouts.
        ButterKnife.bind(this);
        initEvent();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Events posted while the activity is stopped are not delivered here, because it is
        // unregistered in onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_delete, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_delete:
                // Confirming the dialog deletes the template by user id and mid. Success or
                // failure then comes back through onEvent, which toasts the message and may finish
                // the activity.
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
                                        SPUserInfo.getInstance(EditActivitiesActivity.this).getId(),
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
        // Inflated with a null parent because the view is attached later as the dialog's content.
        mInputView = getLayoutInflater().inflate(R.layout.dialog_input, null);
        mModel = new TemplateModelImpl();
        mData = getIntent().getParcelableExtra(DATA);
        // Type "7" shows only the poster row, type "6" also shows slogan two, and any other type
        // shows all three rows.
        if (mData.getType().equals("7")) {
            titleTwoLayout.setVisibility(View.GONE);
            titleThreeLayout.setVisibility(View.GONE);
        } else if (mData.getType().equals("6")) {
            titleThreeLayout.setVisibility(View.GONE);
        }
        mPosterLayout.setOnClickListener(this);
        titleTwoLayout.setOnClickListener(this);
        titleThreeLayout.setOnClickListener(this);
        mLinkLayout.setOnClickListener(this);
        mButtonLayout.setOnClickListener(this);
        mDefine.setOnClickListener(this);
        fillData();
    }

    /**
     * Copies the entry into both the edit fields and their labels. For example, type "6" fills
     * slogans 1 and 2, the button and the link, and leaves mTitle3 null. An unrecognised type
     * fills nothing except mUrl.
     */
    private void fillData() {
        if (mData.getType().equals("7")) {
            mTitle1 = mData.getTitle1();
            mTitle4 = mData.getTitle4();
            mPoster.setText(mData.getTitle1());
            mButton.setText(mData.getTitle4());
            mLink.setText(mData.getUrl());
        } else if (mData.getType().equals("6")) {
            mTitle1 = mData.getTitle1();
            mTitle2 = mData.getTitle2();
            mTitle4 = mData.getTitle4();
            mPoster.setText(mData.getTitle1());
            titleTwo.setText(mData.getTitle2());
            mButton.setText(mData.getTitle4());
            mLink.setText(mData.getUrl());
        } else if (mData.getType().equals("5")) {
            mTitle1 = mData.getTitle1();
            mTitle2 = mData.getTitle2();
            mTitle3 = mData.getTitle3();
            mTitle4 = mData.getTitle4();
            mPoster.setText(mData.getTitle1());
            titleTwo.setText(mData.getTitle2());
            titleThree.setText(mData.getTitle3());
            mButton.setText(mData.getTitle4());
            mLink.setText(mData.getUrl());
        }

        // mUrl is set for every type, including unrecognised ones.
        mUrl = mData.getUrl();
    }

    /**
     * The dialog is built only on the first call. Its confirm listener reads mCurrentStatus when
     * it is clicked, so the last row tapped decides which field is written. For example, tapping
     * the link row sets status 5, and confirming then updates mUrl and mLink.
     */
    private void showInputDialog(String old) {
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
                    // There is no default case, so a status of -1 writes nothing.
                    switch (mCurrentStatus) {
                        case TITLE_ONE:
                            mTitle1 = mInput.getText().toString();
                            mPoster.setText(mInput.getText().toString());
                            break;
                        case TITLE_TWO:
                            mTitle2 = mInput.getText().toString();
                            titleTwo.setText(mInput.getText().toString());
                            break;
                        case TITLE_THREE:
                            mTitle3 = mInput.getText().toString();
                            titleThree.setText(mInput.getText().toString());
                            break;
                        case BUTTON:
                            mTitle4 = mInput.getText().toString();
                            mButton.setText(mInput.getText().toString());
                            break;
                        case URL:
                            mUrl = mInput.getText().toString();
                            mLink.setText(mInput.getText().toString());
                            break;
                    }
                }
            });
        }
        // The prefix is followed by a field label. All three slogan rows share the same label.
        String title = "请输入";
        switch (mCurrentStatus) {
            case TITLE_ONE:
                title += "标语";
                break;
            case TITLE_TWO:
                title += "标语";
                break;
            case TITLE_THREE:
                title += "标语";
                break;
            case BUTTON:
                title += "按钮文字";
                break;
            case URL:
                title += "活动链接";
                break;
        }
        mInputDialog.setTitle(title);
        // The input is prefilled with the field's current value, so cancelling or confirming
        // unchanged text keeps the old value.
        mInput.setText(old);
        mInputDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.posterLayout:
                mCurrentStatus = TITLE_ONE;
                showInputDialog(mTitle1);
                break;
            case R.id.titleTwoLayout:
                mCurrentStatus = TITLE_TWO;
                showInputDialog(mTitle2);
                break;
            case R.id.titleThreeLayout:
                mCurrentStatus = TITLE_THREE;
                showInputDialog(mTitle3);
                break;
            case R.id.buttonLayout:
                mCurrentStatus = BUTTON;
                showInputDialog(mTitle4);
                break;
            case R.id.linkLayout:
                mCurrentStatus = URL;
                showInputDialog(mUrl);
                break;
            // The loading indicator shown here is dismissed in onEvent when the model's result
            // arrives.
            case R.id.define:
                Loading.shows(this, "请稍等...");
                edit(mUrl, mTitle1, mTitle2, mTitle3, mTitle4);
                break;
        }
    }

    /**
     * The five empty strings fill the parameters this screen does not edit. The url and the four
     * titles must follow them in templateEdit's parameter order.
     */
    private void edit(String url, String title1, String title2, String title3, String title4) {
        mModel.templateEdit(SPUserInfo.getInstance(this).getId(), mData.getMid(), "",
                "", "", "", "", url, title1, title2, title3, title4);
    }

    @Override
    public void onEvent(MessageEvent event) {
        // The loading indicator is dismissed first for every event, whatever its code.
        Loading.dismiss();
        // Codes 1 and 99 show the message and close the screen. Code -1 shows the message and
        // keeps the screen open so the user can try again. Any other code only dismisses the
        // loading indicator.
        switch (event.getWhat()) {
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
