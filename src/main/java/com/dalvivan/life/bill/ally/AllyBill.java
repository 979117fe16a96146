/*
 * Builds JSON request bodies for the server's endpoints and sends each through CommBill.post,
 * covering coupons, posts, likes and tips. Each method joins R.string.host with an endpoint path
 * resource. It puts paging, filter, record or id fields, plus an entity name in all but
 * getdynamic, into a JSONObject sent as the JSON body. The response handler treats status 0 as
 * success and turns data into a bean, an id or an empty string for callback.ok; otherwise it
 * passes errmsg to err. Transport errors pass through unchanged, and the class keeps no state,
 * creating a new CommBill per call.
 */
package com.dalvivan.life.bill.ally;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.dalvivan.life.R;
import com.dalvivan.life.bean.ally.AllListBean;
import com.dalvivan.life.bean.ally.DaShangBean;
import com.dalvivan.life.bean.ally.FreeSingBean;
import com.dalvivan.life.bill.Acction;
import com.dalvivan.life.bill.AcctionEx;
import com.dalvivan.life.bill.CommBill;

import org.xutils.http.RequestParams;

/**
 * 动态、点赞、打赏及优惠券相关接口
 */

public class AllyBill {
    /**
     * 获取可领取的优惠券列表
     */
    public void APPStoreCouponValidList(Context context,int page,int size, String couponname,String longitude,String latitude, final AcctionEx<FreeSingBean, String> callback) {
        // The URL joins the host and list path resources; APPDynamicSpares uses the same list
        // path, and the two bodies differ in entity and filter.
        String url = context.getResources().getString(R.string.host) + context.getResources().getString(R.string.list);
        RequestParams params = new RequestParams(url);
        JSONObject re = new JSONObject();
        re.put("entity", "APPStoreCouponValidList");
        re.put("page",page);
        re.put("pageSize",size);
        JSONObject filter = new JSONObject();
        // Only the coupon name goes inside filter. Paging keys and both coordinates sit at the top
        // level of re, and the coordinates are sent as the strings given.
        filter.put("name",couponname);
        re.put("filter",filter);
        re.put("latitude",latitude);
        re.put("longitude",longitude);
        // These two calls make re's text the JSON request body, and both must be set before
        // bill.post hands params to xUtils.
        params.setAsJsonContent(true);
        params.setBodyContent(re.toString());
        CommBill bill = new CommBill();
        bill.post(params,new Acction<String>() {
            @Override
            public void ok(String data) {
                JSONObject object = JSON.parseObject(data);
                // Only status 0 is success, and getIntValue reads a missing status as 0, so such a
                // body also lands here. -99 never arrives, because CommBill.post sends it to
                // BaseActivity.startlogin instead.
                if (object.getIntValue("status")==0){
                    // The anonymous TypeReference keeps FreeSingBean as fastjson's target type; a
                    // body without a data key gives null to callback.ok.
                    FreeSingBean free = object.getObject("data",new TypeReference<FreeSingBean>() {});
                    callback.ok(free);
                }else {
                    callback.err(object.getString("errmsg"));
                }
            }

            @Override
            public void err(String msg) {
                // Network or cancellation messages from CommBill pass through unchanged and may be
                // null.
                callback.err(msg);
            }
        });

    }

    public void APPUserCouponAdd(Context context,String id, final AcctionEx<String, String> callback) {
        // Claims one coupon. The same id is sent twice, as record.scId and in the DSUserCouponAdd
        // datasource parameters, alongside the CouponAddPlugin entry.
        String url = context.getResources().getString(R.string.host)+ context.getResources().getString(R.string.save);
        RequestParams params = new RequestParams(url);
        JSONObject re = new JSONObject();
        re.put("entity", "APPUserCouponAdd");
        JSONObject record = new JSONObject();
        record.put("scId",id);
        re.put("record",record);
        JSONObject plugin = new JSONObject();
        plugin.put("name","CouponAddPlugin");
        // pluginParams is never filled, so the plugin's parameters are sent as an empty JSON
        // object.
        JSONObject pluginParams = new JSONObject();
        plugin.put("parameters",pluginParams);
        re.put("plugin",plugin);

        JSONObject datasource = new JSONObject();
        datasource.put("name","DSUserCouponAdd");
        JSONObject dsparams = new JSONObject();
        dsparams.put("scId",id);
        datasource.put("parameters",dsparams);
        re.put("datasource",datasource);

        params.setAsJsonContent(true);
        params.setBodyContent(re.toString());
        CommBill bill = new CommBill();
        bill.post(params,new Acction<String>() {
            @Override
            public void ok(String data) {
                JSONObject object = JSON.parseObject(data);
                // -61->已领取
                if (object.getIntValue("status")==0){
                    // Success carries no payload, so ok gets an empty string.
                    callback.ok("");
                }else if (object.getIntValue("status")==1){
                    // Status 1 reports its failure as a numeric code in data.error; -61 has its
                    // own text, any other code shows errmsg.
                    JSONObject errorjson = object.getJSONObject("data");
                    // getIntValue gives 0 when error is absent, so that case takes the errmsg
                    // branch. For example, data {"error":-61} yields 已领取, while data {"error":-5}
                    // yields errmsg.
                    int errorCode = errorjson.getIntValue("error");
                    if (errorCode == -61){
                        callback.err("已领取");
                    } else {
                        callback.err(object.getString("errmsg"));
                    }
                }else {
                    // Any status other than 0 or 1 reports errmsg directly.
                    callback.err(object.getString("errmsg"));
                }
            }

            @Override
            public void err(String msg) {
                callback.err(msg);
            }
        });
    }

