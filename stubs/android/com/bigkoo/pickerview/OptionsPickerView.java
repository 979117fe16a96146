// Stand-in for Android-PickerView's OptionsPickerView: a dialog with one column of options (setPicker);
// "确定" hands the chosen index to OnOptionsSelectListener (the second and third level are always 0).
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.List;

public class OptionsPickerView<T> extends PickerDialog {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context mContext;
        private final OnOptionsSelectListener mListener;

        public Builder(Context context, OnOptionsSelectListener listener) {
            mContext = context;
            mListener = listener;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(mContext, mListener);
        }
    }

    private final OnOptionsSelectListener mListener;
    private final NumberPicker mPicker;
    private int mCount;

    private OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        super(context);
        mListener = listener;
        mPicker = addColumn(null, 18);
    }

    public void setPicker(List<T> options) {
        mCount = options.size();
        String[] names = new String[mCount];
        for (int i = 0; i < mCount; i++) {
            // Items are shown by String.valueOf here; the library shows an IPickerViewData item by
            // its getPickerViewText().
            names[i] = String.valueOf(options.get(i));
        }
        mPicker.setDisplayedValues(null);
        mPicker.setMinValue(0);
        mPicker.setMaxValue(Math.max(0, mCount - 1));
        mPicker.setDisplayedValues(mCount > 0 ? names : null);
        mPicker.setValue(0);
    }

    @Override
    protected void onConfirm(View v) {
        // nothing to choose from an empty list
        if (mCount > 0) {
            mListener.onOptionsSelect(mPicker.getValue(), 0, 0, v);
        }
    }
}
