// Stand-in for SmartRefreshLayout's SpinnerStyle: Translate keeps the spinner's size while the header or
// footer grows, Scale grows the spinner with it.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate, Scale
}
