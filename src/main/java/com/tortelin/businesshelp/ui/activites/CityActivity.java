/*
 * Lets the user pick a province and then a city from the local district table and returns the
 * choice to the calling screen. The activity hosts the fragments in R.id.container and implements
 * CitySelectListener. ProvinceFragment calls replace with a CityFragment carrying the tapped
 * province's name and id, and the final value comes back through result, which sets RESULT_OK and
 * finishes. Back from the city list returns to the provinces; back from the provinces leaves
 * without a result.
 */
package com.tortelin.businesshelp.ui.activites;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortelin.businesshelp.R;
import com.tortelin.businesshelp.db.DBHelper;
import com.tortelin.businesshelp.models.entity.District;
import com.tortelin.businesshelp.ui.common.BaseActivity;
import com.tortelin.businesshelp.ui.common.BaseFragment;
import com.tortelin.businesshelp.ui.common.CitySelectListener;
import com.tortelin.businesshelp.ui.fragments.CityFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市选择
 * Shows the provinces first; a tap replaces them with the cities of that province (CityFragment,
 * on the back stack). The chosen "province/city" goes back to the caller as the extra "city".
 */
public class CityActivity extends BaseActivity implements CitySelectListener {
    /**
     * Extra read by MeInfoActivity.onActivityResult for request code 0.
     */
    public static final String CITY = "city";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);
        // A recreated activity gets its fragments back from the FragmentManager.
        if (savedInstanceState == null) {
            initEvent();
        }
    }

    @Override
    protected void initEvent() {
        // Each fragment brings its own toolbar (fragment_province) and makes it the action bar.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, new ProvinceFragment())
                .commit();
    }

    @Override
    public void result(String val) {
        // val is passed through unchanged, and the caller reads it as the String extra CITY.
        setResult(RESULT_OK, new Intent().putExtra(CITY, val));
        finish();
    }

    @Override
    public void replace(Fragment fragment) {
        // On the back stack, so CityFragment's back arrow (popBackStack) shows the provinces again.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * 省份列表
     * The top level of the district table, in the layout CityFragment uses.
     */
    public static class ProvinceFragment extends BaseFragment {
        /**
         * parentid of the provinces in the district table.
         */
        private static final String ROOT = "0";

        @Bind(R.id.toolbar)
        Toolbar toolbar;
        @Bind(R.id.listView)
        ListView listView;

        private AppCompatActivity activity;
        private CitySelectListener mCallback;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Kept for the toolbar setup in onCreateView and for the back arrow.
            activity = (AppCompatActivity) getActivity();
            // The host must implement CitySelectListener; otherwise this cast throws
            // ClassCastException when the fragment is created.
            mCallback = (CitySelectListener) getActivity();
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_province, container, false);
            ButterKnife.bind(this, view);
            toolbar.setTitle("请选择省份");
            toolbar.setNavigationIcon(R.mipmap.back);
            // Done in onCreateView rather than onCreate because the view is rebuilt when the
            // fragment returns from the back stack, and the new toolbar must become the action bar
            // again.
            activity.setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // At this level nothing is on the back stack, so back finishes the activity.
                    activity.onBackPressed();
                }
            });

            // Needs listView bound, so it comes after ButterKnife.bind.
            initEvent();

            return view;
        }

        @Override
        protected void initEvent() {
            // A new helper is made on each view creation, so the list is read again each time the
            // provinces come back.
            DBHelper dbHelper = new DBHelper(getActivity());
            //数据库查询省份列表
            final List<District> districts = dbHelper.getDistrict(ROOT);
            List<String> list = new ArrayList<>();
            // Names are added in the same order as districts, so a row's position is its index in
            // districts.
            for (District d : districts) {
                list.add(d.getName());
            }
            listView.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.item_text, list));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // For example, tapping the third row gives districts.get(2), whose name and id
                    // go to CityFragment under its PROVINCE and ID keys.
                    District district = districts.get(position);
                    Bundle bundle = new Bundle();
                    bundle.putString(CityFragment.PROVINCE, district.getName());
                    bundle.putString(CityFragment.ID, district.getId());
                    CityFragment fragment = new CityFragment();
                    fragment.setArguments(bundle);
                    mCallback.replace(fragment);
                }
            });
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            // Clears the bound views when the view goes, as it does when CityFragment replaces
            // this fragment, while the fragment itself stays on the back stack.
            ButterKnife.unbind(this);
        }
    }
}
