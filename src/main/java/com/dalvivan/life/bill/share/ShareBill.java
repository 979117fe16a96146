/*
 * Builds HTTP requests to a host URL taken from string resources plus a per-call path, sends them
 * through CommBill, and reports each result to an AcctionEx callback. getqrcode posts with no body
 * and passes the reply bytes unchanged to ok or err. The other three methods send a JSON body that
 * names an "entity". On success they parse the reply: a status of 0 turns the "data" member into a
 * bean for callback.ok, and any other status sends the "errmsg" text to callback.err. Transport
 * failures pass their string straight to callback.err.
 */
package com.dalvivan.life.bill.share;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.dalvivan.life.R;
import com.dalvivan.life.bean.share.MyLevelBean;
import com.dalvivan.life.bean.share.MyShopBean;
import com.dalvivan.life.bean.share.ShareUserBean;
import com.dalvivan.life.bill.Acction;
import com.dalvivan.life.bill.AcctionEx;
import com.dalvivan.life.bill.CommBill;

import org.xutils.http.RequestParams;

public class ShareBill {
    /**
     * Uses CommBill.posts, the byte-array variant, and does no parsing, so the caller must read
     * the bytes itself on both the success and failure paths.
     */
    public void getqrcode(Context context, final AcctionEx<byte[], byte[]> callback) {
        // The host and path strings are joined with plain concatenation and no separator, so the
        // two resources must already fit together.
        String url = context.getResources().getString(R.string.host);
        url += context.getResources().getString(R.string.getqrcode);
        RequestParams params = new RequestParams(url);
        new CommBill().posts(params, new Acction<byte[]>() {
            @Override
            public void ok(byte[] json) {
                callback.ok(json);
            }

            @Override
            public void err(byte[] json) {
                callback.err(json);
            }
        });
    }

    /**
     * The three filter values are placed under "filter" exactly as given, beside entity
     * "APPMyStoresAll", and posted to the R.string.all path.
     */
    public void APPMyStoresAll(Context context, final String city, final String dist, final String name, final AcctionEx<MyShopBean, String> callback) {
        String url = context.getResources().getString(R.string.host);
        url += context.getResources().getString(R.string.all);
        RequestParams params = new RequestParams(url);
        JSONObject json = new JSONObject();
        json.put("entity", "APPMyStoresAll");
        JSONObject filter = new JSONObject();
        filter.put("city", city);
        filter.put("dist", dist);
        filter.put("name", name);
        json.put("filter", filter);
        // Marks the request body as JSON content, so the string set on the next line goes out as
        // the JSON payload.
        params.setAsJsonContent(true);
        params.setBodyContent(json.toString());

        new CommBill().post(params, new Acction<String>() {
            @Override
            public void ok(String ret) {
                JSONObject json = JSON.parseObject(ret);
                // getIntValue yields 0 when "status" is absent, so a reply with no status is
                // treated as success. A reply such as {"status":3,"errmsg":"x"} calls
                // callback.err("x").
                if (json.getIntValue("status") == 0) {
                    // The anonymous TypeReference subclass carries the full target type, so
                    // fastjson can map the "data" object onto MyShopBean.
                    MyShopBean data = json.getObject("data", new TypeReference<MyShopBean>() {});
                    callback.ok(data);
                } else {
                    callback.err(json.getString("errmsg"));
                }
            }

            @Override
            public void err(String json) {
                callback.err(json);
            }
        });
    }

    /**
     * Takes no query values; the body only names the entity and a plugin called
     * "MyPromotionPlugin", and it goes to the R.string.get path.
     */
    public void APPMyPromotionGet(Context context, final AcctionEx<ShareUserBean, String> callback) {
        String url = context.getResources().getString(R.string.host);
        url += context.getResources().getString(R.string.get);
        RequestParams params = new RequestParams(url);
        JSONObject json = new JSONObject();
        json.put("entity", "APPMyPromotionGet");
        JSONObject plugin = new JSONObject();
        plugin.put("name", "MyPromotionPlugin");
        json.put("plugin", plugin);
        params.setAsJsonContent(true);
        params.setBodyContent(json.toString());

        new CommBill().post(params, new Acction<String>() {
            @Override
            public void ok(String ret) {
                JSONObject json = JSON.parseObject(ret);
                if (json.getIntValue("status") == 0) {
                    ShareUserBean data = json.getObject("data", new TypeReference<ShareUserBean>() {});
                    callback.ok(data);
                } else {
                    callback.err(json.getString("errmsg"));
                }
            }

            @Override
            public void err(String json) {
                callback.err(json);
            }
        });
    }

    /**
     * The caller chooses the entity name, and page and pageSize are written as JSON numbers. The
     * request goes to the R.string.list path and reuses the same status and errmsg handling as the
     * methods above.
     */
    public void APPUserAllyLevelList(Context context, final String entity, final int page, final int pageSize, final AcctionEx<MyLevelBean, String> callback) {
        String url = context.getResources().getString(R.string.host);
        url += context.getResources().getString(R.string.list);
        RequestParams params = new RequestParams(url);
        JSONObject json = new JSONObject();
        json.put("entity", entity);
        json.put("page", page);
        json.put("pageSize", pageSize);
        params.setAsJsonContent(true);
        params.setBodyContent(json.toString());

        new CommBill().post(params, new Acction<String>() {
            @Override
            public void ok(String ret) {
                JSONObject json = JSON.parseObject(ret);
                if (json.getIntValue("status") == 0) {
                    MyLevelBean data = json.getObject("data", new TypeReference<MyLevelBean>() {});
                    callback.ok(data);
                } else {
                    callback.err(json.getString("errmsg"));
                }
            }

            @Override
            public void err(String json) {
                callback.err(json);
            }
        });
    }

}
