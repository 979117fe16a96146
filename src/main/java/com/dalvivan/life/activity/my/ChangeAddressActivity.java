/*
 * Lets the user edit the address on a UserBean passed in through the launching Intent, then saves
 * the whole profile to the server. initData must have loaded mUserChangeBean before the save click
 * reads it. The text watcher set up in initView keeps the clear icon in step with the field's
 * contents. The single click handler covers three actions: going back, saving, and clearing the
 * field.
 */
package com.dalvivan.life.activity.my;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvivan.life.BaseActivity;
import com.dalvivan.life.R;
import com.dalvivan.life.bean.my.UserBean;
import com.dalvivan.life.bill.AcctionEx;
import com.dalvivan.life.bill.my.UserBill;

public class ChangeAddressActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.title_right)
    TextView mTitleRight;
    @BindView(R.id.address_edt)
    EditText mAddressEdt;
    @BindView(R.id.address_del)
    ImageView mAddressDel;
    /**
     * User record received from the caller. Only its address is edited here; its nickname, sex and
     * avatar URL go back to the server unchanged in the update call.
     */
    private UserBean mUserChangeBean;
    @Override
    protected void initView() {
        mTitleTv.setText(getString(R.string.ads));
        mTitleRight.setText(getString(R.string.save1));
        mAddressEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // The clear icon is shown while the field holds any text. It is set to GONE,
                    // taking no layout space, once the field is empty, including right after the
                    // clear icon empties it.
                    if (s.length() > 0) {
                        mAddressDel.setVisibility(View.VISIBLE);
                    } else {
                        mAddressDel.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The next line dereferences this bean, so the launching Intent must carry a Parcelable
        // under the key "mUserChangeBean".
        mUserChangeBean = getIntent().getParcelableExtra("mUserChangeBean");
        mAddressEdt.setText(mUserChangeBean.getAddress());
        mAddressEdt.setSelection(mAddressEdt.length()); //将光标移至文字末尾
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_changeaddress;
    }

    @OnClick({R.id.title_return, R.id.title_right, R.id.address_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_return:
                finish();
                break;
            case R.id.title_right:
                // Only an exactly empty string is rejected here; an address of spaces only is
                // accepted and saved.
                if (mAddressEdt.getText().toString().equals("")) {
                    showToast(getString(R.string.qsrxdz));
                    return;
                }
                // The bean is changed before the request is sent, so it holds the new address even
                // if the server rejects it.
                mUserChangeBean.setAddress(mAddressEdt.getText().toString());
                // On success the activity shows a toast and closes. On error it shows the server
                // message and stays open, so the user can edit and save again.
                new UserBill().APPUserUpdate(this, "", mUserChangeBean.getNickName(), mUserChangeBean.getSex(), mUserChangeBean.getAddress(), mUserChangeBean.getHeadimgurl(), new AcctionEx<String, String>() {
                    @Override
                    public void ok(String data) {
                        showToast(getString(R.string.change_success));
                        finish();
                    }

                    @Override
                    public void err(String msg) {
                        showToast(msg);
                    }
                });

                break;
            case R.id.address_del:
                // Setting empty text fires afterTextChanged, which hides this same icon.
                mAddressEdt.setText("");
                break;
            default:
                break;
        }
    }
}
