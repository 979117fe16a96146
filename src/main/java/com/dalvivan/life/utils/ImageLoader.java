/*
 * Base banner image loader whose createImageView gives every page a RoundRectImageView, so all
 * banner images get rounded corners; subclasses supply the loading itself.
 */
package com.dalvivan.life.utils;

import android.content.Context;

import com.dalvivan.life.view.RoundRectImageView;
import com.youth.banner.loader.ImageLoaderInterface;

/**
 * 轮播图的圆角图片加载器：每页是一个 RoundRectImageView，子类负责加载图片
 */
public abstract class ImageLoader implements ImageLoaderInterface<RoundRectImageView> {

    @Override
    public RoundRectImageView createImageView(Context context) {
        return new RoundRectImageView(context);
    }
}
