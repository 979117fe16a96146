/*
 * Wraps the app's user-account server calls: each public method joins the host string resource
 * with a per-call path resource, fills an xUtils RequestParams (usually a fastjson body naming an
 * entity, sometimes multipart form fields) and hands it to a new CommBill. CommBill answers
 * through an Acction<String>, and its ok text is turned into a call on the caller's AcctionEx,
 * either ok with a typed value or err with a message. Most methods judge the reply by a numeric
 * status of 0; uploadimg reads code and desc instead, islogout treats -99 as its ok case, and
 * updateUserlevel forwards the raw text. The class holds no fields, so it imposes no call order of
 * its own; only UploadServlet runs a Luban compression step before posting.
 */
package com.dalvivan.life.bill.my;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.luck.picture.lib.entity.LocalMedia;
import com.dalvivan.life.R;
import com.dalvivan.life.activity.my.RechargeActivity;
import com.dalvivan.life.bean.ally.DaShangBean;
import com.dalvivan.life.bean.my.ConsumeRapidBean;
import com.dalvivan.life.bean.my.UserBean;
import com.dalvivan.life.bean.my.UserChangeBean;
import com.dalvivan.life.bean.share.MyShopBean;
import com.dalvivan.life.bill.Acction;
import com.dalvivan.life.bill.AcctionEx;
import com.dalvivan.life.bill.CommBill;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.shaohui.advancedluban.Luban;

import org.xutils.http.RequestParams;

/**
 * 我的模块
 * */
public class UserBill {

    /**
     * 获取我的用户信息
     * **/
    public void userInfo(Context context, AcctionEx<UserBean,String> acctionEx){
        // The get path read here is also used by APPUserGet, which sends a different entity, and
        // by islogout, which sends this very body through a different CommBill call.
        String host = context.getResources().getString(R.string.host);
        String url = context.getResources().getString(R.string.get);
        String online = host.concat(url);
        RequestParams params = new RequestParams(online);

        // The body carries nothing but the entity name, so every call of this method sends the
        // same request, {"entity":"APPMyPromotionGet"}.
        JSONObject body = new JSONObject();
        body.put("entity","APPMyPromotionGet");
        params.setAsJsonContent(true);
        params.setBodyContent(body.toString());
        new CommBill().post(params, new Acction<String>() {
            @Override
            public void ok(String result) {
                JSONObject jsonObject = JSON.parseObject(result);
                // fastjson's getIntValue returns 0 for a missing or null key, so a reply without
                // status also takes this success branch; the same holds wherever status is
                // compared with 0 below.
                if (jsonObject.getIntValue("status")==0){
                    // The TypeReference maps the data member onto UserBean; if the reply has no
                    // data, the caller's ok receives null.
                    UserBean bean = jsonObject.getObject("data", new TypeReference<UserBean>() {});
                    acctionEx.ok(bean);
                }else {
                    // errmsg is handed over as is, so err receives null when the server leaves it
                    // out.
                    acctionEx.err(jsonObject.getString("errmsg"));
                }
            }
            @Override
            public void err(String error) {
                // Transport failures reported by CommBill reach the caller through the same err as
                // server-side failures, so the caller cannot tell the two apart by channel.
                acctionEx.err(error);
            }
        });
    }


    /**
     * 获取用户的 收藏列表
     * */
    public void APPUserCollectionList(Context context, int page, int pageSzie, AcctionEx<MyShopBean,String> acctionEx){
        String host = context.getResources().getString(R.string.host);
        String url = context.getResources().getString(R.string.list);
        String online = host.concat(url);
        RequestParams params = new RequestParams(online);

        JSONObject body = new JSONObject();
        // Paging values go to the server unchanged; pageSzie is sent under the key pageSize, so
        // page 1 with pageSzie 10 yields a body of entity APPUserCollectionList, page 1 and
        // pageSize 10.
        body.put("entity","APPUserCollectionList");
        body.put("page",page);
        body.put("pageSize",pageSzie);
        params.setAsJsonContent(true);
        params.setBodyContent(body.toString());
        new CommBill().post(params, new Acction<String>() {
            @Override
            public void ok(String result) {
                JSONObject jsonObject = JSON.parseObject(result);
                if (jsonObject.getIntValue("status")==0){
                    MyShopBean bean = jsonObject.getObject("data", new TypeReference<MyShopBean>() {});
                    acctionEx.ok(bean);
                }else {
                    acctionEx.err(jsonObject.getString("errmsg"));
                }
            }
            @Override
            public void err(String error) {
                acctionEx.err(error);
            }
        });
    }

