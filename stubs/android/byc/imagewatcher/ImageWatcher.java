/*
 * Stand-in for ImageWatcher (byc.imagewatcher.ImageWatcher): a full-screen overlay placed in a layout. show()
 * makes it visible and pages through the given pictures (a ViewPager), each loaded by the app's Loader from its
 * url; the thumbnail shows while loading, the error image on failure. A tap closes it, a long press calls the
 * listener, and handleBackPressed() closes it when open.
 */
package byc.imagewatcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ImageWatcher extends FrameLayout {

    /** Loads the picture at url and reports to the callback. */
    public interface Loader {
        void load(Context context, String url, LoadCallback callback);
    }

    public interface LoadCallback {
        void onResourceReady(Bitmap resource);

        void onLoadStarted(Drawable placeholder);

        void onLoadFailed(Drawable errorDrawable);
    }

    public interface OnPictureLongPressListener {
        void onPictureLongPress(ImageView pictureView, String url, int pos);
    }

    private final ViewPager pager;
    private final TextView index;
    private Loader loader;
    private OnPictureLongPressListener longPressListener;
    private int errorImageRes;
    private final List<String> urls = new ArrayList<>();
    private final List<ImageView> thumbs = new ArrayList<>();

    public ImageWatcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF000000);
        setClickable(true);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        index = new TextView(context);
        index.setTextColor(0xFFFFFFFF);
        index.setTextSize(16);
        index.setPadding(0, 24, 0, 0);
        addView(index, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        setVisibility(GONE);
    }

    /** Room left at the top for a translucent status bar, in pixels. */
    public void setTranslucentStatus(int statusBarHeight) {
        setPadding(0, statusBarHeight, 0, 0);
    }

    public void setErrorImageRes(int resId) {
        errorImageRes = resId;
    }

    public void setOnPictureLongPressListener(OnPictureLongPressListener listener) {
        longPressListener = listener;
    }

    public void setLoader(Loader loader) {
        this.loader = loader;
    }

    /** Opens at the tapped thumbnail, paging through the urls (thumbnails[i] shows urls[i] small). */
    public void show(ImageView clicked, List<ImageView> thumbnails, List<String> urlList) {
        urls.clear();
        urls.addAll(urlList);
        thumbs.clear();
        thumbs.addAll(thumbnails);
        pager.setAdapter(new Pages());
        int start = Math.max(0, thumbs.indexOf(clicked));
        pager.setCurrentItem(start, false);
        showIndex(start);
        setVisibility(VISIBLE);
        bringToFront();
    }

    /** Closes the viewer if it is open; true when it was. */
    public boolean handleBackPressed() {
        if (getVisibility() != VISIBLE) {
            return false;
        }
        setVisibility(GONE);
        return true;
    }

    private void showIndex(int position) {
        index.setText((position + 1) + "/" + urls.size());
    }

    private class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            if (position < thumbs.size()) {
                image.setImageDrawable(thumbs.get(position).getDrawable());
            }
            String url = urls.get(position);
            image.setOnClickListener(v -> handleBackPressed());
            image.setOnLongClickListener(v -> {
                if (longPressListener != null) {
                    longPressListener.onPictureLongPress(image, url, position);
                }
                return true;
            });
            container.addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (loader != null) {
                loader.load(getContext(), url, new LoadCallback() {
                    @Override
                    public void onResourceReady(Bitmap resource) {
                        image.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        if (placeholder != null) {
                            image.setImageDrawable(placeholder);
                        }
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        if (errorImageRes != 0) {
                            image.setImageResource(errorImageRes);
                        } else {
                            image.setImageDrawable(errorDrawable);
                        }
                    }
                });
            }
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
