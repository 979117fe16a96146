/*
 * Wraps payment and account endpoints: recharge options, an upgrade payment, a recharge payment, a
 * WeChat code exchange, the Alipay configuration, and reading and updating the user's Alipay
 * account. Each method builds its URL from the host resource plus an endpoint resource and posts
 * through CommBill. A status-0 reply has its data field decoded into the callback's bean type. Any
 * other status sends errmsg to err, and transport failures reach err unchanged. The two payment
 * methods share the WXPay endpoint and nest a callback object that names an entity, a record and a
 * plugin.
 */
package com.dalvivan.life.bill.my;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.dalvivan.life.R;
import com.dalvivan.life.bean.my.AliBean;
import com.dalvivan.life.bean.my.AliPayBean;
import com.dalvivan.life.bean.my.RechargeBean;
import com.dalvivan.life.bean.my.WxPayBean;
import com.dalvivan.life.bill.Acction;
import com.dalvivan.life.bill.AcctionEx;
import com.dalvivan.life.bill.CommBill;

import org.xutils.http.RequestParams;

/**
 * Stateless; every method creates its own RequestParams and CommBill, so calls share nothing.
 */
public class PayBill {
    //    充值列表
    public void APPRechargeSettingsList(Context context, final AcctionEx<RechargeBean, String> callback) {

        String host = context.getResources().getString(R.string.host);
        String path = context.getResources().getString(R.string.all);
        String baseurl = host.concat(path);
        RequestParams requestParams = new RequestParams(baseurl);
        JSONObject jsonObject = new JSONObject();
        // The body names only the entity; no paging fields are sent for this list.
        jsonObject.put("entity", "APPRechargeSettingsList");
        requestParams.setAsJsonContent(true);
        requestParams.setBodyContent(jsonObject.toString());
        CommBill commBill = new CommBill();
        commBill.post(requestParams, new Acction<String>() {
            @Override
            public void ok(String s) {
                JSONObject data = JSON.parseObject(s);
                if (data.getIntValue("status") == 0) {
                    RechargeBean rechargeBean = data.getObject("data", new
                            TypeReference<RechargeBean>() {
                            });

                    callback.ok(rechargeBean);
                } else {
                    String errmsg = data.getString("errmsg");
                    callback.err(errmsg);
                }
            }

            @Override
            public void err(String errMsg) {
                callback.err(errMsg);
            }
        });
    }

