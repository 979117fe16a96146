/*
 * Reuses the list of UserGetFragment and overrides its two hooks. The request goes to APPUserSpare
 * with the same paging and user arguments, and adapterType returns "1" to select the list type.
 */
package com.dalvivan.life.fragment.my;

import android.os.Bundle;

import com.dalvivan.life.bean.ally.DaShangBean;
import com.dalvivan.life.bill.AcctionEx;
import com.dalvivan.life.bill.my.UserBill;

/**
 * 我打赏的记录：与收到的打赏同一列表，只换查询与列表类型
 */
public class UserPutFragment extends UserGetFragment {

    public static UserPutFragment newInstance(String args) {
        Bundle bundle = new Bundle();
        bundle.putString("ARGS", args);
        UserPutFragment fragment = new UserPutFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void request(UserBill userBill, int page, int pageSize, String userId, AcctionEx<DaShangBean, String> callback) {
        userBill.APPUserSpare(getActivity(), page, pageSize, userId, callback);
    }

    @Override
    protected String adapterType() {
        return "1";
    }
}
