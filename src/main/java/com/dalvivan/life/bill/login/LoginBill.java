/*
 * Sends account, WeChat and automatic login requests and a user-info update to the server, and
 * turns the JSON replies into beans for the caller. Each method joins the host string resource
 * with an endpoint resource to form the URL. It puts a JSON body on an xUtils RequestParams and
 * hands it to CommBill.post with an Acction that receives the reply text. A status of 0 means
 * success, and the data field is then converted with a fastjson TypeReference. The automatic login
 * reads the stored phone and password from SharedPreferencesUtils and only writes back an islogin
 * flag.
 */
package com.dalvivan.life.bill.login;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.dalvivan.life.R;
import com.dalvivan.life.bean.my.LoginBean;
import com.dalvivan.life.bean.my.SetUserBean;
import com.dalvivan.life.bean.my.WxLoginBean;
import com.dalvivan.life.bill.Acction;
import com.dalvivan.life.bill.AcctionEx;
import com.dalvivan.life.bill.CommBill;
import com.dalvivan.life.utils.SharedPreferencesUtils;

import java.util.List;

import org.xutils.http.RequestParams;

/**
 * Holds no fields, so one instance can serve any number of calls; each method creates its own
 * RequestParams and CommBill.
 */
public class LoginBill {
    //账号登录
    public void login(Context context, String type, String uname, String upass, final
    AcctionEx<LoginBean, String> callback) {
        String host = context.getResources().getString(R.string.host);
        String path = context.getResources().getString(R.string.applogin);
        // Host and path are joined with no separator, so any slash between them must come from the
        // resource strings themselves.
        String baseurl = host.concat(path);
        RequestParams requestParams = new RequestParams(baseurl);
        // Body shape: {entity:"APPLoginNew", filter:{uname, upass}, type}; autologin sends the
        // same shape with type fixed to "0".
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("entity", "APPLoginNew");
        JSONObject filter = new JSONObject();
        filter.put("uname", uname);
        filter.put("upass", upass);
        jsonObject.put("filter", filter);
        jsonObject.put("type",type);
        requestParams.setAsJsonContent(true);
        requestParams.setBodyContent(jsonObject.toString().trim());
        CommBill billHelper = new CommBill();
        billHelper.post(requestParams, new Acction<String>() {
            @Override
            public void ok(String t) {
                // getIntValue yields 0 when status is absent, so a reply without a status field is
                // treated as success.
                JSONObject data = JSON.parseObject(t);
                if (data.getIntValue("status") == 0) {
                    LoginBean loginBean = data.getObject("data", new
                            TypeReference<LoginBean>() {
                            });
                    callback.ok(loginBean);
                } else {
                    String errmsg = data.getString("errmsg");
                    // A non-zero status sends the server's errmsg to err, through the same channel
                    // as transport failures.
                    callback.err(errmsg);
                }
            }

            @Override
            public void err(String errMsg) {
                // Transport failures reported by CommBill are forwarded unchanged, so the caller
                // cannot tell them apart from server messages.
                callback.err(errMsg);
            }
        });
    }


