/*
 * Exercises login, registration, password reset, WeChat account setup, session expiry with silent
 * re-login, and recharge by WeChat and Alipay, building real activities under Robolectric and
 * reading the results from preferences, toasts, started intents and the backend's users, captchas
 * and orders. setUp keeps the Backend that TestSupport.backend() returns; tests make fresh phones
 * or users through TestSupport and compare stored passwords with encrypt of the plain text.
 * Recharge tests log in before openRecharge, and the helpers at the end look up orders, fetch user
 * info through UserBill, log the same account in over plain HTTP and read TextInputLayout errors.
 */
package com.dalvivan.life;

import static com.dalvivan.life.TestSupport.await;
import static com.dalvivan.life.TestSupport.backend;
import static com.dalvivan.life.TestSupport.click;
import static com.dalvivan.life.TestSupport.encrypt;
import static com.dalvivan.life.TestSupport.newToast;
import static com.dalvivan.life.TestSupport.offline;
import static com.dalvivan.life.TestSupport.pref;
import static com.dalvivan.life.TestSupport.text;
import static com.dalvivan.life.TestSupport.toast;
import static com.dalvivan.life.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.dalvivan.life.activity.login.LoginActivity;
import com.dalvivan.life.activity.login.RegistActivity;
import com.dalvivan.life.activity.login.RegistUserActivity;
import com.dalvivan.life.activity.login.SetUserInfoActivity;
import com.dalvivan.life.activity.my.ForgetPasswordActivity;
import com.dalvivan.life.activity.my.RechargeActivity;
import com.dalvivan.life.bean.my.RechargeBean;
import com.dalvivan.life.bean.my.UserBean;
import com.dalvivan.life.bill.AcctionEx;
import com.dalvivan.life.bill.my.UserBill;
import com.dalvivan.life.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import cn.jpush.im.android.api.JMessageClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;

