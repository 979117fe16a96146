// Stand-in for youth Banner's OnBannerClickListener: a tap on a page, numbered from 1 for the first image.
package com.youth.banner.listener;

public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