    //微信登录
    public void loginTwo(Context context,String type, String unionid, String openid, String nickname,
                         String headimgurl, String sex,
                         final AcctionEx<WxLoginBean, String> callback) {
        String host=context.getResources().getString(R.string.host);
        String path=context.getResources().getString(R.string.applogin);
        String baseurl= host.concat(path);
        RequestParams requestParams = new RequestParams(baseurl);
        // Unlike account login, the WeChat fields sit at the top level of the body instead of
        // inside a filter object, next to the same APPLoginNew entity.
        JSONObject params = new JSONObject();
        params.put("entity", "APPLoginNew");
        params.put("type", type);
        params.put("unionid",unionid);
        params.put("openid",openid);
        params.put("nickname",nickname);
        params.put("headimgurl",headimgurl);
        params.put("sex",sex);
        requestParams.setAsJsonContent(true);
        requestParams.setBodyContent(params.toString().trim());
        CommBill billHelper = new CommBill();
        billHelper.post(requestParams, new Acction<String>() {
            @Override
            public void ok(String s) {

                JSONObject datas = JSON.parseObject(s);
                // Only status 0 is handled; for any other status neither ok nor err of the
                // callback is called.
                if (datas.getIntValue("status") == 0) {
                    try {
                        WxLoginBean wxLoginBean = datas.getObject("data", new TypeReference<WxLoginBean>() {
                        });
                        // The outcome depends on whether the returned user has a mobile number:
                        // with one, the bean goes to ok; without one, the user id is sent through
                        // err, so err's argument here is a user id and not a message.
                        if (!TextUtils.isEmpty(wxLoginBean.getMobile())) {
                            callback.ok(wxLoginBean);
                        } else {
                            callback.err(wxLoginBean.getUserId());
                        }
                    } catch (Exception e) {
                        // If data cannot be converted into a WxLoginBean, the raw data object is
                        // read instead and its uid field goes through err, just like the no-mobile
                        // branch.
                        e.printStackTrace();
                        JSONObject jsonObject = datas.getJSONObject("data");
                        String uid = jsonObject.getString("uid");
                        callback.err(uid);

                    }

                }


            }

            // Transport failures are not passed on to the callback.
            @Override
            public void err(String errMsg) {

            }
        });
    }

//    更新用户信息
    public void setuserinfo(Context context,String mobile, String captcha,String paypass,
                            String loginpass, String fmobile,String uid,final AcctionEx<List<SetUserBean>, String>
                                    callback) {
        String host=context.getResources().getString(R.string.host);
        String path=context.getResources().getString(R.string.setuserinfo);
        String baseurl=host.concat(path);
        RequestParams requestParams=new RequestParams(baseurl);
        // All six values go flat into the body, with no entity field as in the login requests.
        JSONObject params=new JSONObject();
        params.put("mobile",mobile);
        params.put("captcha",captcha);
        params.put("paypass",paypass);
        params.put("loginpass",loginpass);
        params.put("fmobile",fmobile);
        params.put("uid",uid);
        requestParams.setAsJsonContent(true);
        requestParams.setBodyContent(params.toString().trim());
        CommBill billHelper = new CommBill();
        billHelper.post(requestParams, new Acction<String>() {
            @Override
            public void ok(String s) {
                JSONObject datas=JSON.parseObject(s);
                if (datas.getIntValue("status") == 0){
                    // Here data is read as a JSON array and converted into a list of SetUserBean.
                    List<SetUserBean> setUserBeens=datas.getObject("data",new TypeReference<List<SetUserBean>>(){});
                    callback.ok(setUserBeens);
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

    /**
     * Repeats the account login with credentials saved on the device; there is no callback, and
     * the only result is the islogin preference.
     */
    public void autologin(Context context){
        String host=context.getResources().getString(R.string.host);
        String path=context.getResources().getString(R.string.applogin);
        String baseurl= host.concat(path);
        RequestParams requestParams = new RequestParams(baseurl);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("entity", "APPLoginNew");
        JSONObject filter = new JSONObject();
        // The second argument is the default, so when nothing was saved an empty uname and upass
        // are sent; the casts expect strings under these keys.
        filter.put("uname", (String) SharedPreferencesUtils.get("phone",""));
        filter.put("upass", (String) SharedPreferencesUtils.get("password",""));
        jsonObject.put("filter", filter);
        jsonObject.put("type","0");
        requestParams.setAsJsonContent(true);
        requestParams.setBodyContent(jsonObject.toString().trim());
        CommBill billHelper = new CommBill();
        billHelper.post(requestParams, new Acction<String>() {
            @Override
            public void ok(String s) {
                JSONObject data=JSON.parseObject(s);
                // islogin becomes true on status 0 and false on any other status; a transport
                // failure leaves it as it was.
                if (data.getIntValue("status") == 0){
                    SharedPreferencesUtils.put("islogin",true);
                }else {
                    SharedPreferencesUtils.put("islogin",false);

                }

            }

            @Override
            public void err(String errMsg) {

            }
        });

    }

}
