/*
 * Stand-in for qrcodelib's scanner screen (io.github.xudaojie.qrcodelib.CaptureActivity): the camera is a
 * device, so the scanned text is typed into a field; OK returns it as the scan result (RESULT_OK, String extra
 * "result"), Back cancels. Views are built in code.
 */
package io.github.xudaojie.qrcodelib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CaptureActivity extends Activity {
    /** Ids of the views, for finding them. */
    public static final int ID_TEXT = 0x5b000201;
    public static final int ID_OK = 0x5b000202;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        root.setPadding(32, 32, 32, 32);
        TextView hint = new TextView(this);
        hint.setText("输入二维码内容");
        hint.setTextSize(16);
        EditText text = new EditText(this);
        text.setId(ID_TEXT);
        text.setSingleLine(true);
        Button ok = new Button(this);
        ok.setId(ID_OK);
        ok.setText("确定");
        ok.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("result", text.getText().toString()));
            finish();
        });
        root.addView(hint);
        root.addView(text, new LinearLayout.LayoutParams(-1, -2));
        root.addView(ok, new LinearLayout.LayoutParams(-1, -2));
        setContentView(root);
    }
}
