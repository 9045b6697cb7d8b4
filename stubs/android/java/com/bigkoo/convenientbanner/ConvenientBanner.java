// Stand-in for the ConvenientBanner library (com.bigkoo.convenientbanner), written from the app's
// calls: a support ViewPager whose pages come from a CBViewHolderCreator and which turns to the
// next page every startTurning interval until stopTurning.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner view usable in a layout. setPages gives it the pages' data and the holder creator;
 * startTurning(ms) moves to the next page every ms (after the last page it goes back to the
 * first) while the view is attached; stopTurning stops it. Turning may be
 * started before the pages are set: it simply has nothing to turn until then.
 */
public class ConvenientBanner<T> extends FrameLayout {

    /**
     * Page transitions. DefaultTransformer is the ViewPager's plain slide.
     */
    public enum Transformer {
        DefaultTransformer
    }

    private final List<T> mDatas = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ViewPager mViewPager;
    private PageAdapter mAdapter;
    private CBViewHolderCreator<? extends Holder<T>> mHolderCreator;
    private long mTurningTime;
    /**
     * True between startTurning and stopTurning, whether or not a turn is posted right now.
     */
    private boolean mTurning;

    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            if (!mTurning) {
                return;
            }
            int count = mAdapter.getCount();
            if (count > 1) {
                int next = (mViewPager.getCurrentItem() + 1) % count;
                // Back to the first page without sliding through all the others.
                mViewPager.setCurrentItem(next, next != 0);
            }
            mHandler.postDelayed(this, mTurningTime);
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        mAdapter = new PageAdapter();
        mViewPager.setAdapter(mAdapter);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Replaces the pages: one page per item of datas (null means none), each made by a new holder
     * from holderCreator. Shows the first page.
     */
    public ConvenientBanner<T> setPages(CBViewHolderCreator<? extends Holder<T>> holderCreator, List<T> datas) {
        mHolderCreator = holderCreator;
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        mAdapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(0, false);
        return this;
    }

    public ConvenientBanner<T> setPageTransformer(Transformer transformer) {
        // DefaultTransformer (the only one) is the ViewPager's own slide: no transformer.
        mViewPager.setPageTransformer(false, null);
        return this;
    }

    /**
     * Turns to the next page every autoTurningTime ms from now on. Calling it again restarts the
     * interval.
     */
    public ConvenientBanner<T> startTurning(long autoTurningTime) {
        mHandler.removeCallbacks(mTurn);
        mTurningTime = autoTurningTime;
        mTurning = true;
        mHandler.postDelayed(mTurn, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        mTurning = false;
        mHandler.removeCallbacks(mTurn);
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mTurn);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mTurning) {
            mHandler.removeCallbacks(mTurn);
            mHandler.postDelayed(mTurn, mTurningTime);
        }
    }

    /**
     * One view per page, made by a new holder and filled with that page's data.
     */
    private class PageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mHolderCreator == null ? 0 : mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Holder<T> holder = mHolderCreator.createHolder();
            View view = holder.createView(getContext());
            holder.UpdateUI(getContext(), position, mDatas.get(position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // New pages after setPages: every old page view is dropped and made again.
            return POSITION_NONE;
        }
    }
}
