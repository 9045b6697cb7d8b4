/*
 * Shows the user's shop templates in a list with a banner header and, for accounts whose audit
 * value is "1", an add-button footer. The template list is requested in onResume, and onEvent
 * refills the list that the adapter shares whenever a 199 event carries a Template. The presenter
 * delivers the banner through setBanner. The adapter reports per-item actions back through
 * TemplateEditListener. These either open edit screens or raise a bottom popup whose photo choice
 * is passed to the host activity through OnEditListener.
 */
package com.tortelin.businesshelp.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.tortelin.businesshelp.R;
import com.tortelin.businesshelp.models.Impl.TemplateModelImpl;
import com.tortelin.businesshelp.models.TemplateModel;
import com.tortelin.businesshelp.models.entity.Banner;
import com.tortelin.businesshelp.models.entity.Template;
import com.tortelin.businesshelp.models.sp.SPUserInfo;
import com.tortelin.businesshelp.presenter.MyShopPresenter;
import com.tortelin.businesshelp.presenter.impl.MyShopPresenterImpl;
import com.tortelin.businesshelp.ui.activites.EditActivitiesActivity;
import com.tortelin.businesshelp.ui.activites.EditStoreActivity;
import com.tortelin.businesshelp.ui.activites.EditTemplateActivity;
import com.tortelin.businesshelp.ui.adapters.BannerAdapter;
import com.tortelin.businesshelp.ui.adapters.MyShopAdapter;
import com.tortelin.businesshelp.ui.common.BaseFragment;
import com.tortelin.businesshelp.ui.common.TemplateEditListener;
import com.tortelin.businesshelp.ui.view.MyShopView;
import com.tortelin.businesshelp.utils.Loading;
import com.tortelin.businesshelp.utils.T;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import wang.kaizen.MessageEvent;
import wang.kaizen.action.Event;

public class MyShopFragment extends BaseFragment implements View.OnClickListener, Event, TemplateEditListener, MyShopView {

	private TemplateModel mModel;
	private List<Template.Data> mList;
	@Bind(R.id.listView)
	ListView mListView;
	private ImageButton mAdd;
	private MyShopAdapter mAdapter;
	private PopupWindow mPopup;
	private View mPopupView;
	private Button mPopupCancel;
	private Button mPopupDelete;
	private Button mPopupPhoto;
	private OnEditListener mListener;
	private MyShopPresenter mPresenter;
	private ConvenientBanner mConvenientBanner;

