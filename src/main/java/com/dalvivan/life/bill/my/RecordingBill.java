/*
 * Reads paged lists of records and submits cash withdrawals. The two list methods post an entity
 * and paging fields to the list endpoint and decode data into RecordingBean or PresentListBean.
 * The withdrawal method posts a record, a plugin and a checker object to the save endpoint. Every
 * method maps status 0 to ok and any other status to err with errmsg, and forwards transport
 * errors to err unchanged.
 */
package com.dalvivan.life.bill.my;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.dalvivan.life.R;
import com.dalvivan.life.bean.my.PresentListBean;
import com.dalvivan.life.bean.my.RecordingBean;
import com.dalvivan.life.bill.Acction;
import com.dalvivan.life.bill.AcctionEx;
import com.dalvivan.life.bill.CommBill;

import org.xutils.http.RequestParams;

public class RecordingBill {
    /**
     * entity comes from the caller, so this one method serves several lists that share the page,
     * pageSize and date body.
     */
    public void recording(Context context, String entity, int page, int pageSize, String date,
                          final AcctionEx<RecordingBean, String> callback) {
        String host = context.getResources().getString(R.string.host);
        String path = context.getResources().getString(R.string.list);
        String baseurl = host.concat(path);
        RequestParams requestParams = new RequestParams(baseurl);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("entity", entity);
        jsonObject.put("page", page);
        jsonObject.put("pageSize", pageSize);
        // date is passed on as given, with no parsing or format check here.
        jsonObject.put("date", date);
        // isapp is always the string "1", not a number.
        jsonObject.put("isapp", "1");
        requestParams.setAsJsonContent(true);
        requestParams.setBodyContent(jsonObject.toString());
        CommBill commBill = new CommBill();
        commBill.post(requestParams, new Acction<String>() {
            @Override
            public void ok(String s) {

                JSONObject datas = JSON.parseObject(s);
                if (datas.getIntValue("status") == 0) {
                    RecordingBean recordingBean = datas.getObject("data", new TypeReference<RecordingBean>() {
                    });
                    // On status 0 the data field goes to ok as a RecordingBean.
                    callback.ok(recordingBean);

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

    //提现记录
    public void APPUserDrawCashList(Context context, int page, int pageSize, final AcctionEx<PresentListBean, String> callback) {
        String host = context.getResources().getString(R.string.host);
        String path = context.getResources().getString(R.string.list);
        String baseurl = host.concat(path);
        RequestParams requestParams = new RequestParams(baseurl);
        JSONObject jsonObject = new JSONObject();

        // This list has a fixed entity and, unlike recording, sends neither date nor isapp.
        jsonObject.put("entity", "APPUserDrawCashList");
        jsonObject.put("page", page);
        jsonObject.put("pageSize", pageSize);
        requestParams.setAsJsonContent(true);
        requestParams.setBodyContent(jsonObject.toString());
        CommBill commBill = new CommBill();
        commBill.post(requestParams, new Acction<String>() {
            @Override
            public void ok(String s) {

                JSONObject datas = JSON.parseObject(s);
                if (datas.getIntValue("status") == 0) {
                    PresentListBean presentListBean = datas.getObject("data", new
                            TypeReference<PresentListBean>() {
                            });
                    // On status 0 the data field goes to ok as a PresentListBean.
                    callback.ok(presentListBean);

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

    //提现保存
    public void APPUserDrawCashSave(Context context, String amount, String paywre,
                                    String pwd, String bankname,
                                    String bankaccount, String openingbranch,
                                    final AcctionEx<String, String> callback) {
        String host = context.getResources().getString(R.string.host);
        String path = context.getResources().getString(R.string.save);
        String baseurl = host.concat(path);
        RequestParams requestParams = new RequestParams(baseurl);
        JSONObject jsonObject = new JSONObject();
        JSONObject record = new JSONObject();
        JSONObject plugin = new JSONObject();
        JSONObject plugin_para = new JSONObject();
        JSONObject checker = new JSONObject();
        JSONObject checker_para = new JSONObject();
        // Body shape: {entity:"APPUserCashSave", record:{amount, payWay, bankName, bankAccount,
        // openingBranch}, plugin:{name:"UserReducePoints", parameters:{points}},
        // checker:{name:"UserDrawCashChecker", parameters:{cach, pwd, payWay}}}.
        jsonObject.put("entity", "APPUserCashSave");
        record.put("amount", amount);
        // The paywre parameter is sent as payWay in both the record and the checker parameters.
        record.put("payWay", paywre);
        record.put("bankName", bankname);
        record.put("bankAccount", bankaccount);
        record.put("openingBranch", openingbranch);
        jsonObject.put("record", record);
        plugin.put("name", "UserReducePoints");
        // The same amount string is sent three times: as record.amount, as the plugin's points and
        // as the checker's cach; for amount "100" all three carry "100".
        plugin_para.put("points", amount);
        plugin.put("parameters", plugin_para);
        jsonObject.put("plugin", plugin);
        checker.put("name", "UserDrawCashChecker");
        checker_para.put("cach", amount);
        // pwd goes only into the checker parameters, not into the record.
        checker_para.put("pwd", pwd);
        checker_para.put("payWay", paywre);
        checker.put("parameters", checker_para);
        jsonObject.put("checker", checker);
        requestParams.setAsJsonContent(true);
        requestParams.setBodyContent(jsonObject.toString());
        CommBill commBill = new CommBill();
        commBill.post(requestParams, new Acction<String>() {
            @Override
            public void ok(String s) {
                JSONObject datas = JSON.parseObject(s);
                if (datas.getIntValue("status") == 0) {
                    // Success passes an empty string to ok; the reply's data is not read.
                    callback.ok("");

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
