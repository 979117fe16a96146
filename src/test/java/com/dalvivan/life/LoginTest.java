package com.dalvivan.life;

import static com.dalvivan.life.TestSupport.await;
import static com.dalvivan.life.TestSupport.backend;
import static com.dalvivan.life.TestSupport.click;
import static com.dalvivan.life.TestSupport.encrypt;
import static com.dalvivan.life.TestSupport.pref;
import static com.dalvivan.life.TestSupport.toast;
import static com.dalvivan.life.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;

import com.alibaba.fastjson.JSONObject;
import com.dalvivan.life.activity.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.Backend;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = backend();
    }

    /** Job 1: field errors, the backend's message for a wrong password, then a login that stores the user. */
    @Test
    public void loginWithPhoneAndPassword() {
        String phone = TestSupport.newUser();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        click(login, R.id.login_login);
        assertEquals(login.getString(R.string.error_invalid_account), error(login, R.id.login_phone_input));
        type(login, R.id.login_phone, phone);
        type(login, R.id.login_password, "12345");
        click(login, R.id.login_login);
        assertEquals(login.getString(R.string.error_invalid_password), error(login, R.id.login_psd_input));

        type(login, R.id.login_password, "wrong-pass");
        click(login, R.id.login_login);
        await("wrong password toast", () -> "账号或密码错误".equals(toast()));
        assertFalse(login.isFinishing());

        type(login, R.id.login_password, TestSupport.PASSWORD);
        click(login, R.id.login_login);
        await("login", login::isFinishing);
        JSONObject user = backend.user(phone);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(true, pref("islogin"));
        assertEquals(true, pref("issave"));
        assertEquals(phone, pref("phone"));
        assertEquals(encrypt(TestSupport.PASSWORD), pref("password"));
        assertEquals(user.getString("userId"), pref("userId"));
        assertEquals(user.getString("nickName"), pref("username"));
    }

    private static String error(Activity activity, int inputId) {
        CharSequence error = ((TextInputLayout) activity.findViewById(inputId)).getError();
        return error == null ? null : error.toString();
    }
}
