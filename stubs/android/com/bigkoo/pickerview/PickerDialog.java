// Stand-in for Android-PickerView: the dialog frame its pickers share, a bottom sheet with a "取消"/"确定" bar,
// a divider and a row of NumberPicker columns; "确定" hands the choice on and closes it.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

abstract class PickerDialog {

    protected final Context mContext;
    private final Dialog mDialog;
    private final View mDivider;
    private final LinearLayout mColumns;
    private final float mDensity;

    PickerDialog(Context context) {
        mContext = context;
        mDensity = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = barButton("取消");
        TextView confirm = barButton("确定");
        View gap = new View(context);
        bar.addView(cancel);
        bar.addView(gap, new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(confirm);
        root.addView(bar);
        mDivider = new View(context);
        mDivider.setBackgroundColor(Color.LTGRAY);
        root.addView(mDivider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) mDensity)));
        mColumns = new LinearLayout(context);
        mColumns.setGravity(Gravity.CENTER);
        root.addView(mColumns);
        // A Dialog window holds the sheet here; the library by default adds its view to the
        // activity's decor view and slides it in and out with an animation.
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        cancel.setOnClickListener(v -> dismiss());
        confirm.setOnClickListener(v -> {
            onConfirm(v);
            dismiss();
        });
    }

    private TextView barButton(String text) {
        TextView tv = new TextView(mContext);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(0xff057dff);
        int pad = (int) (14 * mDensity);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    /** Called by "确定"; v is the button. */
    protected abstract void onConfirm(View v);

    void setDividerColor(int color) {
        mDivider.setBackgroundColor(color);
    }

    /** Adds a column; label (if any) is shown beside it. textSizeSp applies where the system allows. */
    NumberPicker addColumn(String label, int textSizeSp) {
        NumberPicker picker = new NumberPicker(mContext);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Below Android 10 the size is ignored and NumberPicker's own size shows; the library
        // draws its own wheel at the given size on any version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp,
                    mContext.getResources().getDisplayMetrics()));
        }
        mColumns.addView(picker);
        if (label != null && !label.isEmpty()) {
            TextView tv = new TextView(mContext);
            tv.setText(label);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp * 0.8f);
            tv.setPadding((int) (4 * mDensity), 0, (int) (10 * mDensity), 0);
            mColumns.addView(tv);
        }
        return picker;
    }

    public void show() {
        mDialog.show();
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
