/*
 * Lets the user pick a gender for a profile passed in through the intent, then save it. initData
 * reads the UserBean extra and shows the check image for the current value. Each option click
 * swaps the two images and writes a new value into that same bean. Save sends the bean's fields
 * through UserBill and closes the screen only on success. initData must run before any click,
 * since every path except return uses the bean.
 */
package com.dalvivan.life.activity.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvivan.life.BaseActivity;
import com.dalvivan.life.R;
import com.dalvivan.life.bean.my.UserBean;
import com.dalvivan.life.bill.AcctionEx;
import com.dalvivan.life.bill.my.UserBill;

public class ChangeSexActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView mTitleText;
    @BindView(R.id.title_right)
    TextView mTitleRighttext;
    @BindView(R.id.modifygender_manimg)
    ImageView mModifygenderManimg;
    @BindView(R.id.modifygender_womanimg)
    ImageView mModifygenderWomanimg;
    /**
     * Bean read from the intent. Option clicks write to it, and only the save request sends it on.
     */
    private UserBean mUserChangeBean;

    @Override
    protected void initView() {
        mTitleText.setText(getString(R.string.xb));
        mTitleRighttext.setText(getString(R.string.save1));
    }

    @Override
    protected void initData() {
        mUserChangeBean = getIntent().getParcelableExtra("mUserChangeBean");
        // Three values count as male: "male", "1", or the same character the man option stores.
        // Any other value, including null, shows the woman image.
        if ("male".equals(mUserChangeBean.getSex()) || "1".equals(mUserChangeBean.getSex()) || "男".equals(mUserChangeBean.getSex())) {
            mModifygenderManimg.setVisibility(View.VISIBLE);
            mModifygenderWomanimg.setVisibility(View.GONE);
        } else {
            mModifygenderManimg.setVisibility(View.GONE);
            mModifygenderWomanimg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_sex;
    }


    @OnClick({R.id.title_return, R.id.title_right, R.id.modifygender_man, R.id.modifygender_woman})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_return:
                finish();
                break;
            case R.id.title_right:
                ChangeUserInfo();
                break;
            case R.id.modifygender_man:
                mModifygenderManimg.setVisibility(View.VISIBLE);
                mModifygenderWomanimg.setVisibility(View.GONE);
                // Stores the character form, which the check above also accepts, so reopening the
                // screen with this bean shows the same choice.
                mUserChangeBean.setSex("男");
                break;
            case R.id.modifygender_woman:
                mModifygenderManimg.setVisibility(View.GONE);
                mModifygenderWomanimg.setVisibility(View.VISIBLE);
                mUserChangeBean.setSex("女");
                break;
        }
    }

    private void ChangeUserInfo() {
        // The first argument is sent empty. Nickname, address and head image come straight from
        // the bean, so the request carries the whole profile with the chosen sex.
        new UserBill().APPUserUpdate(this, "", mUserChangeBean.getNickName(), mUserChangeBean.getSex(), mUserChangeBean.getAddress(), mUserChangeBean.getHeadimgurl(), new AcctionEx<String, String>() {
            @Override
            public void ok(String s) {
                showToast(getString(R.string.change_success));
                finish();
            }

            // On failure the screen stays open and shows the returned message, so the user can
            // pick again and retry.
            @Override
            public void err(String s) {
                showToast(s);
            }
        });
    }
}
