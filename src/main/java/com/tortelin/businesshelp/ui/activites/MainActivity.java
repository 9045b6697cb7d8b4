package com.tortelin.businesshelp.ui.activites;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortelin.businesshelp.R;
import com.tortelin.businesshelp.models.Impl.TemplateModelImpl;
import com.tortelin.businesshelp.models.TemplateModel;
import com.tortelin.businesshelp.models.entity.Base;
import com.tortelin.businesshelp.models.entity.Template;
import com.tortelin.businesshelp.models.sp.SPUserInfo;
import com.tortelin.businesshelp.ui.adapters.MainPagerAdapter;
import com.tortelin.businesshelp.ui.adapters.PhonePagerAdapter;
import com.tortelin.businesshelp.ui.common.BaseActivity;
import com.tortelin.businesshelp.ui.fragments.DialFragment;
import com.tortelin.businesshelp.ui.fragments.MeFragment;
import com.tortelin.businesshelp.ui.fragments.MyShopFragment;
import com.tortelin.businesshelp.utils.BitmapUtils;
import com.tortelin.businesshelp.utils.Loading;
import com.tortelin.businesshelp.utils.T;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import me.iwf.photopicker.utils.PhotoPickerIntent;

import wang.kaizen.MessageEvent;
import wang.kaizen.action.Event;

/**
 * 主界面
 * Four sections switched by the bottom bar: home (MainPagerAdapter), phone (PhonePagerAdapter),
 * my shop (MyShopFragment) and me (MeFragment). The two fragments share one container and are
 * shown or hidden there.
 */
public class MainActivity extends BaseActivity implements MyShopFragment.OnEditListener, Event {

    private static final String TAG_SHOP = "shop";
    private static final String TAG_ME = "me";
    /**
     * Request codes of the template photo: the picker result and the storage permission.
     */
    private static final int PHOTO = 1;
    private static final int PERMISSION_READ = 3;
    private static final int COLOR_SELECTED = 0xFF2196F3;
    private static final int COLOR_NORMAL = 0xFF666666;

    @Bind(R.id.homeLayout)
    LinearLayout mHomeLayout;
    @Bind(R.id.homeTabs)
    LinearLayout mHomeTabs;
    @Bind(R.id.homePager)
    ViewPager mHomePager;
    @Bind(R.id.phoneLayout)
    LinearLayout mPhoneLayout;
    @Bind(R.id.phoneTabs)
    LinearLayout mPhoneTabs;
    @Bind(R.id.phonePager)
    ViewPager mPhonePager;
    @Bind(R.id.container)
    FrameLayout mContainer;
    @Bind(R.id.bottomBar)
    RadioGroup mBottomBar;

