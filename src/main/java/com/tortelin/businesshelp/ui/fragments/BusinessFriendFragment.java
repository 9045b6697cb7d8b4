/*
 * Shows a paged news list with pull-to-refresh and load-more, and opens a news detail screen for a
 * tapped item. SwipeRefreshHelper reports pulls and load requests, and the fragment turns them
 * into requests for page 1 or for the next page. The presenter answers through setData, setEmpty
 * and showError. mPage, mData and the helper's status are the shared state: the status tells
 * setData whether to replace or append, and tells showError whether to roll the page counter back.
 * A refresh starts automatically shortly after each resume.
 */
package com.tortelin.businesshelp.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortelin.businesshelp.R;
import com.tortelin.businesshelp.models.entity.News;
import com.tortelin.businesshelp.presenter.BusinessFriendPresenter;
import com.tortelin.businesshelp.presenter.impl.BusinessFriendPresenterImpl;
import com.tortelin.businesshelp.ui.activites.NewsDetailActivity;
import com.tortelin.businesshelp.ui.adapters.BusinessFriendAdapter;
import com.tortelin.businesshelp.ui.common.BaseFragment;
import com.tortelin.businesshelp.ui.common.SwipeRefreshHelper;
import com.tortelin.businesshelp.ui.view.BusinessFriendView;
import com.tortelin.businesshelp.utils.T;

import java.util.ArrayList;
import java.util.List;

public class BusinessFriendFragment extends BaseFragment implements BusinessFriendView {
    @Bind(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @Bind(R.id.listView)
    ListView mListView;
    private SwipeRefreshHelper mHelper;
    private BusinessFriendPresenter mPresenter;

    private BusinessFriendAdapter mAdapter;
    private List<News.Data> mData;
    /**
     * Page last requested; a pull resets it to 1 and each load-more raises it by one.
     */
    private int mPage = 1;
    /**
     * Marks the end of the data: setEmpty adds it once and a pull removes it.
     */
    private View mFooterView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_business_friend, container, false);
        ButterKnife.bind(this, view);
        initEvent();
        return view;
    }

    @Override
    protected void initEvent() {
        mFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.footer_empty, null, false);
        mPresenter = new BusinessFriendPresenterImpl(this);
        mData = new ArrayList<>();
        mAdapter = new BusinessFriendAdapter(getActivity(), mData);
        mListView.setAdapter(mAdapter);
        mHelper = new SwipeRefreshHelper(mSwipeRefresh, mListView, new SwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onRefresh() {
                mListView.removeFooterView(mFooterView);
                mPage = 1;
                refresh();
            }

            @Override
            public void onLoad() {
                mPage += 1;
                load(mPage);
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                News.Data data = (News.Data) parent.getItemAtPosition(position);
                getActivity().startActivity(new Intent(getActivity(), NewsDetailActivity.class)
                .putExtra("id",data.getNewsid()));
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();

        // Runs 256 ms after each resume. If onDestroyView runs in the meantime, unbind has nulled
        // mSwipeRefresh and the check skips the refresh.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mSwipeRefresh != null) {
                    mSwipeRefresh.setRefreshing(true);
                    mHelper.onRefresh();
                }
            }
        }, 256);
    }

    private void load(int page) {
        request(page);
    }

    private void refresh() {
        request(1);
    }

    /**
     * The only request path: load and refresh differ only in the page, which is sent as a string
     * along with a fixed second argument of "10".
     */
    private void request(int page) {
        mPresenter.getNewsList(String.valueOf(page), "10");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void setData(News news) {
        // A refresh replaces the list and a load appends. Any other status, such as the
        // STATUS_NO_MORE set by setEmpty, keeps the data and only notifies.
        switch (mHelper.getCurrentStatus()) {
            case SwipeRefreshHelper.STATUS_REFRESH: //下拉刷新
                mData.clear();
                // Example: with ten items shown, a load of ten more gives twenty, and a refresh
                // afterwards leaves only page 1's items.
                mData.addAll(news.getData());
                break;
            case SwipeRefreshHelper.STATUS_LOAD: //上拉加载
                mData.addAll(news.getData());
                break;
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setEmpty() {
        // The count check keeps the footer from being added twice.
        mHelper.setStatus(SwipeRefreshHelper.STATUS_NO_MORE);
        if (mListView.getFooterViewsCount() == 0) {
            // The false argument makes the footer unselectable, so tapping it fires no item click.
            mListView.addFooterView(mFooterView, null, false);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoading() {
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(true);
        }
    }

    @Override
    public void hideLoading() {
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Example: a failed load of page 3 sets mPage back to 2, so the next onLoad asks for page 3
     * again.
     */
    @Override
    public void showError(String message) {
        // A page that did not load is asked for again by the next load-more.
        if (mHelper.getCurrentStatus() == SwipeRefreshHelper.STATUS_LOAD) mPage -= 1;
        T.showShort(getActivity(), message);
    }

    @Override
    public void showToast(String message) {
        T.showLong(getActivity(), message);
    }
}