import stub.server.Backend;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /** The one WeChat identity the Umeng stand-in signs in with. */
    private static final String WX_UNIONID = "local-wx-unionid";

    /**
     * Kept for reading users, captchas and tables directly while the screens run.
     */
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

        // With an empty phone, the error goes on the phone layout before the password is checked.
        click(login, R.id.login_login);
        assertEquals(login.getString(R.string.error_invalid_account), error(login, R.id.login_phone_input));
        type(login, R.id.login_phone, phone);
        type(login, R.id.login_password, "12345");
        click(login, R.id.login_login);
        // A five-character password is refused locally with the password error, with no request
        // sent.
        assertEquals(login.getString(R.string.error_invalid_password), error(login, R.id.login_psd_input));

        type(login, R.id.login_password, "wrong-pass");
        click(login, R.id.login_login);
        // A wrong password gets the backend's own message as a toast, and the screen stays open.
        await("wrong password toast", () -> "账号或密码错误".equals(toast()));
        assertFalse(login.isFinishing());

        type(login, R.id.login_password, TestSupport.PASSWORD);
        click(login, R.id.login_login);
        // A good login finishes the screen with RESULT_OK.
        await("login", login::isFinishing);
        JSONObject user = backend.user(phone);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(true, pref("islogin"));
        // issave is true because the remember box is left as the screen sets it; the password is
        // stored encrypted.
        assertEquals(true, pref("issave"));
        assertEquals(phone, pref("phone"));
        assertEquals(encrypt(TestSupport.PASSWORD), pref("password"));
        assertEquals(user.getString("userId"), pref("userId"));
        assertEquals(user.getString("nickName"), pref("username"));
    }

    /** Job 2: captcha, passwords and referrer, then nickname, sex and pay password register and return to login. */
    @Test
    public void registerNewUser() {
        String phone = TestSupport.newPhone();
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        type(regist, R.id.regist_phone, phone);
        click(regist, R.id.regist_getcode);
        // The code request makes the backend record a captcha, and the button then counts down.
        await("captcha", () -> backend.captcha(phone) != null);
        await("countdown", () -> text(regist, R.id.regist_getcode).contains("秒"));
        type(regist, R.id.regist_code, backend.captcha(phone));
        type(regist, R.id.regist_password, "reg-pass1");
        type(regist, R.id.regist_passwordtwo, "reg-pass1");
        click(regist, R.id.regist_regist);
        // Valid captcha and matching passwords move on to the profile screen.
        Intent next = shadowOf(regist).getNextStartedActivity();
        assertEquals(RegistUserActivity.class.getName(), next.getComponent().getClassName());

        RegistUserActivity profile = Robolectric.buildActivity(RegistUserActivity.class, next).setup().get();
        type(profile, R.id.registuser_nikename, "小红");
        click(profile, R.id.registuser_woman);
        type(profile, R.id.registpsd_psd, "12345678");
        type(profile, R.id.registpsd_psdtwo, "654321");
        click(profile, R.id.registuser_next);
        // An eight-digit pay password, with a mismatched confirmation, is refused with the pay
        // password error toast.
        assertEquals("a pay password is exactly 6 digits", profile.getString(R.string.pay_psd_error), toast());
        type(profile, R.id.registpsd_psd, "654321");
        click(profile, R.id.registuser_next);
        await("registration", () -> profile.getString(R.string.regist_success).equals(toast()));
        // A completed profile registers the user and returns to LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        JSONObject user = backend.user(phone);
        assertEquals("小红", user.getString("nickName"));
        // The woman button stores 女, and both passwords are stored encrypted.
        assertEquals("女", user.getString("sex"));
        assertEquals(encrypt("reg-pass1"), user.getString("loginpass"));
        assertEquals(encrypt("654321"), user.getString("paypass"));

        // the same phone again: the code request is refused and registration stays blocked
        RegistActivity again = Robolectric.buildActivity(RegistActivity.class).setup().get();
        type(again, R.id.regist_phone, phone);
        click(again, R.id.regist_getcode);
        await("refusal", () -> again.getString(R.string.auto_regist).equals(toast()));
        // Resetting the toasts means the next check sees only the toast raised by the register
        // click.
        ShadowToast.reset();
        type(again, R.id.regist_code, "000000");
        type(again, R.id.regist_password, "reg-pass1");
        type(again, R.id.regist_passwordtwo, "reg-pass1");
        click(again, R.id.regist_regist);
        assertEquals(again.getString(R.string.auto_regist), toast());
        // A phone that is already registered starts no next screen.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    /** Job 3: reset the login password with a captcha, then log in with the new one. */
    @Test
    public void resetForgottenPassword() {
        String phone = TestSupport.newUser();
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        assertEquals(forget.getString(R.string.zhmm), text(forget, R.id.title_tv));
        type(forget, R.id.forget_phone, phone);
        // The first code request runs offline and must raise a new toast; the second reaches the
        // backend.
        offline(() -> click(forget, R.id.forget_getcode), newToast());
        click(forget, R.id.forget_getcode);
        await("captcha", () -> backend.captcha(phone) != null);
        type(forget, R.id.forget_code, backend.captcha(phone));
        type(forget, R.id.forget_password, "new-pass9");
        type(forget, R.id.forget_passwordtwo, "new-pass9");
        click(forget, R.id.forget_forget);
        await("reset", forget::isFinishing);
        assertEquals(forget.getString(R.string.change_success), toast());
        // The backend now holds the new password, encrypted.
        assertEquals(encrypt("new-pass9"), backend.user(phone).getString("loginpass"));

        TestSupport.login(phone, "new-pass9");
        assertEquals(backend.user(phone).getString("userId"), pref("userId"));
    }

    /** Job 4: a new WeChat identity sets up its account (phone, captcha, passwords) and is logged in. */
    @Test
    public void weChatLoginSetsUpNewAccount() {
        // Removing any user with this unionid makes the WeChat login look new, so it leads to
        // account setup.
        backend.table("users").removeIf(u -> WX_UNIONID.equals(((JSONObject) u).getString("unionid")));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.login_wx);
        await("account setup screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent setup = shadowOf(login).getNextStartedActivity();
        assertEquals(SetUserInfoActivity.class.getName(), setup.getComponent().getClassName());
        // The setup screen carries the user id that the finished account must have.
        String uid = setup.getStringExtra("uid");

        String phone = TestSupport.newPhone();
        ActivityController<SetUserInfoActivity> controller = Robolectric.buildActivity(SetUserInfoActivity.class, setup).setup();
        SetUserInfoActivity info = controller.get();
        type(info, R.id.registuser_phone, phone);
        click(info, R.id.registuser_getcode);
        await("captcha", () -> backend.captcha(phone) != null);
        type(info, R.id.registuser_code, backend.captcha(phone));
        type(info, R.id.registuser_loginpsd, TestSupport.PASSWORD);
        type(info, R.id.registuser_loginpsd_two, TestSupport.PASSWORD);
        type(info, R.id.registuser_pay, TestSupport.PAY_PASSWORD);
        type(info, R.id.registuser_pay_two, TestSupport.PAY_PASSWORD);
        // The first submit runs offline and must raise a toast; the second completes the setup.
        offline(() -> click(info, R.id.registuser_ok), newToast());
        click(info, R.id.registuser_ok);
        await("setup", info::isFinishing);
        controller.pause().stop().destroy();
        // After the setup screen is destroyed, the chat account still gets its avatar, which the
        // test waits for.
        await("the chat avatar", () -> JMessageClient.getMyInfo().getAvatar() != null);

        assertEquals(true, pref("islogin"));
        assertEquals(uid, pref("userId"));
        JSONObject user = backend.user(phone);
        assertEquals(uid, user.getString("userId"));
        assertEquals(WX_UNIONID, user.getString("unionid"));
        assertEquals(encrypt(TestSupport.PASSWORD), user.getString("loginpass"));
        // The backend's answer to this session's user info returns the new phone, so the session
        // is live.
        assertEquals(phone, userInfo().getMobile());
        // Feeding RESULT_OK back to the login screen makes it finish.
        shadowOf(login).receiveResult(setup, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
    }

    /** Job 5: a request answered -99 opens the login screen; coming back to the app logs in again silently. */
    @Test
    public void expiredSessionAndSilentRelogin() {
        String phone = TestSupport.newUser();
        TestSupport.login(phone, TestSupport.PASSWORD);
        // Logging in from elsewhere drops this session, so the next request is answered -99.
        loginElsewhere(phone, TestSupport.PASSWORD);

        ActivityController<RechargeActivity> controller = Robolectric.buildActivity(RechargeActivity.class).setup();
        await("expiry toast", () -> "登录已过期".equals(toast()));
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The expiry toast opens LoginActivity and clears islogin.
        assertEquals(false, pref("islogin"));

        // Restarting the activity triggers a silent login with the stored phone and password.
        controller.pause().stop().restart();
        await("silent login", () -> Boolean.TRUE.equals(pref("islogin")));
        assertEquals(phone, userInfo().getMobile());
    }

    /** Without "remember" the earlier account's password is dropped, so a lost session never logs in as that account. */
    @Test
    public void loginWithoutRememberKeepsNoEarlierPassword() {
        // The first account logs in with remember on, which stores its password.
        TestSupport.login(TestSupport.newUser(), TestSupport.PASSWORD);
        String phone = TestSupport.newUser();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.login_checkbox)).setChecked(false);
        type(login, R.id.login_phone, phone);
        type(login, R.id.login_password, TestSupport.PASSWORD);
        click(login, R.id.login_login);
        await("login", login::isFinishing);
        assertEquals(false, pref("issave"));
        // Logging in without remember removes the stored password, the earlier account's included.
        assertNull(pref("password"));

        loginElsewhere(phone, TestSupport.PASSWORD);
        // Restarting any activity tries a silent login; with no password stored, islogin ends
        // false.
        Robolectric.buildActivity(ForgetPasswordActivity.class).setup().pause().stop().restart();
        await("failed silent login", () -> Boolean.FALSE.equals(pref("islogin")));
    }

    /** Job 6: balance and packages; WeChat stays unpaid until test code pays the order, then the dialog shows. */
    @Test
    public void rechargeByWeChat() {
        String phone = TestSupport.newUser();
        TestSupport.login(phone, TestSupport.PASSWORD);
        RechargeActivity recharge = openRecharge();
        GridView grid = recharge.findViewById(R.id.recharge_gv);
        View first = grid.getAdapter().getView(0, null, grid);
        assertEquals("100", ((TextView) first.findViewById(R.id.calls_price)).getText().toString());
        // The first package costs 100 and credits 110.0.
        assertEquals("到账金额:110.0", ((TextView) first.findViewById(R.id.calls_price_two)).getText().toString());
        // The fourth package's amount is a label, not a number.
        assertEquals("金主升级", ((RechargeBean.RowsBean) grid.getAdapter().getItem(3)).getAmount());

        grid.performItemClick(first, 0, 0);
        Dialog pay = ShadowDialog.getLatestDialog();
        // performClick returns true only when the WeChat option has a click listener.
        assertTrue(pay.findViewById(R.id.dialog_pay_wx).performClick());
        String userId = backend.user(phone).getString("userId");
        await("WeChat order", () -> order(userId, "wxpay") != null);
        JSONObject order = order(userId, "wxpay");
        assertEquals("100.00", order.getString("amount"));
        // Even after pending work settles, the order stays unpaid, the balance is 0.00 and no
        // success dialog shows.
        TestSupport.settle(300);
        assertEquals("unpaid", order.getString("status"));
        assertEquals("0.00", backend.user(phone).getString("remainingCash"));
        assertFalse(ShadowDialog.getLatestDialog() instanceof MaterialDialog);

        // Once the order is marked paid, an ERR_OK response to the WeChat callback screen brings
        // up the success dialog.
        TestSupport.markPaid(order.getString("orderNo"));
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        Robolectric.buildActivity(WXPayEntryActivity.class).create().get().onResp(paid);
        MaterialDialog done = successDialog();
        assertEquals("恭喜您消费充值成功!", done.getContentView().getText().toString());
        done.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(recharge.isFinishing());
        // Confirming the dialog finishes the recharge screen, and the balance holds the 110.00 the
        // package credits.
        assertEquals("110.00", backend.user(phone).getString("remainingCash"));
    }

    /** Job 6 by Alipay: a custom amount stays unpaid; when Alipay answers paid (test code), the dialog shows. */
    @Test
    public void rechargeByAlipay() throws Exception {
        String phone = TestSupport.newUser();
        TestSupport.login(phone, TestSupport.PASSWORD);
        RechargeActivity recharge = openRecharge();
        type(recharge, R.id.recharge_edt, "50");
        click(recharge, R.id.recharge_btn);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_pay_zfb).performClick());
        String userId = backend.user(phone).getString("userId");
        await("Alipay order", () -> order(userId, "alipay") != null);
        // Left to settle, the Alipay order raises no success dialog.
        TestSupport.settle(500);
        assertFalse(ShadowDialog.getLatestDialog() instanceof MaterialDialog);

        // PayTask's static answer function is swapped through reflection for this test.
        Field answer = PayTask.class.getDeclaredField("answer");
        answer.setAccessible(true);
        Object unpaid = answer.get(null);
        answer.set(null, (Function<String, Map<String, String>>) orderInfo ->
                Collections.singletonMap("resultStatus", orderInfo.contains("total_amount%22%3A%2250%22") ? "9000" : "4000"));
        try {
            click(recharge, R.id.recharge_btn);
            assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_pay_zfb).performClick());
            assertEquals("恭喜您消费充值成功!", successDialog().getContentView().getText().toString());
        } finally {
            // The previous answer is restored even when an assertion fails, so later tests see the
            // unpaid behaviour.
            answer.set(null, unpaid);
        }
    }

    private RechargeActivity openRecharge() {
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        assertEquals(recharge.getString(R.string.xfcz), text(recharge, R.id.title_tv));
        GridView grid = recharge.findViewById(R.id.recharge_gv);
        // A 0.00 balance and four packages mean both recharge requests have been answered.
        await("balance and packages", () -> "0.00".equals(text(recharge, R.id.recharge_price))
                && grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
        return recharge;
    }

    private static MaterialDialog successDialog() {
        // The success dialog is a MaterialDialog, which tells it apart from the pay-method dialog.
        await("success dialog", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private JSONObject order(String userId, String channel) {
        // Returns the user's first order on the given channel, or null, so await can poll until it
        // exists.
        return backend.table("orders").stream().map(o -> (JSONObject) o)
                .filter(o -> userId.equals(o.getString("userId")) && channel.equals(o.getString("channel")))
                .findFirst().orElse(null);
    }

    /** The user's record as the backend answers it to this app's session (fails on -99 or an error). */
    private static UserBean userInfo() {
        // The callback may come later on another thread, so its result goes through an
        // AtomicReference that await can poll.
        AtomicReference<Object> result = new AtomicReference<>();
        new UserBill().userInfo(RuntimeEnvironment.getApplication(), new AcctionEx<UserBean, String>() {
            @Override
            public void ok(UserBean bean) {
                result.set(bean);
            }

            @Override
            public void err(String msg) {
                // An error is stored as text so the assertion below fails with the backend's
                // message.
                result.set("err " + msg);
            }
        });
        await("user info", () -> result.get() != null);
        assertTrue(String.valueOf(result.get()), result.get() instanceof UserBean);
        return (UserBean) result.get();
    }

    /** The same account logs in from another device (a plain HTTP login), which drops this app's session. */
    private static void loginElsewhere(String phone, String password) {
        JSONObject filter = new JSONObject();
        filter.put("uname", phone);
        filter.put("upass", encrypt(password));
        JSONObject body = new JSONObject();
        body.put("entity", "APPLoginNew");
        body.put("filter", filter);
        body.put("type", "0");
        try {
            // The request carries the same login entity and encrypted password the app sends,
            // posted straight to the login endpoint.
            HttpURLConnection http = (HttpURLConnection) new URL(Backend.HOST + "applogin").openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            http.getOutputStream().write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
            // The \A delimiter reads the whole reply as one token; status 0 means this second
            // login succeeded.
            String reply = new Scanner(http.getInputStream(), "UTF-8").useDelimiter("\\A").next();
            assertEquals(0, JSON.parseObject(reply).getIntValue("status"));
        } catch (IOException e) {
            // Any I/O failure fails the test instead of being thrown as a checked exception.
            throw new AssertionError(e);
        }
    }

    private static String error(Activity activity, int inputId) {
        CharSequence error = ((TextInputLayout) activity.findViewById(inputId)).getError();
        // Returns null when the layout shows no error.
        return error == null ? null : error.toString();
    }
}
