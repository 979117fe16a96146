/*
 * Listener with a single no-argument callback, inputFinish, that carries no data.
 */
package com.dalvivan.life.bill;

public interface OnPasswordInputFinish {
    void inputFinish();
}
