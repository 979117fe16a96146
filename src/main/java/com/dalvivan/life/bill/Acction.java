/*
 * Callback pair whose success and failure both carry a value of type T.
 */
package com.dalvivan.life.bill;

public interface Acction<T> {
    void ok(T result);

    void err(T error);
}
