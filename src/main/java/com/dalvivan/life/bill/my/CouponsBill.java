/*
 * Fetches one page of coupons from the all endpoint, with the entity name chosen by the caller,
 * and hands the decoded MyCouponsBean or an error message to the callback.
 */
package com.dalvivan.life.bill.my;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.dalvivan.life.R;
import com.dalvivan.life.bean.my.MyCouponsBean;
import com.dalvivan.life.bill.Acction;
import com.dalvivan.life.bill.AcctionEx;
import com.dalvivan.life.bill.CommBill;

import org.xutils.http.RequestParams;

public class CouponsBill {
    /**
     * page and pageSize are sent as JSON numbers exactly as given; nothing here checks their
     * range.
     */
    public void Coupons(Context context, String entity, int page,
                        int pageSize, final AcctionEx<MyCouponsBean, String> callback) {
        String host=context.getResources().getString(R.string.host);
        String path=context.getResources().getString(R.string.all);
        String baseurl= host.concat(path);
        RequestParams requestParams = new RequestParams(baseurl);
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("entity",entity);
        jsonObject.put("page",page);
        jsonObject.put("pageSize",pageSize);
        requestParams.setAsJsonContent(true);
        // The body string is sent without the trim() used in the login requests.
        requestParams.setBodyContent(jsonObject.toString());

        CommBill commBill=new CommBill();
        commBill.post(requestParams, new Acction<String>() {
            @Override
            public void ok(String s) {
                JSONObject datas = JSON.parseObject(s);
                // A reply without status counts as success, because getIntValue defaults to 0.
                if (datas.getIntValue("status") == 0) {
                    MyCouponsBean couponsBean = datas.getObject("data", new TypeReference<MyCouponsBean>() {
                    });
                    callback.ok(couponsBean);

                } else {

                    String errmsg = datas.getString("errmsg");
                    callback.err(errmsg);
                }

            }

            @Override
            public void err(String errMsg) {
                // Transport errors reach the same err as server messages.
                callback.err(errMsg);

            }
        });

    }


}
