/*
 * Shows an activities screen: a list with an auto-turning banner as its header and two fixed
 * entries built from mImages. initEvent creates the presenter, requests banner data, adds the
 * header and the adapter, and maps item clicks to the rush-buy or free-insurance screen. The
 * presenter answers through the ActivitiesView methods, and setBanner fills the banner pages. The
 * banner turns only between onResume and onPause, and onDestroyView unbinds the views.
 */
package com.tortelin.businesshelp.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.tortelin.businesshelp.R;
import com.tortelin.businesshelp.models.entity.Banner;
import com.tortelin.businesshelp.presenter.ActivitiesPresenter;
import com.tortelin.businesshelp.presenter.impl.ActivitiesPresenterImpl;
import com.tortelin.businesshelp.ui.activites.FreeInsuranceActivity;
import com.tortelin.businesshelp.ui.activites.RushBuyActivity;
import com.tortelin.businesshelp.ui.adapters.ActivitiesAdapter;
import com.tortelin.businesshelp.ui.adapters.BannerAdapter;
import com.tortelin.businesshelp.ui.common.BaseFragment;
import com.tortelin.businesshelp.ui.view.ActivitiesView;
import com.tortelin.businesshelp.utils.Loading;
import com.tortelin.businesshelp.utils.T;

import java.util.ArrayList;
import java.util.List;

public class ActivitiesFragment extends BaseFragment implements ActivitiesView {
    @Bind(R.id.listView)
    ListView mListView;

    private ActivitiesPresenter mPresenter;
    private ConvenientBanner mConvenientBanner;
    /**
     * getData boxes these into the adapter's list in this order.
     */
    private int[] mImages = new int[]{
            R.mipmap.activity, R.mipmap.free_insurance
    };
    private ActivitiesAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activities, container, false);
        ButterKnife.bind(this, view);
        initEvent();
        return view;
    }

    @Override
    protected void initEvent() {
        mPresenter = new ActivitiesPresenterImpl(this);
        mPresenter.getBanner("10");
        // The header is added before setAdapter, which ListView requires on older Android
        // versions.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.item_banner, null);
        mListView.addHeaderView(header);
        mAdapter = new ActivitiesAdapter(getContext(), getData());
        mListView.setAdapter(mAdapter);
        // The banner is looked up inside the header view.
        mConvenientBanner = (ConvenientBanner) header.findViewById(R.id.convenientBanner);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts the header as row 0, so the switch goes by id, which comes from
                // the adapter; any id other than 0 or 1 opens nothing.
                switch ((int) id) {
                    case 0: //限时抢购
                        startActivity(new Intent(getActivity(), RushBuyActivity.class));
                        break;
                    case 1: //免费领取保险
                        startActivity(new Intent(getActivity(), FreeInsuranceActivity.class));
                        break;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Flips pages every 2000 ms; onPause stops it, so turning pauses along with the fragment.
        mConvenientBanner.startTurning(2000);
    }

    @Override
    public void onPause() {
        super.onPause();
        mConvenientBanner.stopTurning();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private List<Integer> getData() {
        List<Integer> data = new ArrayList<>();
        for (int image : mImages) {
            data.add(image);
        }
        return data;
    }

    @Override
    public void setBanner(Banner banner) {
        // Each page is built by a new BannerAdapter holder from the entries of banner.getDatas.
        mConvenientBanner.setPages(new CBViewHolderCreator<BannerAdapter>() {
            @Override
            public BannerAdapter createHolder() {
                return new BannerAdapter();
            }
        }, banner.getDatas())
                .setPageTransformer(ConvenientBanner.Transformer.DefaultTransformer);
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
    }
}
