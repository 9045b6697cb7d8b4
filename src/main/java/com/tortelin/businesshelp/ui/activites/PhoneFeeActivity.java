/*
 * Phone-fee screen: shows the stored balance, sends a card number and password to the recharge
 * presenter, and lists past spending in pages of ten. Spend pages and user details come back as
 * MessageEvents on EventBus, which reach the activity only between onStart and onStop. Recharge
 * results come back through the RechargeView callbacks. onEvent turns spend rows into mData and
 * replaces or appends them according to the SwipeRefreshHelper status. A successful recharge
 * resets the list to page one and asks for the user details again, so the balance is refreshed.
 */
package com.tortelin.businesshelp.ui.activites;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortelin.businesshelp.R;
import com.tortelin.businesshelp.models.Impl.SpendModelImpl;
import com.tortelin.businesshelp.models.Impl.UserModelImpl;
import com.tortelin.businesshelp.models.SpendModel;
import com.tortelin.businesshelp.models.entity.PhoneFee;
import com.tortelin.businesshelp.models.entity.Spend;
import com.tortelin.businesshelp.models.entity.UserInfo;
import com.tortelin.businesshelp.models.sp.SPUserInfo;
import com.tortelin.businesshelp.presenter.RechargePresenter;
import com.tortelin.businesshelp.presenter.impl.RechargePresenterImpl;
import com.tortelin.businesshelp.ui.common.BaseActivity;
import com.tortelin.businesshelp.ui.common.SwipeRefreshHelper;
import com.tortelin.businesshelp.ui.common.ToolbarHelp;
import com.tortelin.businesshelp.ui.view.RechargeView;
import com.tortelin.businesshelp.utils.Loading;
import com.tortelin.businesshelp.utils.T;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wang.kaizen.MessageEvent;
import wang.kaizen.action.Event;

/**
 * 话费
 * Balance, recharge with card number and password (RechargePresenter, answers by callback) and the
 * spend list loaded 10 per page (SpendModel, answers by event).
 */
public class PhoneFeeActivity extends BaseActivity implements RechargeView, View.OnClickListener, Event {
    /**
     * Keys shared by each row map and the SimpleAdapter's from-list. They map in order to
     * R.id.time and R.id.money in item_phone_fee.
     */
    private static final String TIME = "time";
    private static final String MONEY = "money";

    @Bind(R.id.balance)
    TextView mBalance;
    @Bind(R.id.cardNumber)
    EditText mCardNumber;
    @Bind(R.id.cardPassword)
    EditText mCardPassword;
    @Bind(R.id.recharge)
    Button mRecharge;
    @Bind(R.id.listView)
    ListView mListView;
    @Bind(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    private RechargePresenter mPresenter;
    private SpendModel mModel;
    private SwipeRefreshHelper mHelper;
    private SimpleAdapter mAdapter;
    private List<Map<String, String>> mData;
    /**
     * Last page asked for. onRefresh resets it to 1 and onLoad raises it before requesting, so
     * after a refresh the first load asks for page 2.
     */
    private int mPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_fee);
        ToolbarHelp.setup(this, "话费", R.mipmap.back, new View.OnClickListener() {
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
    protected void initEvent() {
        mPresenter = new RechargePresenterImpl(this);
        mModel = new SpendModelImpl();
        // Shows the balance cached in SPUserInfo at once; for example, a stored 12.5 reads
        // "12.5元". onEvent replaces it when a UserInfo reply arrives.
        mBalance.setText(String.format("%s元", SPUserInfo.getInstance(this).getPhoneFee()));
        mRecharge.setOnClickListener(this);
        // mData is the adapter's own backing list, so notifyDataSetChanged edits it in place
        // instead of replacing it.
        mData = new ArrayList<>();
        mAdapter = new SimpleAdapter(this, mData, R.layout.item_phone_fee,
                new String[]{TIME, MONEY}, new int[]{R.id.time, R.id.money});
        mListView.setAdapter(mAdapter);
        mHelper = new SwipeRefreshHelper(swipeRefresh, mListView, new SwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onRefresh() {
                mPage = 1;
                refresh();
            }

            @Override
            public void onLoad() {
                mPage++;
                load(mPage);
            }
        });
        // The first page is requested 300 ms after setup, through a Handler on the main thread,
        // rather than directly inside onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        }, 300L);
    }

    private void refresh() {
        request(1);
    }

    private void load(int page) {
        request(page);
    }

    private void request(int page) {
        // Shows the spinner until onEvent clears it. The page size is always "10", and the page
        // number is sent as a string.
        swipeRefresh.setRefreshing(true);
        mModel.getSpendList(SPUserInfo.getInstance(this).getId(), String.valueOf(page), "10");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recharge:
                // The presenter refuses an empty card number or password through showError.
                mPresenter.rechargePhone(SPUserInfo.getInstance(this).getId(),
                        mCardNumber.getText().toString(), mCardPassword.getText().toString());
                break;
        }
    }

    @Override
    public void onEvent(MessageEvent event) {
        // Every event stops the spinner, including the UserInfo reply and failures.
        swipeRefresh.setRefreshing(false);
        switch (event.getWhat()) {
            // Code -1 only shows the message; the list and the balance keep their values.
            case -1:
                T.showShort(this, event.getMessage());
                break;
            case 1:
                if (event.getObj() instanceof Spend) {
                    notifyDataSetChanged((Spend) event.getObj());
                } else if (event.getObj() instanceof UserInfo) {
                    // The balance after a recharge, as the server now holds it.
                    UserInfo.Data user = ((UserInfo) event.getObj()).getData();
                    SPUserInfo.getInstance(this).setPhoneFee(user.getHuafei());
                    mBalance.setText(String.format("%s元", user.getHuafei()));
                }
                break;
        }
    }

    private void notifyDataSetChanged(Spend spend) {
        // Rows are built first, so a refresh clears mData only once the new page is ready. An
        // empty page on refresh leaves the list empty.
        List<Map<String, String>> rows = new ArrayList<>();
        for (PhoneFee fee : spend.getData()) {
            Map<String, String> row = new HashMap<>();
            row.put(TIME, fee.getTime());
            row.put(MONEY, fee.getMoney());
            rows.add(row);
        }
        // The helper's status decides the merge: refresh replaces the list and load appends to it.
        // Any other status leaves mData unchanged, but the adapter is still notified.
        switch (mHelper.getCurrentStatus()) {
            case SwipeRefreshHelper.STATUS_REFRESH:
                mData.clear();
                mData.addAll(rows);
                break;
            case SwipeRefreshHelper.STATUS_LOAD:
                mData.addAll(rows);
                break;
        }
        mAdapter.notifyDataSetChanged();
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

    /**
     * Called only when the recharge succeeded: the fields are cleared, the balance and the spend
     * list reloaded.
     */
    @Override
    public void showToast(String message) {
        T.showLong(this, message);
        mCardNumber.setText("");
        mCardPassword.setText("");
        // The status is set before refresh() so the reply replaces the list instead of being
        // appended. mPage also returns to 1 for later loads.
        mHelper.setStatus(SwipeRefreshHelper.STATUS_REFRESH);
        mPage = 1;
        refresh();
        // Fetches the user anew. A UserInfo event is handled in onEvent, which stores and shows
        // the new balance.
        new UserModelImpl().getUserDetail(SPUserInfo.getInstance(this).getId());
    }
}