    /**
    * 退出登陆
     * **/
    public void logout(Context context ,AcctionEx<String,String> acctionEx){
        String host = context.getResources().getString(R.string.host);
        String url = context.getResources().getString(R.string.logout);
        String online = host.concat(url);
        // No body and no entity are set: this request carries only the URL built from the logout
        // path.
        RequestParams params = new RequestParams(online);

        new CommBill().post(params, new Acction<String>() {
            @Override
            public void ok(String result) {
                JSONObject jsonObject = JSON.parseObject(result);
                if (jsonObject.getIntValue("status")==0){
                    // Both outcomes pass an empty string, so the caller learns only which branch
                    // ran and never sees the server's errmsg.
                    acctionEx.ok("");
                }else {
                    acctionEx.err("");
                }
            }
            @Override
            public void err(String error) {
                acctionEx.err(error);
            }
        });
    }


    /**
    * 取消店铺收藏
     * **/
    public void APPDelUserCollection(Context context, String sysId, AcctionEx<String,String> acctionEx){
        String host = context.getResources().getString(R.string.host);
        String url = context.getResources().getString(R.string.cancle);
        String online = host.concat(url);
        RequestParams params = new RequestParams(online);

        JSONObject body = new JSONObject();
        body.put("entity","APPDelUserCollection");
        // The collection to remove goes under the key id, in a body shaped like the other entity
        // calls.
        body.put("id",sysId);
        params.setAsJsonContent(true);
        params.setBodyContent(body.toString());
        new CommBill().post(params, new Acction<String>() {
            @Override
            public void ok(String result) {
                JSONObject jsonObject = JSON.parseObject(result);
                if (jsonObject.getIntValue("status")==0){
                    // Both messages come from localized string resources rather than from the
                    // reply, so the text shown does not depend on what the server says.
                    acctionEx.ok(context.getString(R.string.del_collect));
                }else {
                    acctionEx.err(context.getString(R.string.del_collect_failed));
                }
            }
            @Override
            public void err(String error) {
                acctionEx.err(error);
            }
        });
    }


    /**
    * 个人设置 通过 uID 去用户 拿里面的数据（用户修改后的数据）
     * **/
    public void APPUserGet(Context context, String sysId, AcctionEx<UserChangeBean,String> acctionEx){
        String host = context.getResources().getString(R.string.host);
        String url = context.getResources().getString(R.string.get);
        String online = host.concat(url);
        RequestParams params = new RequestParams(online);

        JSONObject body = new JSONObject();
        // Same get endpoint and body shape as userInfo, but with entity APPUserGet plus the target
        // id, and the data is read as UserChangeBean.
        body.put("entity","APPUserGet");
        body.put("id",sysId);
        params.setAsJsonContent(true);
        params.setBodyContent(body.toString());
        new CommBill().post(params, new Acction<String>() {
            @Override
            public void ok(String result) {
                JSONObject jsonObject = JSON.parseObject(result);
                if (jsonObject.getIntValue("status")==0){
                    UserChangeBean bean = jsonObject.getObject("data",new TypeReference<UserChangeBean>() {});
                    acctionEx.ok(bean);
                }else {
                    // A non-zero status yields an empty message, dropping any errmsg the server
                    // sent.
                    acctionEx.err("");
                }
            }
            @Override
            public void err(String error) {
                acctionEx.err(error);
            }
        });
    }


    /**
    * 上传图片 修改头像
     * **/
    public void uploadimg(Context context, String path, AcctionEx<String,String> acctionEx){
        String host = context.getResources().getString(R.string.host);
        String url = context.getResources().getString(R.string.service);
        String online = host.concat(url);
        RequestParams params = new RequestParams(online);

        // Multipart mode sends the entity as a plain form field and the image as a file part,
        // instead of the JSON body the other calls use; new File throws NullPointerException if
        // path is null.
        params.setMultipart(true);
        params.addBodyParameter("entity","APPChangeUserImg");
        params.addBodyParameter("file",new File(path));
        new CommBill().post(params, new Acction<String>() {
            @Override
            public void ok(String result) {
                JSONObject jsonObject = JSON.parseObject(result);
                // This endpoint's reply is judged by code and desc rather than status and errmsg;
                // a missing code still reads as 0 and counts as success.
                if (jsonObject.getIntValue("code")==0){
                    // data must be a non-empty array: its first element, turned to text by
                    // String.valueOf, is handed to ok, so ["x.jpg","y.jpg"] yields "x.jpg"; an
                    // empty array makes get(0) throw, and a null element yields the text "null".
                    // This local url is the returned value, not the endpoint path of the same
                    // name.
                    JSONArray array = jsonObject.getJSONArray("data");
                    String url = String.valueOf(array.get(0));
                    acctionEx.ok(url);
                }else {
                    acctionEx.err(jsonObject.getString("desc"));
                }
            }
            @Override
            public void err(String error) {
                acctionEx.err(error);
            }
        });
    }

