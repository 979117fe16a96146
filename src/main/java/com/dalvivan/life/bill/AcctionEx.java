/*
 * Callback pair whose success and failure carry separately typed values, T and T1.
 */
package com.dalvivan.life.bill;

public interface AcctionEx<T, T1> {
    void ok(T result);

    void err(T1 error);
}
