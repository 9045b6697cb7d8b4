/*
 * Lists recent contacts read from the local database. Tapping an entry remembers its number in
 * mTel and raises a bottom popup. The call button asks the presenter to call that number with the
 * stored user id, and cancel closes the popup. Every showToast call also updates the recent record
 * for mTel.
 */
package com.tortelin.businesshelp.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.tortelin.businesshelp.models.entity.RecentContact;
import com.tortelin.businesshelp.models.sp.SPUserInfo;
import com.tortelin.businesshelp.presenter.DialPresenter;
import com.tortelin.businesshelp.presenter.impl.DialPresenterImpl;
import com.tortelin.businesshelp.ui.adapters.RecentAdapter;
import com.tortelin.businesshelp.ui.common.BaseFragment;
import com.tortelin.businesshelp.ui.view.DialView;
import com.tortelin.businesshelp.utils.Loading;
import com.tortelin.businesshelp.utils.T;

public class RecentFragment extends BaseFragment implements View.OnClickListener, DialView {

	@Bind(R.id.listView)
	ListView mListView;
	private RecentAdapter mAdapter;
	private ContactDBHelper mDBHelper;
	private DialPresenter mPresenter;
	private View mSelectorView;
	private PopupWindow mPopupWindow;
	private Button mCall;
	private Button mCancel;
	private String mTel;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_recent, container, false);

		ButterKnife.bind(this, view);

		initEvent();

		return view;
	}

	@Override
	protected void initEvent() {
		mPresenter = new DialPresenterImpl(this);
		initPopupWindow();
		mDBHelper = new ContactDBHelper(getActivity());
		// The adapter receives the recent list once, when the view is created.
		mAdapter = new RecentAdapter(getActivity(), mDBHelper.getRecent());
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				RecentContact recent = (RecentContact) adapterView.getItemAtPosition(position);
				// mTel must be set before the popup opens, because the call button and showToast
				// both read it.
				mTel = recent.getTel();
				showPopupWindow();
			}
		});

	}

	private void initPopupWindow() {
		mSelectorView = LayoutInflater.from(getActivity()).inflate(R.layout.view_call, null);
		mCall = (Button) mSelectorView.findViewById(R.id.call);
		mCall.setOnClickListener(this);
		mCancel = (Button) mSelectorView.findViewById(R.id.cancel);
		mCancel.setOnClickListener(this);

		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		float dimension = getResources().getDimension(R.dimen.call_height);
		// Full screen width, with the height taken from the call_height dimension.
		mPopupWindow = new PopupWindow(mSelectorView, dm.widthPixels, (int) dimension, true);
		mPopupWindow.setAnimationStyle(R.style.dial_keyboard_style);
	}

	private void showPopupWindow() {
		// Anchored to the fragment's root view, so it can only be shown while that view exists.
		mPopupWindow.showAtLocation(getView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	@Override
	public void onDestroyView() {
		// Dismissing first keeps the popup from outliving the view.
		mPopupWindow.dismiss();
		super.onDestroyView();
		ButterKnife.unbind(this);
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
		//更新数据库
		mDBHelper.updateRecent(mTel);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.call:
				// The popup stays open after the call request; only cancel dismisses it.
				mPresenter.call(SPUserInfo.getInstance(getActivity()).getId(), mTel);
				break;
			case R.id.cancel:
				mPopupWindow.dismiss();
				break;

		}

	}
}