    /**
    * 修改用户信息
     * **/
    public void APPUserUpdate(Context context, String uId, String nikeName, String sex, String address, String imgUrl, AcctionEx<String,String> acctionEx){
        String host = context.getResources().getString(R.string.host);
        String url = context.getResources().getString(R.string.update);
        String online = host.concat(url);
        RequestParams params = new RequestParams(online);

        JSONObject body = new JSONObject();
        // The changed profile fields are nested under record next to the user id, giving entity
        // APPSetUserInfo, id and record with nickName, sex, address and headimgurl; fastjson
        // leaves null values out when it serializes, so a null argument drops its key from record.
        body.put("entity","APPSetUserInfo");
        body.put("id",uId);
        JSONObject record = new JSONObject();
        record.put("nickName",nikeName);
        record.put("sex",sex);
        record.put("address",address);
        record.put("headimgurl",imgUrl);
        body.put("record",record);
        params.setAsJsonContent(true);
        params.setBodyContent(body.toString());
        new CommBill().post(params, new Acction<String>() {
            @Override
            public void ok(String result) {
                JSONObject jsonObject = JSON.parseObject(result);
                if (jsonObject.getIntValue("status")==0){
                    acctionEx.ok("");
                }else {
                    // Only a status of 0 counts as saved; ok then carries an empty string, so the
                    // caller has to reload the profile to see the stored values.
                    acctionEx.err(jsonObject.getString("errmsg"));
                }
            }
            @Override
            public void err(String error) {
                acctionEx.err(error);
            }
        });
    }


    /**
    * 发送验证码
     * **/
    public void SwsCaptchaGenerator(Context context, String phone, String type, AcctionEx<String,String> acctionEx){
        String host = context.getResources().getString(R.string.host);
        String url = context.getResources().getString(R.string.SwsCaptchaGenerator);
        String online = host.concat(url);
        RequestParams params = new RequestParams(online);

        JSONObject body = new JSONObject();
        // mobile and type go to the server as given; nothing here checks the phone format or the
        // type value.
        body.put("entity","SwsCaptchaGenerator");
        body.put("mobile",phone);
        body.put("type",type);
        params.setAsJsonContent(true);
        params.setBodyContent(body.toString());
        new CommBill().post(params, new Acction<String>() {
            @Override
            public void ok(String result) {
                JSONObject jsonObject = JSON.parseObject(result);
                // Three outcomes: status 0 calls ok with an empty string, status -61 calls err
                // with an empty message, and any other status passes errmsg; the caller can only
                // spot -61 by the empty message, which a blank errmsg would also produce.
                if (jsonObject.getIntValue("status")==0){
                    acctionEx.ok("");
                }else if (jsonObject.getIntValue("status") == -61){
                    acctionEx.err("");
                }else {
                    acctionEx.err(jsonObject.getString("errmsg"));
                }
            }
            @Override
            public void err(String error) {
                acctionEx.err(error);
            }
        });
    }


    /**
    * 校验验证码 验证新手机
     * **/
    public void boundVIPByMobile(Context context, String phone, String verfyCode, AcctionEx<String,String> acctionEx){
        String host = context.getResources().getString(R.string.host);
        String url = context.getResources().getString(R.string.boundVIPByMobile);
        String online = host.concat(url);
        RequestParams params = new RequestParams(online);

        JSONObject body = new JSONObject();
        // The phone and the code go under mobile and captcha; success carries no data, so ok
        // receives an empty string.
        body.put("entity","boundVIPByMobile");
        body.put("mobile",phone);
        body.put("captcha",verfyCode);
        params.setAsJsonContent(true);
        params.setBodyContent(body.toString());
        new CommBill().post(params, new Acction<String>() {
            @Override
            public void ok(String result) {
                JSONObject jsonObject = JSON.parseObject(result);
                if (jsonObject.getIntValue("status")==0){
                    acctionEx.ok("");
                }else {
                    acctionEx.err(jsonObject.getString("errmsg"));
                }
            }
            @Override
            public void err(String error) {
                acctionEx.err(error);
            }
        });
    }