    //发布动态
    public void APPAddDynamic(Context context, String content, String img1, String img2, String img3, String type, String latitude,
                              String longitude, String oid, String oname, String oimg, String pid, final AcctionEx<String, String> callback) {
        // Posts to the insert path. All eleven arguments, including the images and coordinates, go
        // into record as given, with no check for empty or null values here.
        String url = context.getResources().getString(R.string.host)+ context.getResources().getString(R.string.insert);
        RequestParams params = new RequestParams(url);
        JSONObject re = new JSONObject();
        re.put("entity", "APPAddDynamic");
        JSONObject record = new JSONObject();
        record.put("content",content);
        record.put("img1",img1);
        record.put("img2",img2);
        record.put("img3",img3);
        record.put("type",type);
        record.put("latitude",latitude);
        record.put("longitude",longitude);
        record.put("oid",oid);
        record.put("oname",oname);
        record.put("oimg",oimg);
        record.put("pid",pid);
        re.put("record",record);

        params.setAsJsonContent(true);
        params.setBodyContent(re.toString());
        CommBill bill = new CommBill();
        bill.post(params, new Acction<String>() {
            @Override
            public void ok(String data) {
                JSONObject object = JSON.parseObject(data);
                // Success gives ok an empty string; nothing from data is read for this call.
                if (object.getIntValue("status") == 0) {
                    callback.ok("");
                } else {
                    callback.err(object.getString("errmsg"));
                }
            }

            @Override
            public void err(String msg) {
                callback.err(msg);
            }
        });
    }

    //获取攻略和动态
    public void getdynamic(Context context, int type, int page, int pageSize, String latitude, String longitude, final AcctionEx<AllListBean, String> callback) {
        // Has its own getdynamic path and, unlike the other methods here, sends no entity key.
        // type is an int at the top level beside the paging fields and coordinates.
        String url = context.getResources().getString(R.string.host) + context.getResources().getString(R.string.getdynamic);
        RequestParams params = new RequestParams(url);
        JSONObject re = new JSONObject();
        re.put("page", page);
        re.put("pageSize", pageSize);
        re.put("latitude", latitude);
        re.put("longitude", longitude);
        re.put("type", type);
        params.setAsJsonContent(true);
        params.setBodyContent(re.toString());
        CommBill bill = new CommBill();
        bill.post(params, new Acction<String>() {
            @Override
            public void ok(String data) {
                JSONObject object = JSON.parseObject(data);
                if (object.getIntValue("status") == 0) {
                    // On status 0, data becomes an AllListBean for ok; any other status passes
                    // errmsg.
                    AllListBean bean = object.getObject("data", new TypeReference<AllListBean>() {
                    });
                    callback.ok(bean);
                } else {
                    callback.err(object.getString("errmsg"));
                }
            }

            @Override
            public void err(String msg) {
                callback.err(msg);
            }
        });
    }

    //点赞
    public void APPAddLikes(Context context, String type, String oid, String touserid, String tousername, String touserimg, final AcctionEx<String, String> callback) {
        // Shares the insert path with APPAddDynamic; only the entity name and the record fields
        // differ, here naming the target oid and the receiving user.
        String url = context.getResources().getString(R.string.host) + context.getResources().getString(R.string.insert);
        RequestParams params = new RequestParams(url);
        JSONObject re = new JSONObject();
        JSONObject record = new JSONObject();
        re.put("entity", "APPAddLikes");
        record.put("type", type);
        record.put("oid", oid);
        record.put("touserid", touserid);
        record.put("tousername", tousername);
        record.put("touserimg", touserimg);
        re.put("record", record);
        params.setAsJsonContent(true);
        params.setBodyContent(re.toString());
        CommBill bill = new CommBill();
        bill.post(params, new Acction<String>() {
            @Override
            public void ok(String data) {
                JSONObject object = JSON.parseObject(data);
                if (object.getIntValue("status") == 0) {
                    // Unlike the other insert calls, success hands ok the id string read from
                    // data.id rather than an empty string.
                    JSONObject datajson = object.getJSONObject("data");
                    String likeId = datajson.getString("id");
                    callback.ok(likeId);
                } else {
                    callback.err(object.getString("errmsg"));
                }
            }

            @Override
            public void err(String msg) {
                callback.err(msg);
            }
        });
    }

