/*
 * Shows one contact's name and phone and lets the user edit either one through a shared input
 * dialog, place a call or delete the contact. The first values come from the intent extras
 * USERNAME and TEL, and ID identifies the contact. Edits, calls and refetches go through
 * ContactInfoPresenter, while deletion goes straight to FriendModel and its result arrives as an
 * EventBus MessageEvent. The activity is registered on the default EventBus only between onStart
 * and onStop, so events posted while it is stopped are not delivered here. Every showToast from
 * the presenter also refetches the contact, and setData then refreshes both fields.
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
import com.tortelin.businesshelp.models.FriendModel;
import com.tortelin.businesshelp.models.Impl.FriendModelImpl;
import com.tortelin.businesshelp.models.entity.Contact;
import com.tortelin.businesshelp.models.sp.SPUserInfo;
import com.tortelin.businesshelp.presenter.ContactInfoPresenter;
import com.tortelin.businesshelp.presenter.impl.ContactInfoPresenterImpl;
import com.tortelin.businesshelp.ui.common.BaseActivity;
import com.tortelin.businesshelp.ui.common.ToolbarHelp;
import com.tortelin.businesshelp.ui.view.ContactInfoView;
import com.tortelin.businesshelp.utils.Loading;
import com.tortelin.businesshelp.utils.T;

import de.greenrobot.event.EventBus;

import wang.kaizen.MessageEvent;
import wang.kaizen.action.Event;

public class ContactInfoActivity extends BaseActivity implements View.OnClickListener, ContactInfoView, Event {

    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.nameLayout)
    LinearLayout nameLayout;
    @Bind(R.id.phone)
    TextView phone;
    @Bind(R.id.phoneLayout)
    LinearLayout phoneLayout;
    @Bind(R.id.call)
    Button call;
    private ContactInfoPresenter mPresenter;
    private AlertDialog mInputDialog;
    private EditText mInput;
    /**
     * Selects the field the input dialog edits: 0 until a row is tapped, then NAME or PHONE. It is
     * read when the dialog opens, to choose the title, and again when OK is pressed, to choose
     * which argument the typed text replaces.
     */
    private int mCurrentStatus = 0;
    private static final int NAME = 1;
    private static final int PHONE = 2;
    /**
     * Inflated once in initEvent and reused by the single dialog that showInputDialog builds.
     */
    private View mInputView;
    private FriendModel mModel;
    /**
     * Intent extra keys; ID is read again on each edit, refetch and delete.
     */
    public static final String ID = "id";
    public static final String USERNAME = "username";
    public static final String TEL = "tel";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_info);
        // Binding runs before initEvent, which sets listeners and text on the bound views.
        ButterKnife.bind(this);
        ToolbarHelp.setup(this, "联系人信息", R.mipmap.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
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
    protected void initEvent() {
        mModel = new FriendModelImpl();
        mPresenter = new ContactInfoPresenterImpl(this);
        mInputView = getLayoutInflater().inflate(R.layout.dialog_input, null);
        nameLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        call.setOnClickListener(this);
        // The extras only seed the display; later values come from setData.
        name.setText(getIntent().getStringExtra(USERNAME));
        phone.setText(getIntent().getStringExtra(TEL));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nameLayout:
                mCurrentStatus = NAME;
                showInputDialog(name.getText().toString());
                break;
            case R.id.phoneLayout:
                mCurrentStatus = PHONE;
                showInputDialog(phone.getText().toString());
                break;
            case R.id.call:
                // Sends the number currently shown, which may be one that setData set after a
                // refetch.
                mPresenter.call(SPUserInfo.getInstance(this).getId(), phone.getText().toString());
                break;
        }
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
                new AlertDialog.Builder(this)
                        .setTitle("提示")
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
                                showLoading();
                                // No callback handles the delete here; the loading indicator stays
                                // up until onEvent hides it.
                                mModel.deleteFriend(SPUserInfo.getInstance(ContactInfoActivity.this).getId(), getIntent().getStringExtra(ID));
                            }
                        })
                        .show();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showInputDialog(String old) {
        // The dialog and its buttons are created on first use only; later calls just retitle,
        // refill and show it, so the OK listener reads mCurrentStatus at click time.
        if (mInputDialog == null) {
            mInput = (EditText) mInputView.findViewById(R.id.input);
            mInputDialog = new AlertDialog.Builder(this).create();
            mInputDialog.setView(mInputView);
            mInputDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            mInputDialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (mCurrentStatus) {
                        case NAME:
                            // Only the chosen field takes the typed text and the other is sent as
                            // shown: editing the name to "A" while the phone shows "123" sends
                            // ("A", "123"). If mCurrentStatus is still 0, OK sends nothing.
                            edit(mInput.getText().toString(), phone.getText().toString());
                            break;
                        case PHONE:
                            edit(name.getText().toString(), mInput.getText().toString());
                            break;
                    }
                }
            });
        }
        // With mCurrentStatus 0 the title would stay the bare prefix, but onClick always sets a
        // status before calling here.
        String title = "请输入";
        switch (mCurrentStatus) {
            case NAME:
                title = title + "姓名";
                break;
            case PHONE:
                title = title + "手机号";
                break;
        }
        mInputDialog.setTitle(title);
        // Refilled with the current value on every show, replacing whatever was typed the previous
        // time.
        mInput.setText(old);
        mInputDialog.show();
    }

    private void edit(String username, String tel) {
        String id = getIntent().getStringExtra(ID);
        // The logged-in user's id from SPUserInfo and the contact id from the intent together say
        // whose contact changes.
        mPresenter.editFriend(SPUserInfo.getInstance(this).getId(), id, username, tel);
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
        mPresenter.getFriendInfo(SPUserInfo.getInstance(this).getId(), getIntent().getStringExtra(ID));
    }

    @Override
    public void setData(Contact contact) {
        name.setText(contact.getUsername());
        phone.setText(contact.getTel());
    }

    @Override
    public void onEvent(MessageEvent event) {
        // Any event hides the loading indicator first; only code 99 is acted on, by showing its
        // message and closing the screen.
        hideLoading();
        switch (event.getWhat()) {
            case 99:
                T.showShort(this, event.getMessage());
                finish();
                break;
        }
    }
}