    /**
    * 修改支付密码
     * **/
    public void APPUserUpdatePWD(Context context, String uid, String oldpass, String password, AcctionEx<String,String> acctionEx){
        String host = context.getResources().getString(R.string.host);
        String url = context.getResources().getString(R.string.update);
        String online = host.concat(url);
        RequestParams params = new RequestParams(online);

        JSONObject body = new JSONObject();
        // Same update endpoint as APPUserUpdate, but this body keys the user as sysid rather than
        // id, nests the old and new passwords under record and adds isapp as the string "1".
        body.put("entity","APPUserUpdatePWD");
        body.put("sysid",uid);
        JSONObject record = new JSONObject();
        record.put("oldpass",oldpass);
        record.put("password",password);
        body.put("record",record);
        body.put("isapp","1");
        params.setAsJsonContent(true);
        params.setBodyContent(body.toString());
        new CommBill().post(params, new Acction<String>() {
            @Override
            public void ok(String result) {
                JSONObject jsonObject = JSON.parseObject(result);
                if (jsonObject.getIntValue("status")==0){
                    acctionEx.ok("");
                }else {
                    acctionEx.err(jsonObject.getString("errmsg"));
                }
            }
            @Override
            public void err(String error) {
                acctionEx.err(error);
            }
        });
    }


    /**
    * 修改登陆密码
     * **/
    public void APPUpdateLoginPWD(Context context, String uid, String oldPass, String newPass, AcctionEx<String,String> acctionEx){
        String host = context.getResources().getString(R.string.host);
        String url = context.getResources().getString(R.string.update);
        String online = host.concat(url);
        RequestParams params = new RequestParams(online);

        JSONObject body = new JSONObject();
        // Mirrors APPUserUpdatePWD field for field, with the same endpoint, sysid, record and
        // isapp; only the entity value differs.
        body.put("entity","APPUpdateLoginPWD");
        body.put("sysid",uid);
        JSONObject record = new JSONObject();
        record.put("oldpass",oldPass);
        record.put("password",newPass);
        body.put("record",record);
        body.put("isapp","1");
        params.setAsJsonContent(true);
        params.setBodyContent(body.toString());
        new CommBill().post(params, new Acction<String>() {
            @Override
            public void ok(String result) {
                JSONObject jsonObject = JSON.parseObject(result);
                if (jsonObject.getIntValue("status")==0){
                    acctionEx.ok("");
                }else {
                    acctionEx.err(jsonObject.getString("errmsg"));
                }
            }
            @Override
            public void err(String error) {
                acctionEx.err(error);
            }
        });
    }


    /**
    * 用验证码重置 密码
     * **/
    public void modifyPWDByCaptcha(Context context, String type, String mobile, String newPwd, String verifyCode, AcctionEx<String,String> acctionEx){
        String host = context.getResources().getString(R.string.host);
        String url = context.getResources().getString(R.string.findPassword);
        String online = host.concat(url);
        RequestParams params = new RequestParams(online);

        // Unlike most calls, this body has no entity field: the findPassword path alone selects
        // the operation, and the four values sit flat at the top level.
        JSONObject body = new JSONObject();
        body.put("password",newPwd);
        body.put("captcha",verifyCode);
        body.put("mobile",mobile);
        body.put("type",type);
        params.setAsJsonContent(true);
        params.setBodyContent(body.toString());
        new CommBill().post(params, new Acction<String>() {
            @Override
            public void ok(String result) {
                JSONObject jsonObject = JSON.parseObject(result);
                if (jsonObject.getIntValue("status")==0){
                    acctionEx.ok("");
                }else {
                    acctionEx.err(jsonObject.getString("errmsg"));
                }
            }
            @Override
            public void err(String error) {
                acctionEx.err(error);
            }
        });
    }


