// Stand-in for youth Banner's ImageLoaderInterface: how a Banner makes a page view (createImageView) and
// puts one image into it (displayImage).
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
