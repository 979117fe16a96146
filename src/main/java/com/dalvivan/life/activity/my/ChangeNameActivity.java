/*
 * Lets the user edit the nickname on a UserBean passed in through the launching Intent. The new
 * nickname is checked against a set of punctuation characters before the full profile is sent to
 * the server. initData must fill mUserChangeBean before the save click uses it. initView's text
 * watcher shows the clear icon only while the field has text. One click handler serves the back,
 * save and clear actions.
 */
package com.dalvivan.life.activity.my;

import android.text.Editable;
import android.text.TextUtils;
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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChangeNameActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.title_right)
    TextView mTitleRight;
    @BindView(R.id.name_edt)
    EditText mNameEdt;
    @BindView(R.id.name_del)
    ImageView mNameDel;
    /**
     * User record received from the caller. Only its nickname is changed here; its other fields
     * are resent to the server as received.
     */
    private UserBean mUserChangeBean;

    @Override
    protected void initView() {
        mTitleTv.setText(getString(R.string.nc));
        mTitleRight.setText(getString(R.string.save1));
        mNameEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // The clear icon is visible whenever the field is non-empty. It is GONE when
                    // the field is empty, which includes after a tap on the icon itself.
                    if (s.length() > 0) {
                        mNameDel.setVisibility(View.VISIBLE);
                    } else {
                        mNameDel.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The bean is dereferenced on the next line, so the caller must put it under the key
        // "mUserChangeBean".
        mUserChangeBean = getIntent().getParcelableExtra("mUserChangeBean");
        mNameEdt.setText(mUserChangeBean.getNickName());
        mNameEdt.setSelection(mNameEdt.length()); //将光标移至文字末尾
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_changename;
    }

    @OnClick({R.id.title_return, R.id.title_right, R.id.name_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_return:
                finish();
                break;
            case R.id.title_right:
                String s = mNameEdt.getText().toString();
                // TextUtils.isEmpty treats both null and "" as empty; a name of only spaces still
                // passes.
                if (TextUtils.isEmpty(s)) {
                    showToast(getString(R.string.qsrnc));
                    return;
                }
                // A character class listing ASCII punctuation plus full-width and Chinese
                // punctuation. find() succeeds if any one of them appears anywhere in the name.
                // For example, "Tom_1" passes, because underscore, letters and digits are not
                // listed. "Tom!" fails at '!', and "a.b" fails at '.'.
                String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@①#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
                Pattern pattern = Pattern.compile(regEx);
                Matcher matcher = pattern.matcher(s);
                if (matcher.find()) {
                    // This message is a literal string, not a string resource like the other
                    // toasts here, so it is not picked up by resource translations.
                    showToast("昵称不能包含特殊字符");
                    return;
                }
                // The bean is updated before the request, so it keeps the new nickname even when
                // the server call fails.
                mUserChangeBean.setNickName(s);
                // On success a toast is shown and the screen closes. On error the server message
                // is shown and the user stays here to retry.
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
            case R.id.name_del:
                // Emptying the field fires afterTextChanged, which hides the clear icon.
                mNameEdt.setText("");
                break;
            default:
                break;
        }
    }
}
