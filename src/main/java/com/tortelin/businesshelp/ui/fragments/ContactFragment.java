/*
 * Lists the stored contacts sorted by the pinyin of their names, and a tap on a row opens a bottom
 * popup with call and cancel buttons. The tapped contact is kept in mContact, which the call
 * button and showToast read later, so a row must be tapped before either runs. Call sends the id
 * from SPUserInfo and that contact's phone number to a DialPresenterImpl, which answers through
 * the DialView methods below. A header row leads to NewContactActivity once READ_CONTACTS is
 * granted.
 */
package com.tortelin.businesshelp.ui.fragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortelin.businesshelp.R;
import com.tortelin.businesshelp.db.ContactDBHelper;
import com.tortelin.businesshelp.models.entity.Contact;
import com.tortelin.businesshelp.models.sp.SPUserInfo;
import com.tortelin.businesshelp.presenter.DialPresenter;
import com.tortelin.businesshelp.presenter.impl.DialPresenterImpl;
import com.tortelin.businesshelp.ui.activites.NewContactActivity;
import com.tortelin.businesshelp.ui.adapters.SortContactAdapter;
import com.tortelin.businesshelp.ui.common.BaseFragment;
import com.tortelin.businesshelp.ui.view.DialView;
import com.tortelin.businesshelp.utils.Loading;
import com.tortelin.businesshelp.utils.T;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactFragment extends BaseFragment implements View.OnClickListener, DialView {
    @Bind(R.id.listView)
    ListView mListView;
    private SortContactAdapter mAdapter;
    private Button mCall;
    private Button mCancel;
    private PopupWindow mPopupWindow;
    private View mSelectorView;
    private DialPresenter mPresenter;
    private ContactDBHelper mDBHelper;
    /**
     * Set by each row tap before the popup opens, and null until the first tap.
     */
    private Contact mContact;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact, container, false);
        // Must run before initEvent, which uses mListView for the header and the adapter.
        ButterKnife.bind(this, view);
        initEvent();
        return view;
    }

    @Override
    protected void initEvent() {
        // Built before the row listener is set, so showPopupWindow has a window to show when a row
        // is tapped.
        initPopupWindow();
        mPresenter = new DialPresenterImpl(this);
        mDBHelper = new ContactDBHelper(getActivity());
        // The "新建联系人" row sits above the contacts; it is not a list item, so row taps below keep
        // getting contacts.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.item_contact_new, mListView, false);
        header.setOnClickListener(this);
        // Passing false for isSelectable keeps the header from taking item clicks; it is added
        // before setAdapter, which older platform versions require.
        mListView.addHeaderView(header, null, false);
        // Contacts are loaded once here, sorted by the pinyin of their names (the table's pinyin
        // column holds keypad digits, which would put huang before guo). Nothing in this class
        // reloads the list later.
        List<Contact> contacts = mDBHelper.getContacts("");
        // Each name is converted once, not at every comparison.
        final Map<Contact, String> pinyin = new HashMap<>();
        for (Contact contact : contacts) {
            pinyin.put(contact, PinyinHelper.convertToPinyinString(contact.getUsername(), "", PinyinFormat.WITHOUT_TONE));
        }
        Collections.sort(contacts, new Comparator<Contact>() {
            @Override
            public int compare(Contact lhs, Contact rhs) {
                // Names compare case-insensitively, e.g. Li and li tie; Collections.sort is
                // stable, so tied names keep the order the database returned.
                return pinyin.get(lhs).compareToIgnoreCase(pinyin.get(rhs));
            }
        });
        mAdapter = new SortContactAdapter(getActivity(), contacts);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position counts the header row, so the first contact is at 1;
                // getItemAtPosition goes through the list's wrapped adapter and skips the header.
                mContact = (Contact) parent.getItemAtPosition(position);
                showPopupWindow();
            }
        });
    }

    private void initPopupWindow() {
        // Inflated with no parent, so the layout root's size attributes are ignored; the
        // PopupWindow constructor sets the size instead.
        mSelectorView = LayoutInflater.from(getActivity()).inflate(R.layout.view_call, null);

        mCall = (Button) mSelectorView.findViewById(R.id.call);
        mCall.setOnClickListener(this);
        mCancel = (Button) mSelectorView.findViewById(R.id.cancel);
        mCancel.setOnClickListener(this);

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        float height = getResources().getDimension(R.dimen.call_height);

        /** 创建拨打选择弹出窗口 */
        mPopupWindow = new PopupWindow(mSelectorView, dm.widthPixels, (int) height, true);
        mPopupWindow.setAnimationStyle(R.style.dial_keyboard_style);
    }

    @Override
    public void onDestroyView() {
        // Closes the popup while its anchor view still exists.
        mPopupWindow.dismiss();
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void showPopupWindow() {
        // The fragment's root view only supplies the window token; bottom gravity with zero
        // offsets puts the popup flush with the screen's bottom edge.
        mPopupWindow.showAtLocation(getView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.call:
                // The popup stays open after the call; only the cancel button closes it here.
                mPresenter.call(SPUserInfo.getInstance(getActivity()).getId(), mContact.getTel());
                break;
            case R.id.cancel:
                mPopupWindow.dismiss();
                break;
            // Reached from the header row, whose click listener is this fragment; this case
            // matches only if the clicked header view has the newContact id.
            case R.id.newContact:
                newContact();
                break;
        }
    }

    /**
     * 新建联系人: NewContactActivity reads the phone's contacts, so READ_CONTACTS is asked first
     * with request code 2 (see onRequestPermissionsResult) unless it is already granted.
     */
    private void newContact() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            // The fragment's own requestPermissions sends the answer to onRequestPermissionsResult
            // below rather than to the activity.
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 2);
        } else {
            startActivity(new Intent(getActivity(), NewContactActivity.class));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivity(new Intent(getActivity(), NewContactActivity.class));
                } else {
                    // Shown when READ_CONTACTS is denied or the dialog is dismissed.
                    T.showShort(getActivity(), "没有查看联系人的权限");
                }
                break;
            default:
                // Other request codes go to the superclass untouched.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void showLoading() {
        Loading.shows(getActivity(), "请稍等...");
    }

    @Override
    public void hideLoading() {
        Loading.dismiss();
    }

    @Override
    public void showError(String message) {
        T.showShort(getActivity(), message);
    }

    @Override
    public void showToast(String message) {
        T.showLong(getActivity(), message);
        // Each call also marks the chosen contact's number recent, so mContact must already be set
        // when the presenter reports back.
        mDBHelper.updateRecent(mContact.getTel());
    }
}
