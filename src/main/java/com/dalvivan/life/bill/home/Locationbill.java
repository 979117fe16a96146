/*
 * Loads region data in two ways. getregion posts to its own endpoint with no body and returns a
 * list of AllCityBean. APPGetRegion posts an entity with a type and pcode filter to the all
 * endpoint and returns a single AllCityBean. Unlike the status check used elsewhere, both methods
 * read success from a code field equal to 0.
 */
package com.dalvivan.life.bill.home;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.dalvivan.life.R;
import com.dalvivan.life.bean.home.AllCityBean;
import com.dalvivan.life.bill.Acction;
import com.dalvivan.life.bill.AcctionEx;
import com.dalvivan.life.bill.CommBill;

import java.util.List;

import org.xutils.http.RequestParams;

public class Locationbill {

    public void getregion(final Context context, final AcctionEx<List<AllCityBean>,String> callback) {
        String url = context.getResources().getString(R.string.host)+context.getResources().getString(R.string.getregion);
        RequestParams params = new RequestParams(url);
        // No body or JSON content flag is set on params before posting.
        new CommBill().post(params, new Acction<String>() {
            @Override
            public void ok(String json) {
                JSONObject object = JSON.parseObject(json);
                if(object.getIntValue("code")==0){
                    List<AllCityBean> regions = object.getObject("data", new TypeReference<List<AllCityBean>>() {});
                    callback.ok(regions);
                }else {
                    // Failure text is read from errmsg here, whereas APPGetRegion reads desc. A
                    // reply lacking that field gives callback.err a null message.
                    callback.err(object.getString("errmsg"));
                }
            }

            @Override
            public void err(String msg) {
                callback.err(msg);
            }
        });
    }

    public void APPGetRegion(final Context context, String type, String code,
                             final AcctionEx<AllCityBean,String> callback) {
        String url = context.getResources().getString(R.string.host)+context.getResources().getString(R.string.all);
        RequestParams params = new RequestParams(url);
        JSONObject object = new JSONObject();
        object.put("entity","APPGetRegion");
        JSONObject filter = new JSONObject();
        filter.put("type",type);
        // The code argument is sent under the key pcode, not code.
        filter.put("pcode",code);
        object.put("filter",filter);
        params.setAsJsonContent(true);
        params.setBodyContent(object.toString());
        new CommBill().post(params, new Acction<String>() {
            @Override
            public void ok(String json) {
                JSONObject object = JSON.parseObject(json);
                // getIntValue returns 0 for a missing code field, so such a reply also counts as
                // success.
                if(object.getIntValue("code")==0){
                    AllCityBean region = object.getObject("data", new TypeReference<AllCityBean>() {});
                    callback.ok(region);
                }else {
                    callback.err(object.getString("desc"));
                }
            }

            @Override
            public void err(String msg) {
                callback.err(msg);
            }
        });
    }

}
