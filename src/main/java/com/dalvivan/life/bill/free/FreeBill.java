/*
 * Sends two JSON POST requests to the app backend and reports each outcome through an AcctionEx
 * callback. Each method builds its URL from the host string resource plus an endpoint resource,
 * serializes a fastjson object as the body, and passes it to a new CommBill. The Acction's ok
 * branch reads the reply's status field, and transport errors go to callback.err unchanged. The
 * methods share no state.
 */
package com.dalvivan.life.bill.free;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.dalvivan.life.R;
import com.dalvivan.life.bean.free.DestryBean;
import com.dalvivan.life.bill.Acction;
import com.dalvivan.life.bill.AcctionEx;
import com.dalvivan.life.bill.CommBill;

import org.xutils.http.RequestParams;

public class FreeBill {

    /**
     * Submits a shop entry form in which each argument becomes a same-named body field, so
     * fastjson's default serializer leaves null arguments out of the body. Success needs both
     * status 0 and a non-empty data.tmpid. The tmpid is not passed on: callback.ok receives an
     * empty string.
     */
    public void AppStoretmpAdd(final Context context, String rcMobile, String industry, String name,
                               String contactName, String contactWay, String address, String prov, String city, String dist,
                               String longitude, String latitude, String iId, String doorhead, String license,
                               String iName, String descs, String banners, final AcctionEx<String,String> callback) {
        String url = context.getResources().getString(R.string.host)+context.getResources().getString(R.string.shopenter);
        RequestParams params = new RequestParams(url);
        JSONObject object = new JSONObject();
        object.put("rcMobile", rcMobile);
        object.put("name", name);
        object.put("industry", industry);
        object.put("rcMobile", rcMobile);
        object.put("contactName", contactName);
        object.put("contactWay", contactWay);
        object.put("address", address);
        object.put("prov", prov);
        object.put("city", city);
        object.put("dist", dist);
        object.put("longitude", longitude);
        object.put("latitude", latitude);
        object.put("iId", iId);
        object.put("doorhead", doorhead);
        object.put("license", license);
        object.put("iName", iName);
        object.put("descs", descs);
        object.put("banners", banners);
        params.setAsJsonContent(true);
        params.setBodyContent(object.toString());
        new CommBill().post(params, new Acction<String>() {
            @Override
            public void ok(String json) {
                JSONObject object = JSON.parseObject(json);
                // getIntValue yields 0 when status is absent, so a reply without that field is
                // treated as success.
                if(object.getIntValue("status")==0){
                    JSONObject data = object.getJSONObject("data");
                    // A missing data object becomes a null tmpId here, so the empty check below
                    // sends it to the failure branch instead of throwing.
                    String tmpId = data == null ? null : data.getString("tmpid");
                    if(!TextUtils.isEmpty(tmpId)){
                        callback.ok("");
                    }else{
                        callback.err(context.getString(R.string.free_toast_failed));
                    }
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

    /**
     * Fetches all industries from the allbar endpoint with only an entity name in the body. The
     * whole data object, converted to DestryBean, goes to callback.ok.
     */
    public void MallIndustryAll(final Context context, final AcctionEx<DestryBean,String> callback) {
        String url = context.getResources().getString(R.string.host)+context.getResources().getString(R.string.allbar);
        RequestParams params = new RequestParams(url);
        JSONObject object = new JSONObject();
        object.put("entity","MallIndustryAll");
        params.setAsJsonContent(true);
        params.setBodyContent(object.toString());
        new CommBill().post(params, new Acction<String>() {
            @Override
            public void ok(String json) {
                JSONObject object = JSON.parseObject(json);
                if(object.getIntValue("status")==0){
                    DestryBean industries = object.getObject("data", new TypeReference<DestryBean>() {});
                    callback.ok(industries);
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
