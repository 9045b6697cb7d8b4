/*
 * Shows the signed-in user's messages as a paged list, ten per page, with pull-to-refresh and
 * load-more driven by SwipeRefreshHelper. initEvent attaches the adapter to the shared mData list
 * and then requests page 1. Results come back through the MessageView callbacks, where setData
 * uses the helper's current status to either replace the list or append to it. mPage holds the
 * last page asked for; the refresh path resets it, the load path advances it and the error path
 * rolls it back. Tapping a row opens MessageInfoActivity with that message's id and marks the row
 * read.
 */
package com.tortelin.businesshelp.ui.activites;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortelin.businesshelp.R;
import com.tortelin.businesshelp.models.entity.Message;
import com.tortelin.businesshelp.models.sp.SPUserInfo;
import com.tortelin.businesshelp.presenter.MessagePresenter;
import com.tortelin.businesshelp.presenter.impl.MessagePresenterImpl;
import com.tortelin.businesshelp.ui.adapters.MessageAdapter;
import com.tortelin.businesshelp.ui.common.BaseActivity;
import com.tortelin.businesshelp.ui.common.SwipeRefreshHelper;
import com.tortelin.businesshelp.ui.common.ToolbarHelp;
import com.tortelin.businesshelp.ui.view.MessageView;
import com.tortelin.businesshelp.utils.T;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity implements MessageView {

    private int mPage = 1;
    private List<Message.Data> mData;
    private MessagePresenter mPresenter;
    private SwipeRefreshHelper mHelper;
    private MessageAdapter mAdapter;
    @Bind(R.id.listView)
    ListView mListView;
    @Bind(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ToolbarHelp.setup(this, "我的消息", R.mipmap.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Binding must come after setContentView, which provides the views, and before initEvent,
        // which uses mListView and swipeRefresh straight away.
        ButterKnife.bind(this);
        initEvent();
    }

    @Override
    protected void initEvent() {
        mPresenter = new MessagePresenterImpl(this);
        mData = new ArrayList<>();
        mAdapter = new MessageAdapter(this, mData);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Message.Data data = (Message.Data) parent.getItemAtPosition(position);
                startActivity(new Intent(MessageActivity.this, MessageInfoActivity.class)
                        .putExtra(MessageInfoActivity.ID, data.getEid()));
                // The tapped item is updated in place and its R.id.red view is hidden directly,
                // without calling notifyDataSetChanged.
                data.setRead("1");
                view.findViewById(R.id.red).setVisibility(View.GONE);
            }
        });
        mHelper = new SwipeRefreshHelper(swipeRefresh, mListView, new SwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onRefresh() {
                mPage = 1;
                refresh();
            }

            @Override
            public void onLoad() {
                // Example: page 1 is loaded, a pull-up raises mPage to 2 and requests page 2; if
                // that fails, showError drops mPage back to 1, so the next pull-up asks for page 2
                // again.
                mPage++;
                load(mPage);
            }
        });
        // The first page is fetched 300 ms later through refresh(), which calls request(1)
        // directly and leaves both mPage and the helper untouched.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        }, 300L);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void refresh() {
        request(1);
    }

    private void load(int page) {
        request(page);
    }

    /**
     * Page number and page size are sent as strings, with the size fixed at 10, together with the
     * user id stored by SPUserInfo.
     */
    private void request(int page) {
        mPresenter.getMessageList(
                SPUserInfo.getInstance(this).getId(),
                String.valueOf(page),
                "10");
    }

    @Override
    public void showLoading() {
        // swipeRefresh is null before binding and after the binder's unbind, so the spinner is
        // only touched while the views are bound.
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(true);
        }
    }

    @Override
    public void hideLoading() {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void showError(String message) {
        // A page that did not load is asked for again by the next load-more.
        if (mHelper.getCurrentStatus() == SwipeRefreshHelper.STATUS_LOAD) mPage--;
        T.showShort(this, message);
    }

    @Override
    public void showToast(String message) {
        T.showLong(this, message);
    }

    @Override
    public void setData(Message message) {
        // On refresh the list is replaced and on load the new page is appended. For any other
        // status nothing is added, but the adapter is still told to redraw.
        switch (mHelper.getCurrentStatus()) {
            case SwipeRefreshHelper.STATUS_REFRESH:
                mData.clear();
                mData.addAll(message.getData());
                break;
            case SwipeRefreshHelper.STATUS_LOAD:
                mData.addAll(message.getData());
                break;
        }
        mAdapter.notifyDataSetChanged();
    }
}
