// Stand-in for youth Banner's BannerConfig: the style and indicator-gravity values Banner understands.
package com.youth.banner;

public final class BannerConfig {

    /** setBannerStyle: a row of dots, the current page's one highlighted. */
    public static final int CIRCLE_INDICATOR = 1;

    /** setIndicatorGravity: the dots sit at the bottom right (otherwise bottom centre). */
    public static final int RIGHT = 7;

    private BannerConfig() {
    }
}
