/*
 * Binds HomeFragment's layout views to its fields and sends clicks on three views to its
 * onViewClicked method, then undoes both in unbind. The constructor finds each view inside the
 * given source view and assigns it to the fragment. For each clickable view it also keeps a
 * reference in one of the private view fields, so unbind can later detach the listener. unbind may
 * run only once after the constructor; a second call throws.
 */
package com.dalvivan.life.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sunfusheng.marqueeview.MarqueeView;
import com.dalvivan.life.R;
import com.dalvivan.life.view.NoScrollListView;
import com.yanzhenjie.sofia.StatusView;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the views; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private HomeFragment target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View view2131231047;

  private View view2131231034;

  private View view2131231038;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view is not of the requested
    // class; the quoted text names the field in that error.
    target.mHomeLocationTv = Utils.findRequiredViewAsType(source, R.id.home_location_tv, "field 'mHomeLocationTv'", TextView.class);
    target.mHomeBanner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'mHomeBanner'", Banner.class);
    target.mHomeNewsShoptv = Utils.findRequiredViewAsType(source, R.id.home_news_shoptv, "field 'mHomeNewsShoptv'", MarqueeView.class);
    target.mHomeNewsMovingtv = Utils.findRequiredViewAsType(source, R.id.home_news_movingtv, "field 'mHomeNewsMovingtv'", MarqueeView.class);
    target.mHomeLv = Utils.findRequiredViewAsType(source, R.id.home_lv, "field 'mHomeLv'", NoScrollListView.class);
    target.mHomeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.home_refreshLayout, "field 'mHomeRefreshLayout'", SmartRefreshLayout.class);
    // This view is both a field and a click target, so it is found once as a plain View, cast for
    // the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.home_gif, "field 'mHomeGif' and method 'onViewClicked'");
    target.mHomeGif = Utils.castView(view, R.id.home_gif, "field 'mHomeGif'", ImageView.class);
    view2131231034 = view;
    // The debouncing listener drops a tap that arrives while an earlier click is still being
    // handled, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mStatusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'mStatusView'", StatusView.class);
    target.mHomeVp = Utils.findRequiredViewAsType(source, R.id.home_vp, "field 'mHomeVp'", ViewPager.class);
    target.mHomeVpDian = Utils.findRequiredViewAsType(source, R.id.home_vp_dian, "field 'mHomeVpDian'", LinearLayout.class);
    // Click-only views: no field is assigned, only the listener and the stored reference.
    view = Utils.findRequiredView(source, R.id.home_location, "method 'onViewClicked'");
    view2131231038 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_search, "method 'onViewClicked'");
    view2131231047 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Reading and nulling target first makes a second call fail here before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHomeLocationTv = null;
    target.mHomeBanner = null;
    target.mHomeNewsShoptv = null;
    target.mHomeNewsMovingtv = null;
    target.mHomeLv = null;
    target.mHomeRefreshLayout = null;
    target.mHomeGif = null;
    target.mStatusView = null;
    target.mHomeVp = null;
    target.mHomeVpDian = null;

    // Each listener holds the fragment through its anonymous class, so removing it lets the
    // fragment be released along with its views.
    view2131231034.setOnClickListener(null);
    view2131231034 = null;
    view2131231038.setOnClickListener(null);
    view2131231038 = null;
    view2131231047.setOnClickListener(null);
    view2131231047 = null;
  }
}
