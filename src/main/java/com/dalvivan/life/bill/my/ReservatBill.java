/*
 * Loads one page of the user's orders of a given type from the getUserOrders endpoint, and hands
 * the caller either a list of ReservatBean or an error message.
 */
package com.dalvivan.life.bill.my;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.dalvivan.life.R;
import com.dalvivan.life.bean.my.ReservatBean;
import com.dalvivan.life.bill.Acction;
import com.dalvivan.life.bill.AcctionEx;
import com.dalvivan.life.bill.CommBill;

import java.util.List;

import org.xutils.http.RequestParams;

public class ReservatBill {
    public void getUserOrders(Context context, String type, int pindex,
                              int psize, final AcctionEx<List<ReservatBean>, String> callback) {
        String host=context.getResources().getString(R.string.host);
        String path=context.getResources().getString(R.string.getUserOrders);
        String baseurl=host.concat(path);
        RequestParams requestParams = new RequestParams(baseurl);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type",type);
        // Paging here uses the keys pindex and psize, not the page and pageSize used by the list
        // requests.
        jsonObject.put("pindex",pindex);
        jsonObject.put("psize",psize);
        requestParams.setAsJsonContent(true);
        requestParams.setBodyContent(jsonObject.toString());
        CommBill commBill=new CommBill();
        commBill.post(requestParams, new Acction<String>() {
            @Override
            public void ok(String s) {
                JSONObject data = JSON.parseObject(s);
                if (data.getIntValue("status") == 0) {
                    // data is read as a JSON array, and each element becomes a ReservatBean.
                    List<ReservatBean> reservatBeans = data.getObject("data", new TypeReference<List<ReservatBean>>() {
                    });
                    callback.ok(reservatBeans);
                } else {
                    String errmsg = data.getString("errmsg");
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