    //    升级支付
    public void APPUserRechargeTwo(Context context, final AcctionEx<WxPayBean, String> callback) {
        String host = context.getResources().getString(R.string.host);
        String path = context.getResources().getString(R.string.WXPay);
        String baseurl = host.concat(path);
        RequestParams requestParams = new RequestParams(baseurl);

        JSONObject jsonObject = new JSONObject();

        // Body shape: {amount, callback:{entity:"APPUpgradeCard", record:{ugId},
        // plugin:{name:"UpgradeCardPlugin", parameters:{sellamount, initialamount,
        // initialpoints}}}, opr:"update", paytext}. The nested object is named callback1 because
        // Java does not allow a local variable to reuse the name of the callback parameter.
        JSONObject callback1 = new JSONObject();
        JSONObject record = new JSONObject();
        JSONObject plugin = new JSONObject();
        JSONObject parameters = new JSONObject();
        // Every value in this body is a fixed string, so the request is the same on every call;
        // amount, sellamount and initialamount all carry "99" as strings, not numbers.
        jsonObject.put("amount", "99");
        callback1.put("entity", "APPUpgradeCard");
        record.put("ugId", "3");
        callback1.put("record", record);

        plugin.put("name", "UpgradeCardPlugin");
        parameters.put("sellamount", "99");
        parameters.put("initialamount", "99");
        parameters.put("initialpoints", "0");
        plugin.put("parameters", parameters);
        callback1.put("plugin", plugin);
        jsonObject.put("callback", callback1);
        // opr is "update" here, while the recharge request sends "save".
        jsonObject.put("opr", "update");
        jsonObject.put("paytext", "会员升级");
        requestParams.setAsJsonContent(true);
        requestParams.setBodyContent(jsonObject.toString());
        CommBill commBill = new CommBill();
        commBill.post(requestParams, new Acction<String>() {
            @Override
            public void ok(String s) {

                JSONObject data = JSON.parseObject(s);
                if (data.getIntValue("status") == 0) {
                    WxPayBean wxPayBean = data.getObject("data", new
                            TypeReference<WxPayBean>() {
                            });
                    callback.ok(wxPayBean);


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

    //微信充值支付
    public void APPUserRecharge(Context context, String cash, String givingCash, String
            givingPoints, final AcctionEx<WxPayBean, String> callback) {
        String host = context.getResources().getString(R.string.host);
        String path = context.getResources().getString(R.string.WXPay);
        String baseurl = host.concat(path);
        RequestParams requestParams = new RequestParams(baseurl);
        JSONObject jsonObject = new JSONObject();
        JSONObject callback1 = new JSONObject();
        JSONObject record = new JSONObject();
        JSONObject datasource = new JSONObject();
        JSONObject datasourceparameters = new JSONObject();

        JSONObject plugin = new JSONObject();
        JSONObject parameters = new JSONObject();

        // The caller's cash is sent three times: as the top-level amount, as record.rechargeCash
        // and as the plugin's rechargeCash, so for cash "50" all three carry "50".
        jsonObject.put("amount", cash); //充值的金额


        callback1.put("entity", "APPUserRecharge");
        record.put("rechargeCash", cash);

        // The DSRecharge datasource is sent with an empty parameters object.
        datasource.put("name", "DSRecharge");
        datasource.put("parameters", datasourceparameters);

        callback1.put("record", record);

        callback1.put("datasource", datasource);


        plugin.put("name", "UserRechargePlugin");
        parameters.put("rechargeCash", cash);
        // givingCash and givingPoints appear only in the plugin parameters, not in the record.
        parameters.put("givingCash", givingCash);
        parameters.put("givingPoints", givingPoints);

        plugin.put("parameters", parameters);

        callback1.put("plugin", plugin);
        // The nested callback object describes what the payment request carries; the AcctionEx
        // callback only receives the reply.
        jsonObject.put("callback", callback1);
        jsonObject.put("opr", "save");

        requestParams.setAsJsonContent(true);
        requestParams.setBodyContent(jsonObject.toString());
        CommBill commBill = new CommBill();
        commBill.post(requestParams, new Acction<String>() {
            @Override
            public void ok(String s) {

                JSONObject data = JSON.parseObject(s);
                if (data.getIntValue("status") == 0) {
                    WxPayBean wxPayBean = data.getObject("data", new
                            TypeReference<WxPayBean>() {
                            });
                    // On status 0 the data object becomes a WxPayBean for the caller.
                    callback.ok(wxPayBean);

                } else {
                    String errmsg = data.getString("errmsg");
                    callback.err(errmsg);
                }
            }

            @Override
            public void err(String errMsg) {
                callback.err(errMsg);
            }
        });
    }

    //    微信授权
    public void Wxapplogins(Context context, String code, final AcctionEx<AliPayBean, String> callback) {
        // Sends only the caller's code and decodes the reply as an AliPayBean, the same bean type
        // that getAlipayConf returns.
        String host = context.getResources().getString(R.string.host);
        String path = context.getResources().getString(R.string.Wxapplogins);
        String url = host.concat(path);
        RequestParams requestParams = new RequestParams(url);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("code", code);

        requestParams.setAsJsonContent(true);
        requestParams.setBodyContent(jsonObject.toString());
        CommBill commBill = new CommBill();
        commBill.post(requestParams, new Acction<String>() {
            @Override
            public void ok(String s) {
                JSONObject data = JSON.parseObject(s);
                if (data.getIntValue("status") == 0) {
                    AliPayBean aliPayBean = data.getObject("data", new
                            TypeReference<AliPayBean>() {
                            });
                    callback.ok(aliPayBean);

                } else {
                    String errmsg = data.getString("errmsg");
                    callback.err(errmsg);
                }
            }

            @Override
            public void err(String errMsg) {
                callback.err(errMsg);
            }
        });

    }

    //支付宝配置
    public void getAlipayConf(Context context, final AcctionEx<AliPayBean, String> callback) {
        String host = context.getResources().getString(R.string.host);
        String path = context.getResources().getString(R.string.getAlipayConf);
        String baseurl = host.concat(path);
        // Unlike every other method in this class, no body is set; only the URL is posted.
        RequestParams requestParams = new RequestParams(baseurl);
        CommBill commBill = new CommBill();
        commBill.post(requestParams, new Acction<String>() {
            @Override
            public void ok(String s) {
                JSONObject datas = JSON.parseObject(s);
                if (datas.getIntValue("status") == 0) {
                    AliPayBean aliPayBean = datas.getObject("data", new TypeReference<AliPayBean>() {
                    });

                    // On status 0 the data field becomes an AliPayBean.
                    callback.ok(aliPayBean);

                } else {

                    String errmsg = datas.getString("errmsg");
                    callback.err(errmsg);

                }


            }

            @Override
            public void err(String errMsg) {
                callback.err(errMsg);
            }
        });
    }

    //账户获取
    public void APPUserGet(Context context, final AcctionEx<AliBean, String> callback) {
        // The endpoint comes from the getbar resource while the body names the APPUserGet entity;
        // the reply's data becomes an AliBean.
        String host = context.getResources().getString(R.string.host);
        String path = context.getResources().getString(R.string.getbar);
        String baseurl = host.concat(path);
        RequestParams params = new RequestParams(baseurl);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("entity", "APPUserGet");
        params.setAsJsonContent(true);
        params.setBodyContent(jsonObject.toString());
        CommBill billHelper = new CommBill();
        billHelper.post(params, new Acction<String>() {
            @Override
            public void ok(String s) {
                JSONObject datas = JSON.parseObject(s);
                if (datas.getIntValue("status") == 0) {
                    AliBean aliBean = datas.getObject("data", new TypeReference<AliBean>() {
                    });


                    // On status 0 the data field goes to ok as an AliBean.
                    callback.ok(aliBean);
                } else {
                    String errmsg = datas.getString("errmsg");
                    callback.err(errmsg);


                }
            }

            @Override
            public void err(String errMsg) {
                callback.err(errMsg);


            }
        });


    }

    //账户更新
    public void APPUserAlipayAccountUpdate(Context context, String alipay_account,
                                           String alipay_name, final AcctionEx<String, String>
                                                   callback) {
        String host = context.getResources().getString(R.string.host);
        String path = context.getResources().getString(R.string.updatebar);
        String baseurl = host.concat(path);
        RequestParams requestParams = new RequestParams(baseurl);
        JSONObject jsonObject = new JSONObject();
        // The two account fields are nested under record, giving
        // {entity:"APPUserAlipayAccountUpdate", record:{alipay_account, alipay_name}}.
        JSONObject record = new JSONObject();
        jsonObject.put("entity", "APPUserAlipayAccountUpdate");
        record.put("alipay_account", alipay_account);
        record.put("alipay_name", alipay_name);
        jsonObject.put("record", record);
        requestParams.setAsJsonContent(true);
        requestParams.setBodyContent(jsonObject.toString());
        CommBill commBill = new CommBill();
        commBill.post(requestParams, new Acction<String>() {
            @Override
            public void ok(String s) {
                JSONObject data = JSON.parseObject(s);
                if (data.getIntValue("status") == 0) {
                    // On success the reply's data is ignored and ok receives an empty string.
                    callback.ok("");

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