    /**
    * 大赏信息记录
     * **/
    public void APPUserGetSpare(Context context, int page, int pageSize, String uid, AcctionEx<DaShangBean,String> acctionEx){
        String host = context.getResources().getString(R.string.host);
        String url = context.getResources().getString(R.string.list);
        String online = host.concat(url);
        RequestParams params = new RequestParams(online);

        JSONObject body = new JSONObject();
        // The uid is wrapped in a filter object while paging stays at the top level, so page 2,
        // pageSize 20 and uid u1 give entity APPUserGetSpare, filter {uid: u1}, page 2, pageSize
        // 20.
        JSONObject filter = new JSONObject();
        body.put("entity","APPUserGetSpare");
        filter.put("uid",uid);
        body.put("filter",filter);
        body.put("page",page);
        body.put("pageSize",pageSize);
        params.setAsJsonContent(true);
        params.setBodyContent(body.toString());
        new CommBill().post(params, new Acction<String>() {
            @Override
            public void ok(String result) {
                JSONObject jsonObject = JSON.parseObject(result);
                if (jsonObject.getIntValue("status")==0){
                    DaShangBean bean = jsonObject.getObject("data",new TypeReference<DaShangBean>() {});
                    acctionEx.ok(bean);
                }else {
                    acctionEx.err(jsonObject.getString("errmsg"));
                }
            }
            @Override
            public void err(String error) {
                acctionEx.err(error);
            }
        });
    }


    /** 分享记录
     * **/
    public void APPUserSpare(Context context, int page, int pageSize,String uid, AcctionEx<DaShangBean,String> acctionEx){
        String host = context.getResources().getString(R.string.host);
        String url = context.getResources().getString(R.string.list);
        String online = host.concat(url);
        RequestParams params = new RequestParams(online);

        JSONObject body = new JSONObject();
        JSONObject filter = new JSONObject();
        // Identical to APPUserGetSpare except for the entity value; both replies are read as
        // DaShangBean.
        body.put("entity","APPUserSpare");
        filter.put("uid",uid);
        body.put("filter",filter);
        body.put("page",page);
        body.put("pageSize",pageSize);
        params.setAsJsonContent(true);
        params.setBodyContent(body.toString());
        new CommBill().post(params, new Acction<String>() {
            @Override
            public void ok(String result) {
                JSONObject jsonObject = JSON.parseObject(result);
                if (jsonObject.getIntValue("status")==0){
                    DaShangBean bean = jsonObject.getObject("data",new TypeReference<DaShangBean>() {});
                    acctionEx.ok(bean);
                }else {
                    acctionEx.err(jsonObject.getString("errmsg"));
                }
            }
            @Override
            public void err(String error) {
                acctionEx.err(error);
            }
        });
    }

    /** 压缩后上传图片
     * **/
    public void UploadServlet(Context context, List<LocalMedia> medias, AcctionEx<List<String>,String> acctionEx){
        String host = context.getResources().getString(R.string.host);
        String url = context.getResources().getString(R.string.UploadServlet);
        String online = host.concat(url);
        // params is created here but filled only inside the compression callback, so the request
        // goes out only after Luban has produced the files.
        RequestParams params = new RequestParams(online);

        // One file per item in medias, in the same order, so the list sent has the same length
        // as the input.
        List<File> files= new ArrayList<>();
        for (LocalMedia localMedia : medias){
            // A cut item not yet compressed uses its cut path, an item neither cut nor compressed
            // uses its plain path, and any compressed item, cut or not, uses its compress path.
            // For example isCut true with isCompressed false takes this branch, both false takes
            // the next, and isCompressed true skips both and reaches the else.
            if (localMedia.isCut() && !localMedia.isCompressed()){
                File file=new File(localMedia.getCutPath());
                files.add(file);
            }else if (!localMedia.isCompressed() && (!localMedia.isCut() || !localMedia.isCompressed())){
                File file=new File(localMedia.getPath());
                files.add(file);
            }else {
                File file=new File(localMedia.getCompressPath());
                files.add(file);
            }
        }
        // Luban compresses the whole list and emits it once through an RxJava observable; the
        // upload starts only from that emission, and a compression error instead goes to the
        // second subscribe argument, which passes throwable.getMessage(), possibly null, to err.
        Luban.compress(context, files)
                .putGear(3)
                .asListObservable()
                .subscribe(new Consumer<List<File>>() {
                    @Override
                    public void accept(List<File> compressedFiles) throws Exception {
                        for (File file : compressedFiles){
                            // Each compressed file is added under the same key, file, so the
                            // request carries one repeated file part per compressed file.
                            params.addBodyParameter("file",file);
                        }
                        // enctype is added as one more body parameter, carrying the text
                        // multipart/form-data, next to the file parts.
                        params.addBodyParameter("enctype","multipart/form-data");
                        new CommBill().post(params, new Acction<String>() {
                            @Override
                            public void ok(String result) {
                                JSONObject jsonObject = JSON.parseObject(result);
                                if (jsonObject.getIntValue("status")==0){
                                    // The TypeReference keeps the String element type, so the data
                                    // array comes back as a List<String>; a reply without data
                                    // hands null to ok.
                                    List<String> list = jsonObject.getObject("data",new TypeReference<List<String>>() {});
                                    acctionEx.ok(list);
                                }else {
                                    acctionEx.err(jsonObject.getString("errmsg"));
                                }
                            }
                            @Override
                            public void err(String error) {
                                acctionEx.err(error);
                            }
                        });
                    }
                }, throwable -> acctionEx.err(throwable.getMessage()));
    }