	/**
	 * Shared across instances: each message builds a fresh model and requests templates for the id
	 * in arg1. Returning false lets the Handler's own handleMessage run as well.
	 */
	public static Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message message) {
			TemplateModel model = new TemplateModelImpl();
			model.getTemplateList(String.valueOf(message.arg1));
			return false;
		}
	});

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host activity must implement OnEditListener, because editPhoto's photo button
		// forwards to it.
		try {
			mListener = (OnEditListener) getActivity();
		} catch (ClassCastException e) {
			throw new ClassCastException("must implement OnEditListener");
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_my_shop, container, false);

		// Binding must happen before initEvent, which uses mListView.
		ButterKnife.bind(this, view);

		initEvent();

		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Registering in onStart and unregistering in onStop means onEvent only runs while the
		// fragment is started.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {
		EventBus.getDefault().unregister(this);
		super.onStop();
	}

	@Override
	protected void initEvent() {
		initPopupWindow();
		// mList is created once here and handed to the adapter, so onEvent must change it in place
		// rather than replace it.
		mModel = new TemplateModelImpl();
		mList = new ArrayList<>();
		mAdapter = new MyShopAdapter(getActivity(), mList);
		mAdapter.setTemplateEdit(this);
		// The banner is a header above the templates, as in ActivitiesFragment; cid "11" is the
		// shop banner.
		View header = LayoutInflater.from(getActivity()).inflate(R.layout.item_banner, null);
		// The header and footer are added before setAdapter, which older ListView versions
		// require.
		mListView.addHeaderView(header);
		mConvenientBanner = (ConvenientBanner) header.findViewById(R.id.convenientBanner);
		mPresenter = new MyShopPresenterImpl(this);
		mPresenter.getBanner("11");
		// The add footer appears only when the stored audit value equals "1"; otherwise mAdd stays
		// null.
		if ("1".equals(SPUserInfo.getInstance(getActivity()).getAudit())) {
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_add, null);
			mListView.addFooterView(view);
			mAdd = (ImageButton) view.findViewById(R.id.add);
			mAdd.setOnClickListener(this);
		}
		mListView.setAdapter(mAdapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The list is re-requested on every resume, so edits made in the started activities show
		// up on return.
		mModel.getTemplateList(SPUserInfo.getInstance(getActivity()).getId());
		// The banner advances every 2000 ms while the fragment is resumed and stops in onPause.
		mConvenientBanner.startTurning(2000);
	}

	@Override
	public void onPause() {
		super.onPause();
		mConvenientBanner.stopTurning();
	}

	@Override
	public void onDestroyView() {
		// The popup is dismissed so it does not outlive the fragment's view; unbinding then clears
		// mListView.
		mPopup.dismiss();
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// Only the add footer registers this listener.
			case R.id.add:
				startActivity(new Intent(getActivity(), EditTemplateActivity.class));
				break;
		}
	}

	/**
	 * 收到EvnetBus消息，返回码在MessageEvent -1是返回失败
	 */
	@Override
	public void onEvent(MessageEvent messageEvent) {
		switch (messageEvent.getWhat()) {
			case -1:
				//处理网络失败回调
				T.showShort(getActivity(), messageEvent.getMessage());
				break;
			case 99:
				T.showShort(getActivity(), messageEvent.getMessage());
				// Code 99 shows its message and then reruns onResume to reload the templates and
				// restart the banner.
				onResume();
				break;
			case 199:
				// A Template payload refills the list in place because the adapter holds this same
				// mList; the empty answer ("0016", no obj) leaves it empty.
				mList.clear();
				if (messageEvent.getObj() instanceof Template) {
					Template template = (Template) messageEvent.getObj();
					mList.addAll(template.getData());
				}
				mAdapter.notifyDataSetChanged();
				break;

		}
	}

	private void initPopupWindow() {

		// Only cancel gets a listener here; delete and select are wired in editPhoto for the
		// chosen item.
		mPopupView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_selector, null);
		mPopupCancel = (Button) mPopupView.findViewById(R.id.cancel);
		mPopupCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mPopup.dismiss();
			}
		});
		mPopupDelete = (Button) mPopupView.findViewById(R.id.delete);
		mPopupPhoto = (Button) mPopupView.findViewById(R.id.select);
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		float dimension = getResources().getDimension(R.dimen.popupwindow_height);
		// The popup spans the full screen width, and its height comes from the popupwindow_height
		// dimension.
		mPopup = new PopupWindow(mPopupView, dm.widthPixels, (int) dimension, true);
		mPopup.setAnimationStyle(R.style.popup_window_style);

	}

	@Override
	public void editPhoto(final Template.Data data) {
			// The listeners are replaced on every call, so the buttons always act on the most
			// recently chosen item. Delete removes it by user id and item mid.
			mPopupDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					mModel.templateDelete(SPUserInfo.getInstance(getActivity()).getId(), data.getMid());
					mPopup.dismiss();
				}
			});
			mPopupPhoto.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					mListener.setPhoto(data);
					mPopup.dismiss();
				}
			});
			// The popup is anchored to the list and shown at the bottom centre.
			mPopup.showAtLocation(mListView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	@Override
	public void editTemplate(Template.Data data) {
		// The item travels as the "data" extra, which is also how editActivity passes it.
		startActivity(new Intent(getActivity(), EditStoreActivity.class).putExtra("data", data));
	}

	@Override
	public void editActivity(Template.Data data) {
		startActivity(new Intent(getActivity(), EditActivitiesActivity.class).putExtra("data", data));
	}

	@Override
	public void setBanner(Banner banner) {
		// Each banner page gets a new BannerAdapter holder, built from banner.getDatas().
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
		// Unlike showError's short toast, this one is shown for the long duration.
		T.showLong(getActivity(), message);
	}

	/**
	 * The contract the host activity must meet so the photo option can hand over the selected
	 * item.
	 */
	public interface OnEditListener {
		void setPhoto(Template.Data data);
	}

}
