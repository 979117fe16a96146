/*
 * Submits a new-user registration and reports only success or an error message. The caller's
 * fields go flat into a JSON body sent to the register endpoint through CommBill.post. The reply's
 * status picks between ok with an empty string and err with the server's errmsg, and transport
 * errors reach err unchanged.
 */
package com.dalvivan.life.bill.login;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalvivan.life.R;
import com.dalvivan.life.bill.Acction;
import com.dalvivan.life.bill.AcctionEx;
import com.dalvivan.life.bill.CommBill;

import org.xutils.http.RequestParams;

public class RegistBill {
    public void register(Context context, String type,String mobile, String nickname, String paypass,
                         String loginpass,
                         String realname, String sex, String pmobile, String captcha, final
                         AcctionEx<String, String> callback) {
        String host=context.getResources().getString(R.string.host);
        String path=context.getResources().getString(R.string.register);
        String baseurl= host.concat(path);
        RequestParams requestParams = new RequestParams(baseurl);
        JSONObject params=new JSONObject();
        params.put("mobile",mobile);
        params.put("paypass",paypass);
        params.put("nickname",nickname);
        params.put("loginpass",loginpass);
        params.put("realname",realname);
        // headimgurl is always sent as an empty string, since the method takes no image argument.
        params.put("headimgurl","");
        params.put("sex",sex);
        params.put("pmobile",pmobile);
        params.put("captcha",captcha);
        params.put("type",type);
        requestParams.setAsJsonContent(true);
        requestParams.setBodyContent(params.toString().trim());
        CommBill billHelper=new CommBill();
        billHelper.post(requestParams, new Acction<String>() {
            @Override
            public void ok(String s) {
                JSONObject data=JSON.parseObject(s);
                if (data.getIntValue("status") == 0){
                    callback.ok("");
                }else if (data.getIntValue("status") != 0){
                    String errmsg=data.getString("errmsg");
                    callback.err(errmsg);

                }

            }

            @Override
            public void err(String errMsg) {
                callback.err(errMsg);
            }
        });



    }
}