    /**
    * 扫二维码
     * **/
     public void APPCheckQR(Context context, String sId, AcctionEx<String,String> consumer){
         String host = context.getResources().getString(R.string.host);
         String url = context.getResources().getString(R.string.APPCheckQR);
         String online = host.concat(url);
         RequestParams params = new RequestParams(online);

         // The body nests a service object holding a fixed name and a parameters object with the
         // scanned sId, so sId s1 gives entity APPCheckQR, service {name: CheckQRService,
         // parameters: {sId: s1}}.
         JSONObject body=new JSONObject();
         JSONObject value = new JSONObject();
         JSONObject child = new JSONObject();
         body.put("entity","APPCheckQR");
         value.put("name","CheckQRService");
         child.put("sId",sId);
         value.put("parameters",child);
         body.put("service",value);
         params.setAsJsonContent(true);
         params.setBodyContent(body.toString().trim());

         new CommBill().post(params, new Acction<String>() {
             @Override
             public void ok(String result) {
                 JSONObject jsonObject = JSON.parseObject(result);
                 if (jsonObject.getIntValue("status")==0){
                     // Only storeName is taken from data and handed to ok; a status 0 reply
                     // without data leaves json null, and the next line then throws.
                     JSONObject json = jsonObject.getJSONObject("data");
                     String storeName = json.getString("storeName");
                     consumer.ok(storeName);
                 }else {
                     consumer.err(jsonObject.getString("errmsg"));
                 }
             }
             @Override
             public void err(String error) {
                 consumer.err(error);
             }
         });
     }


    /**
    * 确认通道请求付款接口
     * **/
     public void APPConsumeRapid(Context context, String sId, double amount, String pwd, AcctionEx<ConsumeRapidBean,String> consumer){
         String host = context.getResources().getString(R.string.host);
         // Posts to the same APPCheckQR path as the scan check; only the entity and the service
         // name in the body set this call apart.
         String url = context.getResources().getString(R.string.APPCheckQR);
         String online = host.concat(url);
         RequestParams params = new RequestParams(online);

         JSONObject body = new JSONObject();
         JSONObject service = new JSONObject();
         JSONObject child = new JSONObject();
         body.put("entity","APPConsumeRapid");
         service.put("name","ConsumeRapidService");
         // amount is put as a double, so 12.5 appears in the JSON as the number 12.5; sId and pwd
         // are sent as given inside parameters.
         child.put("sId",sId);
         child.put("amount",amount);
         child.put("pwd",pwd);
         service.put("parameters",child);
         body.put("service",service);
         params.setAsJsonContent(true);
         params.setBodyContent(body.toString().trim());
         new CommBill().post(params, new Acction<String>() {
             @Override
             public void ok(String result) {
                 JSONObject jsonObject = JSON.parseObject(result);
                 if (jsonObject.getIntValue("status")==0){
                     ConsumeRapidBean bean = jsonObject.getObject("data",new TypeReference<ConsumeRapidBean>() {});
                     consumer.ok(bean);
                 }else if (jsonObject.getIntValue("status")==3){
                     Intent intent = new Intent(context, RechargeActivity.class);
                     context.startActivity(intent);
                     consumer.err(jsonObject.getString("errmsg"));
                 }else {
                     consumer.err(jsonObject.getString("errmsg"));
                 }
             }
             @Override
             public void err(String error) {
                 consumer.err(error);
             }
         });
     }


