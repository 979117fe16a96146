package com.dalvivan.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import com.dalvivan.life.activity.login.LoginActivity;
import com.dalvivan.life.bill.AcctionEx;
import com.dalvivan.life.bill.login.RegistBill;
import com.dalvivan.life.bill.my.UserBill;
import com.dalvivan.life.utils.DES;
import com.dalvivan.life.utils.MD5Util;
import com.dalvivan.life.utils.SharedPreferencesUtils;
import com.luck.picture.lib.PictureSelectorActivity;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.xutils.http.cookie.DbCookieStore;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import stub.server.Backend;

/**
 * Shared helpers for the app's Robolectric tests: the backend stand-in, waiting for xUtils replies on the main
 * looper, fresh users and logging in through the app's own screens.
 */
public final class TestSupport {

    /** Login password of the users made by {@link #newUser()}. */
    public static final String PASSWORD = "abc12345";
    /** Pay password of the users made by {@link #newUser()}. */
    public static final String PAY_PASSWORD = "123456";

    private static final AtomicInteger PHONES = new AtomicInteger(new Random().nextInt(400_000_000));

    private TestSupport() {
    }

    /** Starts the backend (once per JVM) and forgets the session cookie an earlier test left in xUtils. */
    public static Backend backend() {
        Backend backend = Backend.start();
        DbCookieStore.INSTANCE.removeAll();
        return backend;
    }

