/*
 * Wraps xUtils HTTP requests and forwards each outcome to an Acction callback. post and get parse
 * every successful body as JSON. When its status is -99 they call BaseActivity.startlogin instead
 * of callback.ok, so the caller hears neither ok nor err for that case. Errors and cancellations
 * hand the exception message to err. ispost skips the status check, and posts skips it and deals
 * in bytes.
 */
package com.dalvivan.life.bill;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalvivan.life.BaseActivity;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 网络请求公共类
 */

public class CommBill {

    public void post(RequestParams params, final Acction<String> callback) {
        // x.http().post returns without waiting, and the outcome arrives later through the
        // callback methods below, never as a return value.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The body is parsed only to read status. getIntValue gives 0 when status is
                // missing, so such a body reaches ok.
                JSONObject object = JSON.parseObject(result);
                // -99：登录失效，跳转登录
                if (object.getIntValue("status") == -99) {
                    // For -99 the caller's callback gets neither ok nor err, so it is not told
                    // about this outcome.
                    BaseActivity.startlogin();
                } else {
                    callback.ok(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Throwable.getMessage can be null, so err may receive null here; posts guards
                // against this with String.valueOf.
                callback.err(ex.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                callback.err(cex.getMessage());
            }

            @Override
            public void onFinished() {
            }
        });
    }

    public void get(RequestParams params, final Acction<String> callback) {
        // Same flow as post, including the -99 redirect, but sent as a GET request.
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject object = JSON.parseObject(result);
                if (object.getIntValue("status") == -99) {
                    BaseActivity.startlogin();
                } else {
                    callback.ok(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callback.err(ex.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                callback.err(cex.getMessage());
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Binary variant: ok gets the raw bytes with no status check; errors and cancellation give err
     * the message's bytes.
     */
    public void posts(RequestParams params, final Acction<byte[]> callback) {
        x.http().post(params, new Callback.CommonCallback<byte[]>() {
            @Override
            public void onSuccess(byte[] result) {
                    callback.ok(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // String.valueOf turns a null message into the text "null", so getBytes always has
                // a string and err always gets an array.
                callback.err(String.valueOf(ex.getMessage()).getBytes());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                callback.err(String.valueOf(cex.getMessage()).getBytes());
            }

            @Override
            public void onFinished() {
            }
        });
    }

    public void ispost(RequestParams params, final Acction<String> callback) {
        // There is no -99 check here: every successful body, even one with status -99, goes to ok,
        // and the caller is left to inspect status itself.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                    callback.ok(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callback.err(ex.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                callback.err(cex.getMessage());
            }

            @Override
            public void onFinished() {
            }
        });
    }


}