    private TemplateModel mModel;
    /**
     * The template whose photo is being picked, and whether its edit still waits for the answer.
     */
    private Template.Data mPhotoTemplate;
    private boolean isEditing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        initEvent();
    }

    @Override
    protected void initEvent() {
        mModel = new TemplateModelImpl();
        setupPager(mHomePager, mHomeTabs, new MainPagerAdapter(getSupportFragmentManager(), this));
        mBottomBar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                select(checkedId);
            }
        });
        select(mBottomBar.getCheckedRadioButtonId());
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

    /**
     * 切换栏目
     *
     * @param id the checked bottom button
     */
    private void select(int id) {
        mHomeLayout.setVisibility(id == R.id.tabHome ? View.VISIBLE : View.GONE);
        mPhoneLayout.setVisibility(id == R.id.tabPhone ? View.VISIBLE : View.GONE);
        mContainer.setVisibility(id == R.id.tabShop || id == R.id.tabMe ? View.VISIBLE : View.GONE);
        for (int i = 0; i < mBottomBar.getChildCount(); i++) {
            TextView button = (TextView) mBottomBar.getChildAt(i);
            button.setTextColor(button.getId() == id ? COLOR_SELECTED : COLOR_NORMAL);
        }
        // The phone pages are made on first use, so the dial keypad does not open over another
        // section at start.
        if (id == R.id.tabPhone && mPhonePager.getAdapter() == null) {
            setupPager(mPhonePager, mPhoneTabs, new PhonePagerAdapter(getSupportFragmentManager()));
        }
        // DialFragment opens its keypad on resume while its visible hint is set, so the hint
        // follows the phone section as well as the pager.
        DialFragment dial = DialFragment.getInstance();
        if (mPhonePager.getAdapter() != null && mPhonePager.getCurrentItem() == 0 && dial.isAdded()
                && dial.getUserVisibleHint() != (id == R.id.tabPhone)) {
            dial.setUserVisibleHint(id == R.id.tabPhone);
            if (id == R.id.tabPhone) {
                dial.showDialKeyboard();
            }
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment shop = fm.findFragmentByTag(TAG_SHOP);
        Fragment me = fm.findFragmentByTag(TAG_ME);
        if (id == R.id.tabShop && shop == null) {
            transaction.add(R.id.container, new MyShopFragment(), TAG_SHOP);
        } else if (shop != null) {
            if (id == R.id.tabShop) {
                transaction.show(shop);
            } else {
                transaction.hide(shop);
            }
        }
        if (id == R.id.tabMe && me == null) {
            transaction.add(R.id.container, new MeFragment(), TAG_ME);
        } else if (me != null) {
            if (id == R.id.tabMe) {
                transaction.show(me);
            } else {
                transaction.hide(me);
            }
        }
        transaction.commit();
    }

    /**
     * Sets the adapter and adds one tab button per page title.
     */
    private void setupPager(final ViewPager pager, final LinearLayout tabs, PagerAdapter adapter) {
        pager.setAdapter(adapter);
        tabs.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(this);
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 24, 0, 24);
            final int position = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        markTab(tabs, 0);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markTab(tabs, position);
            }
        });
    }

    private void markTab(LinearLayout tabs, int position) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setSelected(i == position);
            ((TextView) tabs.getChildAt(i)).setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    /**
     * 模板图片: picks one photo for a template of type 1.
     */
    @Override
    public void setPhoto(Template.Data data) {
        mPhotoTemplate = data;
        // From API 23 reading the pictures must be granted at runtime, as in MeInfoActivity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_READ);
        } else {
            getPhoto();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_READ:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    getPhoto();
                else
                    T.showShort(this, "没有查看图片的权限");
                break;
            default:
                // Requests of the fragments (ContactFragment's code 2) are passed on by super.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 获取照片
     */
    private void getPhoto() {
        PhotoPickerIntent intent = new PhotoPickerIntent(this);
        intent.setPhotoCount(1);
        intent.setShowCamera(true);
        intent.setShowGif(true);
        startActivityForResult(intent, PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == PHOTO) {
            ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            String photo = BitmapUtils.INSTANCE.toDataUri(BitmapUtils.INSTANCE.decodePhoto(photos.get(0)));
            Loading.shows(this, "请稍等...");
            isEditing = true;
            // Only the photo is sent; the other fields of a type 1 template stay empty, as
            // EditActivitiesActivity leaves the fields it does not edit.
            mModel.templateEdit(SPUserInfo.getInstance(this).getId(), mPhotoTemplate.getMid(), photo,
                    "", "", "", "", "", "", "", "", "");
        }
    }

    /**
     * templateEdit answers with what 1 (obj: the parsed Base); -1 is a network failure, which
     * MyShopFragment already shows.
     */
    @Override
    public void onEvent(MessageEvent event) {
        if (!isEditing) {
            return;
        }
        switch (event.getWhat()) {
            case 1:
                if (event.getObj() == null || event.getObj() instanceof Base) {
                    isEditing = false;
                    Loading.dismiss();
                    T.showShort(this, event.getMessage());
                    reloadTemplates();
                }
                break;
            case -1:
                isEditing = false;
                Loading.dismiss();
                break;
        }
    }

    /**
     * Asks MyShopFragment.handler to reload the template list of the signed-in user.
     */
    private void reloadTemplates() {
        Message message = Message.obtain();
        message.arg1 = Integer.parseInt(SPUserInfo.getInstance(this).getId());
        MyShopFragment.handler.sendMessage(message);
    }
}
