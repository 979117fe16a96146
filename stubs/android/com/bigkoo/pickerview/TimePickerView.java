// Stand-in for Android-PickerView's TimePickerView: a dialog with a column per date/time field asked for
// (year, month, day, hour, minute, second); "确定" hands the chosen moment to OnTimeSelectListener.
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends PickerDialog {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] MIN = {1900, 1, 1, 0, 0, 0};
    private static final int[] MAX = {2100, 12, 31, 23, 59, 59};

    public static class Builder {
        private final Context mContext;
        private final OnTimeSelectListener mListener;
        /**
         * All six columns show by default here; the library shows only year, month and day unless
         * setType says otherwise.
         */
        private boolean[] mType = {true, true, true, true, true, true};
        private String[] mLabels = {"年", "月", "日", "时", "分", "秒"};
        private boolean mCenterLabel = true;
        private int mDividerColor = Color.LTGRAY;
        private int mContentSize = 18;

        public Builder(Context context, OnTimeSelectListener listener) {
            mContext = context;
            mListener = listener;
        }

        /** Which of year, month, day, hour, minute, second get a column. */
        public Builder setType(boolean[] type) {
            mType = type;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            mLabels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /** true: one label beside the selected row; false: the label follows every value. */
        public Builder isCenterLabel(boolean centerLabel) {
            mCenterLabel = centerLabel;
            return this;
        }

        public Builder setDividerColor(int color) {
            mDividerColor = color;
            return this;
        }

        /** Text size of the values, in sp. */
        public Builder setContentSize(int size) {
            mContentSize = size;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private final OnTimeSelectListener mListener;
    private final NumberPicker[] mPickers = new NumberPicker[FIELDS.length];
    private final Calendar mDate = Calendar.getInstance();

    private TimePickerView(Builder b) {
        super(b.mContext);
        mListener = b.mListener;
        setDividerColor(b.mDividerColor);
        for (int i = 0; i < FIELDS.length; i++) {
            if (!b.mType[i]) {
                continue;
            }
            String label = b.mLabels[i];
            NumberPicker picker = addColumn(b.mCenterLabel ? label : null, b.mContentSize);
            picker.setMinValue(MIN[i]);
            picker.setMaxValue(MAX[i]);
            if (!b.mCenterLabel && label != null) {
                picker.setFormatter(value -> value + label);
            }
            picker.setOnValueChangedListener((p, oldVal, newVal) -> {
                readPickers();
                showDate();
            });
            mPickers[i] = picker;
        }
        showDate();
    }

    public void setDate(Calendar date) {
        mDate.setTimeInMillis(date.getTimeInMillis());
        showDate();
    }

    /** Takes the columns' values into mDate, keeping the day within the chosen month. */
    private void readPickers() {
        int day = mPickers[2] != null ? mPickers[2].getValue() : mDate.get(Calendar.DAY_OF_MONTH);
        mDate.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (mPickers[i] != null && FIELDS[i] != Calendar.DAY_OF_MONTH) {
                mDate.set(FIELDS[i], mPickers[i].getValue() - (FIELDS[i] == Calendar.MONTH ? 1 : 0));
            }
        }
        mDate.set(Calendar.DAY_OF_MONTH, Math.min(day, mDate.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    private void showDate() {
        if (mPickers[2] != null) {
            mPickers[2].setMaxValue(mDate.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
        for (int i = 0; i < FIELDS.length; i++) {
            if (mPickers[i] != null) {
                mPickers[i].setValue(mDate.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0));
            }
        }
    }

    @Override
    protected void onConfirm(View v) {
        readPickers();
        // The Date keeps the millisecond part of the set date, or of the moment the picker was
        // built; the library parses the columns from text, so its milliseconds are 0.
        mListener.onTimeSelect(mDate.getTime(), v);
    }
}
