// Stand-in for SmartRefreshLayout: what the container needs of its header and footer views.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshComponent {

    View getView();

    /** First colour fills the background, the second draws the spinner. */
    void setPrimaryColors(int... colors);

    /** How far the user pulled, 1 = the full height; shown while dragging. */
    void onPulling(float percent);

    /** Busy: the spinner runs until setBusy(false). */
    void setBusy(boolean busy);
}
