/*
 * Wraps four store and news requests. Each one posts a fastjson body naming an entity to a
 * different endpoint resource (all, list, get or update) through a new CommBill. Every reply is
 * handled the same way. Status 0 sends the converted data to callback.ok, or an empty string for
 * the read request. Any other status sends errmsg to callback.err, and transport errors are
 * forwarded as they are. The methods keep no state between calls, so no call order is enforced
 * here.
 */
package com.dalvivan.life.bill.home;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.dalvivan.life.R;
import com.dalvivan.life.bean.home.MessageAll;
import com.dalvivan.life.bean.home.NewItemBean;
import com.dalvivan.life.bean.home.NewsBean;
import com.dalvivan.life.bill.Acction;
import com.dalvivan.life.bill.AcctionEx;
import com.dalvivan.life.bill.CommBill;

import org.xutils.http.RequestParams;

public class Messagebill {
    /**
     * Despite the method name, the body asks for the MallNewStoresAll entity, and the reply's data
     * is converted into a MessageAll bean.
     */
    public void MessageAll(final Context context, final AcctionEx<MessageAll,String> callback) {
        String url = context.getResources().getString(R.string.host)+context.getResources().getString(R.string.all);
        RequestParams params = new RequestParams(url);
        JSONObject object = new JSONObject();
        object.put("entity","MallNewStoresAll");
        params.setAsJsonContent(true);
        params.setBodyContent(object.toString());
        new CommBill().post(params, new Acction<String>() {
            @Override
            public void ok(String json) {
                JSONObject object = JSON.parseObject(json);
                if(object.getIntValue("status")==0){
                    MessageAll stores = object.getObject("data", new TypeReference<MessageAll>() {});
                    callback.ok(stores);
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
     * position is sent as filter.shows and type as filter.type. The request is fixed to page 1
     * with a page size of 5, so only that first page of up to five entries is asked for.
     */
    public void APPGetNews(final Context context, String position,String type,
    final AcctionEx<NewsBean,String> callback) {
        String url = context.getResources().getString(R.string.host)+context.getResources().getString(R.string.list);
        RequestParams params = new RequestParams(url);
        JSONObject object = new JSONObject();
        object.put("entity", "APPGetNews");
        JSONObject filter = new JSONObject();
        filter.put("shows",position);
        filter.put("type",type);
        object.put("filter",filter);
        object.put("page",1);
        object.put("pageSize",5);
        params.setAsJsonContent(true);
        params.setBodyContent(object.toString().trim());
        new CommBill().post(params, new Acction<String>() {
            @Override
            public void ok(String json) {
                JSONObject object = JSON.parseObject(json);
                if(object.getIntValue("status")==0){
                    NewsBean news = object.getObject("data", new TypeReference<NewsBean>() {});
                    callback.ok(news);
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
     * Fetches one news item by id from the get endpoint. The id sits at the top level of the body
     * rather than inside a filter object.
     */
    public void APPGetNewsInfo(final Context context, String id,
                               final AcctionEx<NewItemBean,String> callback){
        String url=context.getResources().getString(R.string.host)+context.getResources().getString(R.string.get);
        RequestParams params=new RequestParams(url);
        JSONObject object=new JSONObject();
        object.put("entity","APPGetNewsInfo");
        object.put("id",id);
        params.setAsJsonContent(true);
        params.setBodyContent(object.toString().trim());
        new CommBill().post(params, new Acction<String>() {
            @Override
            public void ok(String json) {
                JSONObject object= JSON.parseObject(json);
                if(object.getIntValue("status")==0){
                    NewItemBean item=object.getObject("data",new TypeReference<NewItemBean>(){});
                    callback.ok(item);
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
     * Posts the same entity-plus-id body shape as APPGetNewsInfo, but to the update endpoint. The
     * reply's data is ignored, and success is signalled with an empty string.
     */
    public void APPReadNews(final Context context, String id,
                            final AcctionEx<String,String> callback){
        String url=context.getResources().getString(R.string.host)+context.getResources().getString(R.string.update);
        RequestParams params=new RequestParams(url);
        JSONObject object=new JSONObject();
        object.put("entity","APPReadNews");
        object.put("id",id);
        params.setAsJsonContent(true);
        params.setBodyContent(object.toString().trim());
        new CommBill().post(params,new Acction<String>() {
            @Override
            public void ok(String json) {
                JSONObject object=JSON.parseObject(json);
                // A reply without status reads as 0 via getIntValue, so it is also reported as
                // success.
                if (object.getIntValue("status")==0){
                    callback.ok("");
                }else{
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
