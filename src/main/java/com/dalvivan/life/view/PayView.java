/*
 * Builds a password-entry panel in code: a title row with a cancel label, six digit boxes, a
 * forgot-password label and a three-column keypad. Every key goes through press, which edits the
 * digit buffer, redraws the boxes as dots and calls OnPasswordInputFinish when a digit key leaves
 * six digits in the buffer. Callers read the digits with getPassword and attach their own click
 * handling to the cancel and forgot-password views; only the delete key shortens the buffer.
 */
package com.dalvivan.life.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvivan.life.bill.OnPasswordInputFinish;
import com.dalvivan.life.utils.DisplayUtil;

/**
 * 支付密码输入：六位密码框加数字键盘。输满六位时回调 OnPasswordInputFinish，
 * getPassword() 取得输入的数字。
 */
public class PayView extends LinearLayout {

    /**
     * Sizes both the box array and the limit on the buffer.
     */
    private static final int LENGTH = 6;

    /**
     * Holds the real digits; the boxes only ever show dots.
     */
    private final StringBuilder password = new StringBuilder();
    private final TextView[] boxes = new TextView[LENGTH];
    private TextView cancel;
    private TextView forgetPsw;
    private OnPasswordInputFinish onFinishInput;

    public PayView(Context context) {
        this(context, null);
    }

    public PayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        build(context);
    }

    private void build(Context context) {
        // 标题栏：取消 + 标题
        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        cancel = text(context, "取消", 15, Color.DKGRAY);
        TextView title = text(context, "请输入支付密码", 17, Color.BLACK);
        title.setGravity(Gravity.CENTER);
        top.addView(cancel, new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48)));
        // Zero width with weight 1 gives the title all space right of the cancel label, so it
        // centers in that space rather than across the whole row.
        top.addView(title, new LayoutParams(0, dp(48), 1));
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // 六位密码框
        LinearLayout boxRow = new LinearLayout(context);
        boxRow.setGravity(Gravity.CENTER);
        for (int i = 0; i < LENGTH; i++) {
            boxes[i] = text(context, "", 20, Color.BLACK);
            boxes[i].setBackgroundColor(Color.rgb(238, 238, 238));
            LayoutParams lp = new LayoutParams(dp(40), dp(40));
            // Each box is 40dp with 3dp on both sides, so the row needs 6 × 46 = 276dp.
            lp.setMargins(dp(3), dp(8), dp(3), dp(8));
            boxRow.addView(boxes[i], lp);
        }
        addView(boxRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        forgetPsw = text(context, "忘记密码？", 14, Color.rgb(30, 136, 229));
        forgetPsw.setGravity(Gravity.END);
        addView(forgetPsw, new LayoutParams(LayoutParams.MATCH_PARENT, dp(36)));

        // 数字键盘 1-9、空、0、删除
        GridLayout keys = new GridLayout(context);
        keys.setColumnCount(3);
        // Twelve labels in three columns make four rows; the empty tenth cell gets no listener
        // below and does nothing.
        String[] labels = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除"};
        for (String label : labels) {
            TextView key = text(context, label, 22, Color.BLACK);
            key.setBackgroundColor(Color.rgb(245, 245, 245));
            if (!label.isEmpty()) key.setOnClickListener(v -> press(label));
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams(
                    GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f));
            // Zero width with column weight 1 splits each row into three equal columns.
            lp.width = 0;
            lp.height = dp(52);
            // These margins are 1px, not dp, leaving thin gaps between the keys.
            lp.setMargins(1, 1, 1, 1);
            keys.addView(key, lp);
        }
        addView(keys, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private void press(String label) {
        if ("删除".equals(label)) {
            // Delete on an empty buffer does nothing.
            if (password.length() > 0) password.deleteCharAt(password.length() - 1);
        } else if (password.length() < LENGTH) {
            password.append(label);
        }
        // Redraws all six boxes on each press: with three digits, boxes 0–2 show a dot and 3–5 are
        // blank.
        for (int i = 0; i < LENGTH; i++) {
            boxes[i].setText(i < password.length() ? "●" : "");
        }
        // Fires when a digit makes the length six, and again for each further digit key while
        // full, since the length stays six; delete never fires it.
        if (password.length() == LENGTH && !"删除".equals(label) && onFinishInput != null) {
            onFinishInput.inputFinish();
        }
    }

    private TextView text(Context context, String s, int sp, int color) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        // The 12dp side padding applies to every label made here, boxes and keys included.
        tv.setPadding(dp(12), 0, dp(12), 0);
        return tv;
    }

    private int dp(int value) {
        // Rounded through DisplayUtil.dip2px.
        return DisplayUtil.dip2px(getContext(), value);
    }

    public void setOnFinishInput(OnPasswordInputFinish onFinishInput) {
        this.onFinishInput = onFinishInput;
    }

    public String getPassword() {
        return password.toString();
    }

    public View getCancel() {
        return cancel;
    }

    public View getForgetPsw() {
        return forgetPsw;
    }
}
