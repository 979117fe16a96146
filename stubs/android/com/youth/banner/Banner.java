// Stand-in for youth Banner: a ViewPager of images, each page made and filled by the given image loader,
// going round in a loop (one extra page at each end: the last image before the first and the first after
// the last, so n images make n + 2 pages, loaded in page order), turning by itself every delay, with a row
// of dots and a click listener told the 1-based number of the image tapped.
package com.youth.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds every page up front and loops with one extra page at each end, as the library's Banner
 * does. It differs from the library in the indicator styles and gravities it honours and in always
 * starting auto-play.
 */
public class Banner extends FrameLayout {

    private final ViewPager mPager;
    private final LinearLayout mIndicator;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<View> mPages = new ArrayList<>();
    private List<?> mImages = new ArrayList<>();
    private ImageLoaderInterface mLoader;
    private OnBannerClickListener mClickListener;
    private int mDelayTime = 2000;
    private int mStyle = BannerConfig.CIRCLE_INDICATOR;
    private int mIndicatorGravity = Gravity.CENTER;
    private boolean mAutoPlay;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            int count = mPages.size() - 2;
            if (count > 1) {
                int item = mPager.getCurrentItem();
                if (item >= count + 1) {
                    // the last page was reached without the jump back (scroll not settled yet)
                    item = 1;
                    mPager.setCurrentItem(item, false);
                }
                mPager.setCurrentItem(item + 1);
                schedule();
            }
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        int pad = dp(8);
        mIndicator.setPadding(pad, pad, pad, pad);
        addView(mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // from an end page jump to the same image in the middle
                int count = mPages.size() - 2;
                int item = mPager.getCurrentItem();
                if (state == ViewPager.SCROLL_STATE_IDLE && count > 0 && (item == 0 || item == count + 1)) {
                    mPager.setCurrentItem(item == 0 ? count : 1, false);
                }
            }
        });
    }

    private int dp(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    public Banner setImages(List<?> images) {
        mImages = images;
        return this;
    }

    public Banner setImageLoader(ImageLoaderInterface loader) {
        mLoader = loader;
        return this;
    }

    /** Time each page shows during auto-play, in ms. */
    public Banner setDelayTime(int delayTime) {
        mDelayTime = delayTime;
        return this;
    }

    /** BannerConfig.CIRCLE_INDICATOR shows the dots; any other style shows none. */
    public Banner setBannerStyle(int style) {
        // Only the dot row is drawn; the library's number and title indicator styles show nothing
        // in this stub.
        mStyle = style;
        return this;
    }

    public Banner setIndicatorGravity(int gravity) {
        // Only BannerConfig.RIGHT moves the dots. BannerConfig.LEFT, which the library places at
        // the left, is centred here like any other value.
        mIndicatorGravity = gravity == BannerConfig.RIGHT ? Gravity.END : Gravity.CENTER;
        return this;
    }

    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            mPager.setPageTransformer(true, transformer.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public Banner setOnBannerClickListener(OnBannerClickListener listener) {
        mClickListener = listener;
        return this;
    }

    /** Makes the pages from the images set so far and starts auto-play. */
    @SuppressWarnings("unchecked")
    public Banner start() {
        stopAutoPlay();
        mPages.clear();
        int count = mImages.size();
        for (int page = 0; count > 0 && page < count + 2; page++) {
            int image = (page + count - 1) % count;
            View view = mLoader.createImageView(getContext());
            mLoader.displayImage(getContext(), mImages.get(image), view);
            if (mClickListener != null) {
                view.setOnClickListener(v -> mClickListener.OnBannerClick(image + 1));
            }
            mPages.add(view);
        }
        mPager.setAdapter(new PagesAdapter());
        mPager.setCurrentItem(count > 0 ? 1 : 0, false);
        mIndicator.setGravity(mIndicatorGravity);
        mIndicator.removeAllViews();
        for (int i = 0; mStyle == BannerConfig.CIRCLE_INDICATOR && i < count; i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(7), dp(7));
            lp.setMargins(dp(3), 0, dp(3), 0);
            mIndicator.addView(new View(getContext()), lp);
        }
        showIndicator();
        // Auto-play always starts here, while the library's start() leaves it off once
        // isAutoPlay(false) was set; this stub offers no such setter.
        startAutoPlay();
        return this;
    }

    private void showIndicator() {
        int count = mPages.size() - 2;
        int current = count > 0 ? (mPager.getCurrentItem() + count - 1) % count : 0;
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == current ? 0xffffffff : 0x88ffffff);
            mIndicator.getChildAt(i).setBackground(dot);
        }
    }

    public void startAutoPlay() {
        mAutoPlay = true;
        schedule();
    }

    private void schedule() {
        mHandler.removeCallbacks(mNext);
        mHandler.postDelayed(mNext, mDelayTime);
    }

    public void stopAutoPlay() {
        mAutoPlay = false;
        mHandler.removeCallbacks(mNext);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // a finger on the banner holds auto-play
        if (mAutoPlay) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                mHandler.removeCallbacks(mNext);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                schedule();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mNext);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAutoPlay) {
            schedule();
        }
    }

    private class PagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mPages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = mPages.get(position);
            container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
