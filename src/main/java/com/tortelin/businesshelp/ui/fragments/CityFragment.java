/*
 * Lets the user pick a city within one province. The district list for the ID argument is read
 * through DBHelper and shown by name, and a tap sends "province/name+suffix" back to the host
 * through CitySelectListener.result. The host must be an AppCompatActivity that implements
 * CitySelectListener, which onCreate checks by casting, and it must pass both the PROVINCE and ID
 * arguments. The toolbar's back arrow pops the fragment back stack.
 */
package com.tortelin.businesshelp.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.tortelin.businesshelp.ui.common.BaseFragment;
import com.tortelin.businesshelp.ui.common.CitySelectListener;

import java.util.ArrayList;
import java.util.List;

public class CityFragment extends BaseFragment {
    /**
     * Argument keys: ID picks the districts to list, and PROVINCE is the text placed before the
     * slash in the result.
     */
    public static final String PROVINCE = "province";
    public static final String ID = "id";

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.listView)
    ListView listView;

    private AppCompatActivity activity;
    private CitySelectListener mCallback;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each failed cast is rethrown with a message naming the required host type, so a wrong
        // host fails at creation.
        try {
            activity = (AppCompatActivity) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException("请继承AppCompatActivity");
        }

        try {
            mCallback = (CitySelectListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException("must implement CitySelectListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_province, container, false);
        ButterKnife.bind(this, view);
        toolbar.setTitle("请选择城市");
        toolbar.setNavigationIcon(R.mipmap.back);
        activity.setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.getSupportFragmentManager().popBackStack();
            }
        });

        initEvent();

        return view;
    }


    @Override
    protected void initEvent() {
        // Arguments must be set; with none, getArguments returns null and the lookup below throws.
        DBHelper dbHelper = new DBHelper(getActivity());
        //数据库查询对应编号的城市列表
        final List<District> districts = dbHelper.getDistrict(getArguments().getString(ID));
        // Names are added in the order of districts, so a list position indexes districts
        // directly.
        List<String> list = new ArrayList<>();
        for (District d : districts) {
            list.add(d.getName());
        }
        listView.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.item_text, list));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //回传"省份/城市名+尾缀"
                District district = districts.get(position);
                // Example: PROVINCE "P", name "N" and suffix "S" send "P/NS".
                mCallback.result(String.format("%s/%s", getArguments().getString(PROVINCE),
                        district.getName() + district.getSuffix()));
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
