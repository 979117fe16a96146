/*
 * Edits the Alipay account and name bound to the user. initData fills both fields from the current
 * user info. The title-bar save button checks that neither trimmed value is empty and sends both
 * through PayBill. The screen closes only after that request reports success.
 */
package com.dalvivan.life.activity.my;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvivan.life.BaseActivity;
import com.dalvivan.life.R;
import com.dalvivan.life.bean.my.UserBean;
import com.dalvivan.life.bill.AcctionEx;
import com.dalvivan.life.bill.my.PayBill;
import com.dalvivan.life.bill.my.UserBill;

/**
 * 绑定支付宝：显示当前绑定的账号与姓名，保存后更新
 */
public class BindZfbActivity extends BaseActivity {

    private EditText mAccount;
    private EditText mName;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_bindzfb;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.title_tv)).setText(getString(R.string.bindzfb));
        TextView right = findViewById(R.id.title_right);
        right.setText(getString(R.string.save1));
        mAccount = findViewById(R.id.bindzfb_account);
        mName = findViewById(R.id.bindzfb_name);
        findViewById(R.id.title_return).setOnClickListener(v -> finish());
        right.setOnClickListener(v -> save());
    }

    @Override
    protected void initData() {
        new UserBill().userInfo(this, new AcctionEx<UserBean, String>() {
            @Override
            public void ok(UserBean bean) {
                mAccount.setText(bean.getAlipay_account());
                mName.setText(bean.getAlipay_name());
            }

            // A failed load shows nothing and leaves the fields empty, so the user can still type
            // and save.
            @Override
            public void err(String msg) {
            }
        });
    }

    private void save() {
        // The trimmed values are both checked and sent, so surrounding spaces never reach the
        // request.
        String account = mAccount.getText().toString().trim();
        String name = mName.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            showToast(getString(R.string.bindzfb_account_hint));
            return;
        }
        if (TextUtils.isEmpty(name)) {
            showToast(getString(R.string.bindzfb_name_hint));
            return;
        }
        new PayBill().APPUserAlipayAccountUpdate(this, account, name, new AcctionEx<String, String>() {
            @Override
            public void ok(String s) {
                showToast(getString(R.string.bindzfb_success));
                finish();
            }

            @Override
            public void err(String msg) {
                showToast(msg);
            }
        });
    }
}
