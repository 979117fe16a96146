// Stand-in for Sofia: sets an activity's status bar. invasionStatusBar() lets the content reach under the
// status bar, statusBarBackground(int) colours it.
package com.yanzhenjie.sofia;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public final class Sofia {

    private final Window mWindow;

    private Sofia(Activity activity) {
        mWindow = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    public static Sofia with(Activity activity) {
        return new Sofia(activity);
    }

    /** Lays the content out under the status bar. */
    public Sofia invasionStatusBar() {
        View decor = mWindow.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        return this;
    }

    public Sofia statusBarBackground(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWindow.setStatusBarColor(color);
        }
        return this;
    }
}
