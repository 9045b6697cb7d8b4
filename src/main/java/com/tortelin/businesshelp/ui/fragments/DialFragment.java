/*
 * Runs a dial pad: a popup keyboard edits the number text, and each edit queries the contact
 * database with the typed digits and refills the list below in place. Setup is lazy: initEvent,
 * which builds the popup, database helper, presenter and adapter that the other methods use, runs
 * from lazyLoad only once the view is bound (isPre) and the inherited isVisible flag is set.
 * Tapping a listed contact copies its number in, and the call key checks the length, then hands
 * the id from SPUserInfo and the number to a DialPresenterImpl, whose success toast marks the
 * number recent and clears the input. The keyboard is shown on resume and on toolbar taps, and is
 * dismissed on pause and when the view is destroyed.
 */
package com.tortelin.businesshelp.ui.fragments;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortelin.businesshelp.R;
import com.tortelin.businesshelp.db.ContactDBHelper;
import com.tortelin.businesshelp.models.entity.Contact;
import com.tortelin.businesshelp.models.sp.SPUserInfo;
import com.tortelin.businesshelp.presenter.DialPresenter;
import com.tortelin.businesshelp.presenter.impl.DialPresenterImpl;
import com.tortelin.businesshelp.ui.adapters.SortContactAdapter;
import com.tortelin.businesshelp.ui.common.LazyLoadFragment;
import com.tortelin.businesshelp.ui.view.DialView;
import com.tortelin.businesshelp.ui.widget.ScrollListView;
import com.tortelin.businesshelp.utils.Loading;
import com.tortelin.businesshelp.utils.T;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class DialFragment extends LazyLoadFragment implements
        View.OnClickListener, DialView {
    /**
     * Shared instance handed out by getInstance; created on the first call and never reset here.
     */
    private static DialFragment instance;

    @Bind(R.id.number)
    TextView number;
    @Bind(R.id.listView)
    ScrollListView listView;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    private ImageButton mOne;
    private ImageButton mTwo;
    private ImageButton mThree;
    private ImageButton mFour;
    private ImageButton mFive;
    private ImageButton mSix;
    private ImageButton mSeven;
    private ImageButton mEight;
    private ImageButton mNine;
    private ImageButton mZero;
    private ImageButton mPaste;
    private ImageButton mBack;
    private ImageButton mCall;
    private DialPresenter mPresenter;
    private ContactDBHelper mDB;
    private View mDialKeyboard;
    private List<Contact> mList;
    private SortContactAdapter mAdapter;
    private View mRootView;
    private PopupWindow mPopupWindow;
    /**
     * True from onCreateView until onDestroyView, while the bound views exist.
     */
    private boolean isPre;
    /**
     * True only between onStart and onStop.
     */
    public static boolean RUN = false;
    /**
     * 获取fragment单例
     */
    public static DialFragment getInstance() {
        // Later calls return the first fragment created.
        if (null == instance) {
            instance = new DialFragment();
        }
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_dial, null);
        ButterKnife.bind(this, mRootView);
        isPre = true;
        // Runs initEvent only if the page is also visible; otherwise the views stay empty until
        // lazyLoad is called again.
        lazyLoad();
        return mRootView;
    }

    @Override
    protected void initEvent() {
        initPopupWindow();
        mDB = new ContactDBHelper(getActivity());
        mPresenter = new DialPresenterImpl(this);
        mList = new ArrayList<>();
        // The adapter holds mList itself, so getPhone and clearContact refill that same list and
        // notify, instead of replacing it.
        mAdapter = new SortContactAdapter(getActivity(), mList);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Contact contact = (Contact) parent.getItemAtPosition(position);
                number.setText(contact.getTel());
                // Reopens the keyboard with the chosen number; the list is not refiltered until
                // the next key press.
                showDialKeyboard();
            }
        });
        toolbar.setOnClickListener(this);
        // Fills the list for whatever number is showing when setup runs.
        getPhone();
    }

    private void initPopupWindow() {
        mDialKeyboard = LayoutInflater.from(getActivity()).inflate(R.layout.view_dial_keyboard, null);

        mOne = (ImageButton) mDialKeyboard.findViewById(R.id.key_one);
        mOne.setOnClickListener(this);
        mTwo = (ImageButton) mDialKeyboard.findViewById(R.id.key_two);
        mTwo.setOnClickListener(this);
        mThree = (ImageButton) mDialKeyboard.findViewById(R.id.key_three);
        mThree.setOnClickListener(this);
        mFour = (ImageButton) mDialKeyboard.findViewById(R.id.key_four);
        mFour.setOnClickListener(this);
        mFive = (ImageButton) mDialKeyboard.findViewById(R.id.key_five);
        mFive.setOnClickListener(this);
        mSix = (ImageButton) mDialKeyboard.findViewById(R.id.key_six);
        mSix.setOnClickListener(this);
        mSeven = (ImageButton) mDialKeyboard.findViewById(R.id.key_seven);
        mSeven.setOnClickListener(this);
        mEight = (ImageButton) mDialKeyboard.findViewById(R.id.key_eight);
        mEight.setOnClickListener(this);
        mNine = (ImageButton) mDialKeyboard.findViewById(R.id.key_nine);
        mNine.setOnClickListener(this);
        mZero = (ImageButton) mDialKeyboard.findViewById(R.id.key_zero);
        mZero.setOnClickListener(this);
        mPaste = (ImageButton) mDialKeyboard.findViewById(R.id.key_paste);
        mPaste.setOnClickListener(this);
        mBack = (ImageButton) mDialKeyboard.findViewById(R.id.key_back);
        mBack.setOnClickListener(this);
        mBack.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // 长按事件，清空输入框
                number.setText("");
                clearContact();
                // Returning false lets the ordinary click also fire on release; with the text now
                // empty, the key_back branch then does nothing.
                return false;
            }
        });
        mCall = (ImageButton) mDialKeyboard.findViewById(R.id.key_call);
        mCall.setOnClickListener(this);

        /**  获取手机宽度与高度  */
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Read as a plain integer and subtracted as pixels below.
        int height = getResources().getInteger(R.integer.keyboard);

        /** 创建拨号键盘弹出窗口 */
        mPopupWindow = new PopupWindow(mDialKeyboard, dm.widthPixels, dm.heightPixels / 2 - height, true);
        mPopupWindow.setFocusable(true);
        // A background drawable is what lets outside touches and the back key dismiss the popup on
        // older platform versions.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.dial_keyboard_style);
    }

    /**
     * 清空联系人
     */
    private void clearContact() {
        mList.clear();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
        RUN=true;
    }

    @Override
    public void onStop() {
        RUN=false;
        super.onStop();
    }

    /**
     * 显示拨号键盘
     */
    public void showDialKeyboard() {
        // Same test lazyLoad uses before initEvent builds the popup, so a page that is not bound
        // or not visible shows nothing.
        if(isPre&&isVisible)
            mPopupWindow.showAtLocation(mRootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Brings back the keyboard that onPause dismissed.
        showDialKeyboard();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The popup is dismissed on pause so it does not stay over other screens. onResume shows
        // it again. A page never shown has no popup yet.
        if (mPopupWindow != null) mPopupWindow.dismiss();
    }

    @Override
    public void onDestroyView() {
        if (mPopupWindow != null) mPopupWindow.dismiss();
        // Makes later showDialKeyboard and lazyLoad calls do nothing until onCreateView binds a
        // new view.
        isPre = false;
        super.onDestroyView();
    }

    /**
     * 拼接电话号码
     *
     * @param num 数字
     */
    private void append(String num) {
        // Appends one digit, e.g. 138 and 0 give 1380.
        number.setText(String.format("%s%s", number.getText().toString(), num));
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar:
                showDialKeyboard();
                break;
            case R.id.key_one:
                append("1");
                // Each digit key refilters the list by the whole number typed so far.
                getPhone();
                break;
            case R.id.key_two:
                append("2");
                getPhone();
                break;
            case R.id.key_three:
                append("3");
                getPhone();
                break;
            case R.id.key_four:
                append("4");
                getPhone();
                break;
            case R.id.key_five:
                append("5");
                getPhone();
                break;
            case R.id.key_six:
                append("6");
                getPhone();
                break;
            case R.id.key_seven:
                append("7");
                getPhone();
                break;
            case R.id.key_eight:
                append("8");
                getPhone();
                break;
            case R.id.key_nine:
                append("9");
                getPhone();
                break;
            case R.id.key_paste: // 粘贴按钮
                ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // getPrimaryClip is null when the clipboard is empty, and the item count guards
                // getItemAt(0).
                if (clipboardManager.getPrimaryClip() != null && clipboardManager.getPrimaryClip().getItemCount() > 0) {
                    // item 合法性校验
                    Pattern pattern = Pattern.compile("[0-9]*");
                    // A clip of a link or an intent has no text.
                    CharSequence text = clipboardManager.getPrimaryClip().getItemAt(0).getText();
                    // matches() needs the whole text to be digits, e.g. 13800138000 passes but
                    // 138-0013 or 138 0013 is ignored.
                    if (text != null && pattern.matcher(text).matches()) {
                        // A pasted number replaces the typed one instead of being appended.
                        number.setText(text);
                        getPhone();
                    }
                }
                break;
            case R.id.key_zero:
                append("0");
                getPhone();
                break;
            case R.id.key_back:
                if (number.getText().toString().length() != 0) { // 有电话号码
                    // Drops the last character, e.g. 1380 becomes 138; on empty text nothing
                    // happens.
                    number.setText(number.getText().toString().substring(0, number.getText().toString().length() - 1));
                    getPhone();
                }
                break;
            case R.id.key_call:
                if (number.getText().toString().equals("")) {
                    T.showShort(getActivity(), "请输入手机号码");
                } else if (number.getText().length() < 11) {
                    T.showShort(getActivity(), "请输入正确的手机号码");
                } else {
                    mPresenter.call(SPUserInfo.getInstance(getActivity()).getId(), number.getText().toString());
                }
                break;
        }
    }

    /**
     * 按输入的号码查询联系人
     */
    private void getPhone() {
        // Queries by the full text and copies the rows into mList, so the list object the adapter
        // holds stays the same.
        List<Contact> contacts = mDB.getContacts(number.getText().toString());
        mList.clear();
        mList.addAll(contacts);
        mAdapter.notifyDataSetChanged();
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
        // Must run before the text is cleared, since it reads the dialed number; getPhone then
        // refills the list for the empty input.
        mDB.updateRecent(number.getText().toString());
        number.setText("");
        getPhone();
    }

    @Override
    protected void lazyLoad() {
        if (isPre && isVisible) {
            // Each call rebuilds the popup, helper, presenter and adapter from scratch.
            initEvent();
        }
    }
}
