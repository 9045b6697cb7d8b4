/*
 * Shows a paged, pull-to-refresh list of rush-buy entries and a full-screen result popup. onCreate
 * binds the views, then initEvent builds the popup, the footer, the presenter, the adapter and the
 * SwipeRefreshHelper, so binding must come first. Each onResume starts a refresh after a short
 * delay. The helper's callbacks choose the page, and request sends the stored user id, that page
 * and a size of "10" to the presenter. The presenter answers through the RushBuyView methods:
 * setActivitiesList replaces or appends rows according to the helper's status, setEmpty marks the
 * end with a footer, and win or noWin fill and show the popup.
 */
package com.tortelin.businesshelp.ui.activites;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortelin.businesshelp.R;
import com.tortelin.businesshelp.models.entity.Activities;
import com.tortelin.businesshelp.models.sp.SPUserInfo;
import com.tortelin.businesshelp.presenter.RushBuyPresenter;
import com.tortelin.businesshelp.presenter.impl.RushBuyPresenterImpl;
import com.tortelin.businesshelp.ui.adapters.RushBuyAdapter;
import com.tortelin.businesshelp.ui.common.BaseActivity;
import com.tortelin.businesshelp.ui.common.SwipeRefreshHelper;
import com.tortelin.businesshelp.ui.common.ToolbarHelp;
import com.tortelin.businesshelp.ui.view.RushBuyView;
import com.tortelin.businesshelp.utils.T;

import java.util.ArrayList;
import java.util.List;

public class RushBuyActivity extends BaseActivity implements RushBuyView {

    @Bind(R.id.listView)
    ListView mListView;
    @Bind(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    private View mPopupView;
    private PopupWindow mPopupWindow;
    private TextView mPopupTitle, mPopupInfo;
    private ImageView mPopupImage;
    private Button mPopupClick;

    private View mFooterView;

    private RushBuyPresenter mPresenter;
    private SwipeRefreshHelper mSwipeHelper;

    private List<Activities.Data> mList;
    private RushBuyAdapter mAdapter;

    /**
     * The last page requested, counted from 1. Refresh resets it to 1 and load increments it
     * before requesting, so it counts pages asked for, not pages received.
     */
    private int mPage = 1;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rush_buy);
        ToolbarHelp.setup(this, "宝贝疯抢", R.mipmap.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Must run before initEvent, which reads mListView and swipeRefresh; without it those
        // fields are still null.
        ButterKnife.bind(this);

        initEvent();
    }

    @Override
    protected void initEvent() {
        // The popup is inflated once and reused: win and noWin only swap its image, texts and
        // button listener.
        mPopupView = getLayoutInflater().inflate(R.layout.dialog_win, null, false);
        mPopupClick = (Button) mPopupView.findViewById(R.id.click);
        mPopupTitle = (TextView) mPopupView.findViewById(R.id.title);
        mPopupInfo = (TextView) mPopupView.findViewById(R.id.info);
        mPopupImage = (ImageView) mPopupView.findViewById(R.id.image);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Sized to the full display width and height and made focusable, so while shown it covers
        // the screen and takes input.
        mPopupWindow = new PopupWindow(mPopupView, dm.widthPixels, dm.heightPixels, true);

        // One footer instance is kept so that setEmpty can add it and onRefresh can remove that
        // same view.
        mFooterView = getLayoutInflater().inflate(R.layout.footer_empty, null, false);

        mPresenter = new RushBuyPresenterImpl(this);

        mList = new ArrayList<>();
        mAdapter = new RushBuyAdapter(this, mList);
        mAdapter.setClick(new RushBuyAdapter.OnClick() {
            @Override
            public void click(String id) {
                // A row click sends the stored user id together with the clicked row's id to the
                // presenter.
                mPresenter.goActivities(SPUserInfo.getInstance(RushBuyActivity.this).getId(), id);
            }
        });
        mListView.setAdapter(mAdapter);
        mSwipeHelper = new SwipeRefreshHelper(swipeRefresh, mListView,
                new SwipeRefreshHelper.OnSwipeRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Removing the footer before reloading lets setEmpty add it again if the
                        // new data also runs out.
                        if (mListView.getFooterViewsCount() > 0) mListView.removeFooterView(mFooterView);
                        mPage = 1;
                        refresh();
                    }

                    @Override
                    public void onLoad() {
                        // For example, after a refresh mPage is 1, so the first load makes it 2
                        // and requests page 2.
                        mPage++;
                        load(mPage);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume runs on every return to the screen, so the list is reloaded from page 1 each
        // time, starting 256 ms after the resume.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(true);
                // setRefreshing(true) only shows the spinner, so the helper's onRefresh is called
                // as well.
                mSwipeHelper.onRefresh();
            }
        }, 256);
    }

    @Override
    protected void onDestroy() {
        // The rows' countdowns and the result popup would otherwise outlive the screen.
        mAdapter.cancelTimers();
        mPopupWindow.dismiss();
        super.onDestroy();
    }

    private void refresh() {
        // refresh always asks for page 1, whatever mPage holds.
        request(1);
    }

    private void load(int page) {
        request(page);
    }

    private void request(int page) {
        // The page number is sent as a string, with a fixed page size of "10".
        mPresenter.getActivities(SPUserInfo.getInstance(this).getId(), String.valueOf(page), "10");
    }

    @Override
    public void showLoading() {
        // Skips the call when the spinner is already showing, for example after a pull gesture or
        // the resume handler has started it.
        if (!swipeRefresh.isRefreshing()) swipeRefresh.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void showError(String message) {
        T.showShort(this, message);
    }

    @Override
    public void showToast(String message) {
        T.showLong(this, message);
    }

    @Override
    public void setActivitiesList(Activities activities) {
        // The helper's status decides the merge. STATUS_REFRESH replaces the rows and STATUS_LOAD
        // appends them, so 10 shown rows plus a 10-row load give 20.
        switch (mSwipeHelper.getCurrentStatus()) {
            case SwipeRefreshHelper.STATUS_REFRESH:
                mList.clear();
                mList.addAll(activities.getData());
                break;
            case SwipeRefreshHelper.STATUS_LOAD:
                mList.addAll(activities.getData());
                break;
        }
        // Runs for any status. Under STATUS_NO_MORE from setEmpty the list stays unchanged.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setEmpty() {
        // The count check adds the footer at most once.
        mSwipeHelper.setStatus(SwipeRefreshHelper.STATUS_NO_MORE);
        if (mListView.getFooterViewsCount() == 0) {
            mListView.addFooterView(mFooterView);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void win() {
        mPopupImage.setImageResource(R.mipmap.result_smile);
        mPopupTitle.setText("恭喜您,中奖了!");
        mPopupInfo.setText("请到消息中心查看详情");
        mPopupClick.setText("去看看");
        // mListView serves only as the anchor for attaching the popup; bottom-centre gravity with
        // zero offsets, together with its full-screen size, places it over the whole display.
        mPopupWindow.showAtLocation(mListView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The button listener is replaced on each call, so the button acts on whichever result was
        // shown last.
        mPopupClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before MessageActivity opens.
                mPopupWindow.dismiss();
                startActivity(new Intent(RushBuyActivity.this, MessageActivity.class));
            }
        });
    }

    @Override
    public void noWin() {
        mPopupImage.setImageResource(R.mipmap.result_cry);
        mPopupTitle.setText("没关系,明天再来吧");
        mPopupInfo.setText(" ");
        mPopupClick.setText("再看看");
        mPopupWindow.showAtLocation(mListView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        mPopupClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
    }

}
