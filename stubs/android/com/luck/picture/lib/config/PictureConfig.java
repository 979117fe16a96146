/*
 * Stand-in for PictureSelector (com.luck.picture.lib.config.PictureConfig): the constants the app passes to the
 * picker and the request code it waits for.
 */
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;
    /** The usual request code of a pick. */
    public static final int CHOOSE_REQUEST = 188;

    private PictureConfig() {
    }
}
