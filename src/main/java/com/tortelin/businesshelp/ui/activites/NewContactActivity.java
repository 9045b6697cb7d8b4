/*
 * Lets the user add friends by phone number, either from the device address book or from a typed
 * number. initEvent builds the list from getPhoneContacts, one row per stored phone number. Each
 * row's add button cleans the number and, if it is then 11 characters long, calls addFriend with
 * the number and the contact name. A touch on the input's right-hand drawable sends the typed
 * number the same way, with an empty name. Presenter feedback comes back through the ContactView
 * callbacks.
 */
package com.tortelin.businesshelp.ui.activites;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortelin.businesshelp.R;
import com.tortelin.businesshelp.models.entity.ContactList;
import com.tortelin.businesshelp.models.entity.NewContact;
import com.tortelin.businesshelp.models.sp.SPUserInfo;
import com.tortelin.businesshelp.presenter.FriendPresenter;
import com.tortelin.businesshelp.presenter.impl.ContactPresenterImpl;
import com.tortelin.businesshelp.ui.adapters.NewContactAdapter;
import com.tortelin.businesshelp.ui.common.BaseActivity;
import com.tortelin.businesshelp.ui.common.ToolbarHelp;
import com.tortelin.businesshelp.ui.view.ContactView;
import com.tortelin.businesshelp.utils.L;
import com.tortelin.businesshelp.utils.Loading;
import com.tortelin.businesshelp.utils.T;

import java.util.ArrayList;
import java.util.List;

public class NewContactActivity extends BaseActivity implements ContactView {

    /**
     * Columns fetched for each phone row; getPhoneContacts reads the name at index 0 and the
     * number at index 1.
     */
    private static final String[] PHONES_PROJECTION = new String[]{
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID
    };
    private static final int PHONES_DISPLAY_NAME_INDEX = 0;
    private static final int PHONES_NUMBER_INDEX = 1;
    private static final int PHONES_PHOTO_ID_INDEX = 2;
    private static final int PHONES_CONTACT_ID_INDEX = 3;

    @Bind(R.id.inputPhone)
    EditText mInputPhone;
    @Bind(R.id.listView)
    ListView mListView;

    private FriendPresenter mPresenter;
    private NewContactAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_contact);
        ButterKnife.bind(this);
        ToolbarHelp.setup(this, "新的联系人", R.mipmap.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        initEvent();
    }

    @Override
    protected void initEvent() {
        mPresenter = new ContactPresenterImpl(this);
        mAdapter = new NewContactAdapter(this, getPhoneContacts());
        mListView.setAdapter(mAdapter);
        mAdapter.setAddListener(new NewContactAdapter.OnAddClickListener() {
            @Override
            public void add(String name, String phone) {
                // replace removes every "+86" and every space, not only a leading one. Example:
                // "+86 123 4567 8901" becomes "12345678901", which is 11 characters and is sent.
                // "123-4567-8901" keeps its dashes, is 13 characters long and is rejected.
                if (phone.contains("+86")) {
                    phone = phone.replace("+86", "");
                }
                if (phone.contains(" ")) {
                    phone = phone.replace(" ", "");
                }
                L.e("length : " + phone.length());
                // Only the length is checked, not whether the characters are digits.
                if (phone.trim().length() == 11) {
                    mPresenter.addFriend(SPUserInfo.getInstance(NewContactActivity.this).getId(), phone, name);
                } else {
                    T.showShort(NewContactActivity.this, phone + ",不是正确的手机号码");
                }
            }
        });
        // Index 2 of getCompoundDrawables is the right-hand drawable. The hit zone is that
        // drawable's width plus the right padding, measured from the view's right edge: with width
        // 600, padding 20 and a 48-wide drawable, touches at x > 532 count.
        mInputPhone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touch on the right-hand drawable adds the typed number
                if (mInputPhone.getCompoundDrawables()[2] != null
                        && event.getX() > mInputPhone.getWidth() - mInputPhone.getPaddingRight()
                        - mInputPhone.getCompoundDrawables()[2].getIntrinsicWidth()) {
                    // Only the finger lifting sends the request, so one tap calls addFriend once.
                    // The typed text loses "+86" and spaces but gets no length check here.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        mPresenter.addFriend(SPUserInfo.getInstance(NewContactActivity.this).getId(), mInputPhone.getText().toString().replace("+86", "").replace(" ", ""), "");
                    }
                    // Returning true for every event in the zone, including the first touch down,
                    // keeps the EditText from handling taps on the drawable.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Each Phone row holds one number, so a contact with two numbers yields two entries, and rows
     * with an empty number are skipped. A null cursor gives an empty list; otherwise the cursor is
     * closed after the last row.
     */
    private List<NewContact> getPhoneContacts() {
        List<NewContact> data = new ArrayList<>();
        //得到ContentResolver对象
        ContentResolver cr = getContentResolver();
        //取得电话本中开始一项的光标
        Cursor cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                PHONES_PROJECTION,
                null,
                null,
                null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                //得到手机号码
                String phoneNumber = cursor.getString(PHONES_NUMBER_INDEX);
                if (TextUtils.isEmpty(phoneNumber)) {
                    continue;
                }
                String contactName = cursor.getString(PHONES_DISPLAY_NAME_INDEX);
                data.add(new NewContact()
                        .setName(contactName)
                        .setPhone(phoneNumber)
                        .setOrigin("来源:手机通讯录")
                        .setImage(""));
            }
            cursor.close();
        }

        return data;
    }

    @Override
    public void showLoading() {
        Loading.shows(this, "请稍等...");
    }

    @Override
    public void hideLoading() {
        Loading.dismiss();
    }

    /**
     * ContactList results are not used on this screen.
     */
    @Override
    public void setData(ContactList data) {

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
