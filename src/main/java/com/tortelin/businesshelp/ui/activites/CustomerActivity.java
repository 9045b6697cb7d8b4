/*
 * Shows the user's customers as a paged list of 10 per request, with pull-to-refresh and load-more
 * driven by SwipeRefreshHelper. Requests go to CustomerModel with no callback; results arrive
 * later as EventBus MessageEvents, which are received only between onStart and onStop. A Customer
 * result either replaces the list or is appended to it, depending on the helper's current status.
 * The menu adds a customer from text typed in an input dialog or opens AllSendActivity.
 */
package com.tortelin.businesshelp.ui.activites;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortelin.businesshelp.R;
import com.tortelin.businesshelp.models.CustomerModel;
import com.tortelin.businesshelp.models.Impl.CustomerModelImpl;
import com.tortelin.businesshelp.models.entity.Customer;
import com.tortelin.businesshelp.models.sp.SPUserInfo;
import com.tortelin.businesshelp.ui.adapters.CustomerAdapter;
import com.tortelin.businesshelp.ui.common.BaseActivity;
import com.tortelin.businesshelp.ui.common.SwipeRefreshHelper;
import com.tortelin.businesshelp.ui.common.ToolbarHelp;
import com.tortelin.businesshelp.utils.T;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import wang.kaizen.MessageEvent;
import wang.kaizen.action.Event;

public class CustomerActivity extends BaseActivity implements Event {
    @Bind(R.id.listView)
    ListView mListView;
    @Bind(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    private CustomerModel mModel;
    private CustomerAdapter mAdapter;
    private List<Customer.Data> mData;
    private SwipeRefreshHelper mHelper;
    /**
     * The page last requested; onRefresh resets it to 1 and each onLoad increments it before
     * requesting, so the first load after a refresh asks for page 2.
     */
    private int mPage = 1;
    private AlertDialog mInputDialog;
    private EditText mInput;
    private View mInputView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer);
        ToolbarHelp.setup(this, "我的顾客", R.mipmap.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Bound before initEvent, which uses mListView and swipeRefresh.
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
    protected void onResume() {
        super.onResume();
        // Each resume reloads page 1 after a 300 ms delay, through the helper so that it replaces the list.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mHelper.onRefresh();
            }
        }, 300);
    }

    @Override
    protected void initEvent() {
        mInputView = getLayoutInflater().inflate(R.layout.dialog_input, null);
        mModel = new CustomerModelImpl();
        // This is the same list the adapter holds, so notifyDataSetChanged edits it in place and
        // never swaps it for a new one.
        mData = new ArrayList<>();
        mAdapter = new CustomerAdapter(this, mData);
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
        initDialog();
    }

    /**
     * Turns the refresh spinner on; onEvent turns it off again for every event, whatever its code.
     */
    private void request(int page) {
        swipeRefresh.setRefreshing(true);
        // The page size is fixed at "10"; for example, page 3 requests the user's customers with
        // page "3" and count "10".
        mModel.getCustomerList(SPUserInfo.getInstance(this).getId(), String.valueOf(page), "10");
    }

    private void load(int page) {
        request(page);
    }

    private void refresh() {
        // Always page 1, whatever mPage holds.
        request(1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_customer, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_add_customer:
                showDialog();
                break;
            case R.id.action_send_all:
                startActivity(new Intent(this, AllSendActivity.class));
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onEvent(MessageEvent event) {
        // The spinner is cleared before the code is checked, so an event with an unknown code
        // still stops it.
        swipeRefresh.setRefreshing(false);
        switch (event.getWhat()) {
            // Code -1 carries a message to show; code 1 carries the list result, which is ignored
            // unless its object is a Customer.
            case -1:
                T.showShort(this, event.getMessage());
                break;
            case 1:
                if (event.getObj() instanceof Customer) {
                    notifyDataSetChanged((Customer) event.getObj());
                }
                break;
        }
    }

    private void notifyDataSetChanged(Customer customer) {
        // The helper's status, not the page number, decides the merge: on refresh the new items
        // replace mData, and on load they are appended. Any other status leaves mData unchanged
        // but still notifies the adapter.
        switch (mHelper.getCurrentStatus()) {
            case SwipeRefreshHelper.STATUS_REFRESH:
                mData.clear();
                mData.addAll(customer.getData());
                break;
            case SwipeRefreshHelper.STATUS_LOAD:
                mData.addAll(customer.getData());
                break;
        }
        mAdapter.notifyDataSetChanged();
    }

    public void showDialog() {
        mInputDialog.show();
    }

    public void initDialog() {
        // Built once from initEvent; showDialog only shows it, so text typed earlier stays in the
        // field between openings.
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
                // The typed text is sent as entered, and onResume is then reused to schedule the
                // same delayed page-1 reload.
                mModel.addCustomer(SPUserInfo.getInstance(CustomerActivity.this).getId(), mInput.getText().toString());
                onResume();
            }
        });
        mInputDialog.setTitle("请输入顾客手机号");
    }
}
