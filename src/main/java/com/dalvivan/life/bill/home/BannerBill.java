/*
 * Requests advert banners by posting an entity name and a filter object to the shared all endpoint
 * and converting the reply's data into a BannerBean. Status 0 goes to callback.ok, any other
 * status goes to callback.err with errmsg, and network failures pass straight through.
 */
package com.dalvivan.life.bill.home;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.dalvivan.life.R;
import com.dalvivan.life.bean.home.BannerBean;
import com.dalvivan.life.bill.Acction;
import com.dalvivan.life.bill.AcctionEx;
import com.dalvivan.life.bill.CommBill;

import org.xutils.http.RequestParams;

public class BannerBill {
    /**
     * The position argument is sent under the filter key show and index under launch, so the
     * parameter names differ from the wire names.
     */
    public void APPGetAdverts(final Context context, String position, String index,
                final AcctionEx<BannerBean,String> callback) {
        String url = context.getResources().getString(R.string.host)+context.getResources().getString(R.string.all);
        RequestParams params = new RequestParams(url);
        JSONObject object = new JSONObject();
        object.put("entity", "APPGetAdverts");
        JSONObject filter = new JSONObject();
        filter.put("show",position);
        filter.put("launch",index);
        object.put("filter",filter);
        params.setAsJsonContent(true);
        params.setBodyContent(object.toString());
        new CommBill().post(params, new Acction<String>() {
            @Override
            public void ok(String json) {
                JSONObject object = JSON.parseObject(json);
                // A reply lacking status reads as 0 through getIntValue and is handled as success.
                if(object.getIntValue("status")==0){
                    BannerBean banners = object.getObject("data", new TypeReference<BannerBean>() {});
                    callback.ok(banners);
                }else {
                    callback.err(object.getString("errmsg"));
                }
            }
            @Override
            public void err(String msg) {
                callback.err(msg);
            }
        });
    }

}