    /**
    * 付款完成之后 获取红包
     * **/
    public void getRedPacket(Context context,String consumeNum,AcctionEx<String,String> consumer){
        String host = context.getResources().getString(R.string.host);
        String url = context.getResources().getString(R.string.getRedPacket);
        String online = host.concat(url);
        RequestParams params = new RequestParams(online);

        // No entity field: the getRedPacket path alone selects the call, and consumeNum is the
        // only value sent; drawPacket sends the same body to its own path.
        JSONObject body=new JSONObject();
        body.put("consumeNum",consumeNum);
        params.setAsJsonContent(true);
        params.setBodyContent(body.toString().trim());

        new CommBill().post(params, new Acction<String>() {
            @Override
            public void ok(String result) {
                JSONObject jsonObject = JSON.parseObject(result);
                if (jsonObject.getIntValue("status")==0){
                    // money is read as text from data, so a number 1.5 reaches ok as "1.5"; a
                    // reply without data leaves data null and the next line throws.
                    JSONObject data = jsonObject.getJSONObject("data");
                    String money = data.getString("money");
                    consumer.ok(money);
                }else {
                    consumer.err(jsonObject.getString("errmsg"));
                }
            }
            @Override
            public void err(String error) {
                consumer.err(error);
            }
        });
    }


    /**
     * 取得红包 到 自己账户中
     * */
    public void drawPacket(Context context,String consumeNum,AcctionEx<String,String> consumer){
        String host = context.getResources().getString(R.string.host);
        String url = context.getResources().getString(R.string.drawPacket);
        String online = host.concat(url);
        RequestParams params = new RequestParams(online);

        JSONObject body=new JSONObject();
        body.put("consumeNum",consumeNum);
        params.setAsJsonContent(true);
        params.setBodyContent(body.toString().trim());

        new CommBill().post(params, new Acction<String>() {
            @Override
            public void ok(String result) {
                JSONObject jsonObject = JSON.parseObject(result);
                if (jsonObject.getIntValue("status")==0){
                    // Success carries no data; ok receives an empty string and the caller has to
                    // fetch balances separately.
                    consumer.ok("");
                }else {
                    consumer.err(jsonObject.getString("errmsg"));
                }
            }
            @Override
            public void err(String error) {
                consumer.err(error);
            }
        });
    }


    /**
    * 判断是否被被挤
     * **/
    public void islogout(Context context,AcctionEx<String,String> consumer){
        String host = context.getResources().getString(R.string.host);
        String url = context.getResources().getString(R.string.get);
        String online = host.concat(url);
        RequestParams params = new RequestParams(online);

        JSONObject body = new JSONObject();
        body.put("entity","APPMyPromotionGet");
        params.setAsJsonContent(true);
        params.setBodyContent(body.toString());
        // Same URL and body as userInfo, but sent through CommBill.ispost rather than post, and
        // the reply is read the other way round.
        new CommBill().ispost(params, new Acction<String>() {
            @Override
            public void ok(String result) {
                JSONObject jsonObject = JSON.parseObject(result);
                // Here status -99 is the ok case; status 0, any other status and a transport error
                // all go to err, each time with an empty message.
                if (jsonObject.getIntValue("status")==-99){
                    consumer.ok("");
                }else {
                    consumer.err("");
                }
            }
            @Override
            public void err(String error) {
                consumer.err("");
            }
        });
    }


    /**
    * 升级
     * **/
    public void updateUserlevel(Context context,String type,AcctionEx<String,String> consumer){
        String host = context.getResources().getString(R.string.host);
        String url = context.getResources().getString(R.string.updateUserlevel);
        String online = host.concat(url);
        RequestParams params = new RequestParams(online);

        JSONObject body = new JSONObject();
        // type is the only body field; there is no entity, so the updateUserlevel path selects the
        // operation.
        body.put("type",type);
        params.setAsJsonContent(true);
        params.setBodyContent(body.toString());
        new CommBill().post(params, new Acction<String>() {
            @Override
            public void ok(String result) {
                // The raw reply text goes to ok without parsing, so status is not checked here and
                // the caller must read it; only transport errors reach err.
                consumer.ok(result);
            }
            @Override
            public void err(String error) {
                consumer.err(error);
            }
        });
    }

}