    /** Runs the main looper until cond holds, sleeping a little between rounds; false after timeoutMs. */
    public static boolean waitUntil(BooleanSupplier cond, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            idle();
            if (cond.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Like {@link #waitUntil} with 5 s, failing the test with what when it times out. */
    public static void await(String what, BooleanSupplier cond) {
        assertTrue("timed out waiting for " + what, waitUntil(cond, 5000));
    }

    /** Runs the main looper for ms (for asserting that something did not happen). */
    public static void settle(long ms) {
        waitUntil(() -> false, ms);
    }

    /**
     * Billing answers paid, set by test code alone: the backend's WeChat/Alipay recharge order is paid, and its
     * amount and bonus reach the user's balance.
     */
    public static void markPaid(String orderNo) {
        Backend b = Backend.get();
        synchronized (b) {
            JSONObject order = (JSONObject) b.table("orders").stream().filter(o -> orderNo.equals(((JSONObject) o).getString("orderNo")))
                    .findFirst().get();
            order.put("status", "paid");
            JSONObject user = (JSONObject) b.table("users").stream().filter(u -> order.getString("userId").equals(((JSONObject) u).getString("userId")))
                    .findFirst().get();
            user.put("remainingCash", user.getBigDecimal("remainingCash").add(order.getBigDecimal("amount"))
                    .add(order.getBigDecimal("givingCash")).setScale(2).toPlainString());
        }
    }

    /** A phone number no other test of this JVM has used. */
    public static String newPhone() {
        return String.format("13%09d", PHONES.incrementAndGet());
    }

    /** The password as the app sends it (DES, then MD5Util.convertMD5). */
    public static String encrypt(String plain) {
        try {
            return MD5Util.convertMD5(new DES().encrypt(plain));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A new user, logged in on the login screen; returns the phone. */
    public static String loggedInUser() {
        String phone = newUser();
        login(phone, PASSWORD);
        return phone;
    }

    /** A new registered user (login {@link #PASSWORD}, pay {@link #PAY_PASSWORD}); returns the phone. */
    public static String newUser() {
        String phone = newPhone();
        register(phone, PASSWORD);
        return phone;
    }

    /**
     * Registers through the app's bills and the backend's own path: a registration captcha
     * (SwsCaptchaGenerator type 2), read from the backend as the SMS would bring it, then register.
     */
    public static void register(String phone, String password) {
        Context context = RuntimeEnvironment.getApplication();
        AtomicReference<String> result = new AtomicReference<>();
        new UserBill().SwsCaptchaGenerator(context, phone, "2", callback(result));
        await("captcha for " + phone, () -> result.get() != null);
        assertEquals("captcha request", "ok", result.get());
        result.set(null);
        new RegistBill().register(context, "0", phone, "用户" + phone.substring(7), encrypt(PAY_PASSWORD), encrypt(password),
                "", "男", "", Backend.get().captcha(phone), callback(result));
        await("registration of " + phone, () -> result.get() != null);
        assertEquals("registration", "ok", result.get());
    }

    /**
     * Logs in on the LoginActivity screen ("remember" stays checked), so the xUtils session cookie and the
     * prefs (islogin, userId, phone, password...) are set; returns the finished screen.
     */
    public static LoginActivity login(String phone, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.login_phone, phone);
        type(activity, R.id.login_password, password);
        click(activity, R.id.login_login);
        await("login of " + phone, activity::isFinishing);
        assertEquals(true, pref("islogin"));
        return activity;
    }

    /** A stored preference as the app reads it, or null. */
    public static Object pref(String key) {
        return SharedPreferencesUtils.get(key, null);
    }

    public static void type(Activity activity, int id, String text) {
        type(activity.getWindow().getDecorView(), id, text);
    }

    public static void type(View root, int id, String text) {
        EditText edit = root.findViewById(id);
        assertNotNull("no EditText " + id, edit);
        edit.setText(text);
    }

    public static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    /** Clicks the view; the main looper runs first, since ButterKnife ignores a click until the last one's frame passed. */
    public static void click(View root, int id) {
        idle();
        assertTrue("click on " + id, root.findViewById(id).performClick());
        idle();
    }

    /** Clicks the first clickable TextView under root whose text is exactly text (a key of the pay pad, a dialog button). */
    public static void clickText(View root, String text) {
        TextView view = find(root, TextView.class, v -> text.equals(v.getText().toString()) && v.hasOnClickListeners());
        assertNotNull("no clickable view with text " + text, view);
        idle();
        view.performClick();
        idle();
    }

    /** The first view under root (root included) of that type that passes test, or null. */
    public static <V extends View> V find(View root, Class<V> type, Predicate<V> test) {
        if (type.isInstance(root) && test.test(type.cast(root))) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            V found = find(((ViewGroup) root).getChildAt(i), type, test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The text of the TextView with that id under root (a screen, a row, a dialog). */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The next activity of that class the activity started, passing over others (the tabs ask for permissions). */
    public static Intent started(Activity activity, Class<?> type) {
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        throw new AssertionError("nothing started, expected " + type.getSimpleName());
    }

    /** The activity of that class started for a result, taken off both of the activity's started lists. */
    public static Intent forResult(Activity activity, Class<?> type) {
        for (ShadowActivity.IntentForResult r; (r = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            if (r.intent.getComponent() != null && type.getName().equals(r.intent.getComponent().getClassName())) {
                assertEquals(r.intent, started(activity, type));
                return r.intent;
            }
        }
        throw new AssertionError(type.getName() + " was not started");
    }

    /** A picture in the device's pictures folder, where the picker stand-in looks. */
    public static void picture(String name) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The picker the caller opened: ticks the named picture, confirms, and hands the result back. */
    public static void pick(Activity caller, String name) {
        Intent asked = forResult(caller, PictureSelectorActivity.class);
        PictureSelectorActivity picker = Robolectric.buildActivity(PictureSelectorActivity.class, asked).setup().get();
        ListView list = picker.findViewById(PictureSelectorActivity.ID_LIST);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        picker.findViewById(PictureSelectorActivity.ID_OK).performClick();
        shadowOf(caller).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    /** Types the pay password on the pad of the open pay popup. */
    public static void enterPin(String pin) {
        idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        for (char c : pin.toCharArray()) {
            clickText(popup.getContentView(), String.valueOf(c));
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A network failure: runs action with the backend's port closed, waits until failed holds (the app has had its
     * error), then serves again.
     */
    public static void offline(Runnable action, BooleanSupplier failed) {
        ((Runnable) System.getProperties().remove("stub.server.port.holder")).run();
        try {
            action.run();
            await("the network error", failed);
        } finally {
            Backend.start();
        }
    }

    /** A load-more that fails on the network (its error toast shown), then the same load-more served again. */
    public static void loadMoreAfterAFailure(OnLoadmoreListener list) {
        offline(() -> list.onLoadmore(null), newToast());
        list.onLoadmore(null);
    }

    /** Holds once a toast is shown after this call. */
    public static BooleanSupplier newToast() {
        int shown = ShadowToast.shownToastCount();
        return () -> ShadowToast.shownToastCount() > shown;
    }

    /** The text of the latest toast, or null. */
    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A callback for a bill that records "ok" or "err " + the message. */
    static AcctionEx<String, String> callback(AtomicReference<String> result) {
        return new AcctionEx<String, String>() {
            @Override
            public void ok(String s) {
                result.set("ok");
            }

            @Override
            public void err(String s) {
                result.set("err " + s);
            }
        };
    }
}