    //取消点赞
    public void APPDelLikes(Context context, String id, final AcctionEx<String, String> callback) {
        // Delete path, with id at the top level of the body rather than inside a record.
        String url = context.getResources().getString(R.string.host) + context.getResources().getString(R.string.delete);
        RequestParams params = new RequestParams(url);
        JSONObject re = new JSONObject();
        re.put("entity", "APPDelLikes");
        re.put("id", id);
        params.setAsJsonContent(true);
        params.setBodyContent(re.toString());
        CommBill bill = new CommBill();
        bill.post(params, new Acction<String>() {
            @Override
            public void ok(String data) {
                JSONObject object = JSON.parseObject(data);
                if (object.getIntValue("status") == 0) {
                    callback.ok("");
                } else {
                    callback.err(object.getString("errmsg"));
                }
            }

            @Override
            public void err(String msg) {
                callback.err(msg);
            }
        });
    }

    //删除攻略或者动态
    public void APPDelDynamic(Context context, String id, final AcctionEx<String, String> callback) {
        // Goes to the update path, with id at the top level as in APPDelLikes.
        String url = context.getResources().getString(R.string.host) + context.getResources().getString(R.string.update);
        RequestParams params = new RequestParams(url);
        JSONObject re = new JSONObject();
        re.put("entity", "APPDelDynamic");
        re.put("id", id);
        params.setAsJsonContent(true);
        params.setBodyContent(re.toString());
        CommBill bill = new CommBill();
        bill.post(params, new Acction<String>() {
            @Override
            public void ok(String data) {
                JSONObject object = JSON.parseObject(data);
                if (object.getIntValue("status") == 0) {
                    callback.ok("");
                } else {
                    callback.err(object.getString("errmsg"));
                }
            }

            @Override
            public void err(String msg) {
                callback.err(msg);
            }
        });
    }

    //打赏
    public void APPAddSpare(Context context, String oid, String money, String touid, String paypass, final AcctionEx<String, String> callback) {
        // Spare path. oid, money, touid and paypass travel together inside record, and money is
        // passed as a string.
        String url = context.getResources().getString(R.string.host) + context.getResources().getString(R.string.spare);
        RequestParams params = new RequestParams(url);
        JSONObject re = new JSONObject();
        JSONObject record = new JSONObject();
        re.put("entity", "APPAddSpare");
        record.put("oid", oid);
        record.put("money", money);
        record.put("touid", touid);
        record.put("paypass", paypass);
        re.put("record", record);
        params.setAsJsonContent(true);
        params.setBodyContent(re.toString());
        CommBill bill = new CommBill();
        bill.post(params, new Acction<String>() {
            @Override
            public void ok(String data) {
                JSONObject object = JSON.parseObject(data);
                // Success gives the caller only an empty string; a non-zero status shows errmsg.
                if (object.getIntValue("status") == 0) {
                    callback.ok("");
                } else {
                    callback.err(object.getString("errmsg"));
                }
            }

            @Override
            public void err(String msg) {
                callback.err(msg);
            }
        });
    }

    //获取打赏列表
    public void APPDynamicSpares(Context context, int page, int pageSize, String oid, final AcctionEx<DaShangBean, String> callback) {
        // Reuses the list path like APPStoreCouponValidList, filtering by oid, with page and
        // pageSize at the top level.
        String url = context.getResources().getString(R.string.host) + context.getResources().getString(R.string.list);
        RequestParams params = new RequestParams(url);
        JSONObject re = new JSONObject();
        JSONObject filter = new JSONObject();
        re.put("page", page);
        re.put("pageSize", pageSize);
        re.put("entity", "APPDynamicSpares");
        filter.put("oid", oid);
        re.put("filter", filter);
        params.setAsJsonContent(true);
        params.setBodyContent(re.toString());
        CommBill bill = new CommBill();
        bill.post(params, new Acction<String>() {
            @Override
            public void ok(String data) {
                JSONObject object = JSON.parseObject(data);
                if (object.getIntValue("status") == 0) {
                    // On status 0, data becomes a DaShangBean for ok.
                    DaShangBean bean = object.getObject("data", new TypeReference<DaShangBean>() {
                    });
                    callback.ok(bean);
                } else {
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
