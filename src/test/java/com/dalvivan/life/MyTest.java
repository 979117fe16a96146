/*
 * Drives the user's own screens end to end. Each test logs in a fresh user through user(), puts
 * rows straight into the backend's tables, builds the real activities with Robolectric, then
 * clicks, types and waits on their views. Results are checked on both sides: on the screen, and on
 * the backend's user record or table. A screen that shows a change the backend never stored
 * therefore fails. Screens are chained by taking the Intent one activity started and building the
 * next activity from it, while the helpers at the end seed tables, count list rows and find pager
 * fragments.
 */
package com.dalvivan.life;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalvivan.life.activity.ally.FreeSingDetailActivity;
import com.dalvivan.life.activity.home.CommentsActivity;
import com.dalvivan.life.activity.home.ShopDetailActivity;
import com.dalvivan.life.activity.login.LoginActivity;
import com.dalvivan.life.activity.my.AboutActivity;
import com.dalvivan.life.activity.my.BindZfbActivity;
import com.dalvivan.life.activity.my.ChangePasswordActivity;
import com.dalvivan.life.activity.my.CollectionActivity;
import com.dalvivan.life.activity.my.ForgetPayPasswordActivity;
import com.dalvivan.life.activity.my.MyCouponsActivity;
import com.dalvivan.life.activity.my.MyInformationActivity;
import com.dalvivan.life.activity.my.PayActivity;
import com.dalvivan.life.activity.my.PayPasswordActivity;
import com.dalvivan.life.activity.my.PresentActivity;
import com.dalvivan.life.activity.my.PresentListActivity;
import com.dalvivan.life.activity.my.RechargeActivity;
import com.dalvivan.life.activity.my.RecordActivity;
import com.dalvivan.life.activity.my.ReservationActivity;
import com.dalvivan.life.activity.my.ReservationDetailActivity;
import com.dalvivan.life.activity.my.SettingActivity;
import com.dalvivan.life.activity.my.UpGradeActivity;
import com.dalvivan.life.activity.my.UserDaShangActivity;
import com.dalvivan.life.bill.AcctionEx;
import com.dalvivan.life.bill.my.UserBill;
import com.dalvivan.life.fragment.my.HasexpiredFragment;
import com.dalvivan.life.fragment.my.NotusedFragment;
import com.dalvivan.life.fragment.my.RedPacketFragment;
import com.dalvivan.life.fragment.my.ReservationFragment;
import com.dalvivan.life.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import io.github.xudaojie.qrcodelib.CaptureActivity;
import stub.server.Backend;

import static com.dalvivan.life.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The "my" tab and its screens, driven through the real screens against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTest {

    // ------------------------------------------------------------------ jobs

    /** 1. The my tab shows avatar, nickname, card number, points and balance of the logged-in user. */
    @Test
    public void myTabShowsTheUser() {
        JSONObject u = user();
        u.put("points", "12.50");
        u.put("remainingCash", "88.00");
        u.put("ugId", "3");
        u.put("name", "金主");
        Activity main = myTab();

        // The nickname is awaited first, and the other fields are then asserted without waiting.
        await("the screen", () -> u.getString("nickName").equals(text(main, R.id.my_username)));
        // The card number is shown behind a fixed prefix, so the expected text is that prefix plus
        // the backend's cardNo.
        assertEquals("NO：" + u.getString("cardNo"), text(main, R.id.my_userid));
        assertEquals("12.50", text(main, R.id.my_commission));
        assertEquals("88.00", text(main, R.id.my_balance));
        assertNotNull(((android.widget.ImageView) main.findViewById(R.id.my_userimg)).getDrawable());
        assertEquals(View.VISIBLE, main.findViewById(R.id.my_userimg_round).getVisibility());
        // The level name set on the backend is kept in the "upgrade" preference. upgradeRefusals
        // sets this same preference to hide the upgrade buttons.
        assertEquals("金主", SharedPreferencesUtils.get("upgrade", ""));
    }

    /** 2. My information: avatar (picker, upload, profile), nickname, sex, address and phone with its captcha. */
    @Test
    public void myInformationChanges() throws Exception {
        JSONObject u = user();
        picture("face.png");
        ActivityController<MyInformationActivity> info = Robolectric.buildActivity(MyInformationActivity.class).setup();
        await("the screen", () -> u.getString("nickName").equals(text(info.get(), R.id.persion_nametv)));

        // avatar: picker stand-in, upload, profile update
        click(info.get(), R.id.persion_userimg);
        pick(info.get(), "face.png");
        await("the screen", () -> info.get().getString(R.string.change_success).equals(toast()));
        // After the upload the avatar path must no longer be img/avatar.png, which shows the
        // profile update reached the backend record.
        assertFalse("img/avatar.png".equals(u.getString("headimgurl")));

        // a file that is no image is refused with a message (as a device decodes); nothing opens before the profile has loaded
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "bad.png"))) {
            out.write(new byte[]{1, 2, 3});
        }
        // The path from before the bad pick is kept, to prove afterwards that the refusal did not
        // touch the backend.
        String avatar = u.getString("headimgurl");
        click(info.get(), R.id.persion_userimg);
        // The toast check is created before the pick and awaited after it, so it refers to the
        // refusal of this pick.
        BooleanSupplier refused = newToast();
        pick(info.get(), "bad.png");
        await("the refusal", refused);
        assertEquals(avatar, u.getString("headimgurl"));
        // Inside offline a fresh information screen has no profile to show, and taps on the avatar
        // and nickname rows must then start no activity.
        offline(() -> {
            Activity unloaded = Robolectric.buildActivity(MyInformationActivity.class).setup().get();
            // Clearing first makes the null check below refer only to what the two taps start.
            shadowOf(unloaded).clearNextStartedActivities();
            click(unloaded, R.id.persion_userimg);
            click(unloaded, R.id.persion_name);
            assertNull(shadowOf(unloaded).getNextStartedActivity());
        }, () -> true);

        // nickname: special characters refused, then saved
        ChangeScreen name = change(info, u, R.id.persion_name);
        // The refusal is asserted at once, while the accepted name is awaited on the backend
        // record.
        name.type(R.id.name_edt, "小明#1");
        name.click(R.id.title_right);
        assertEquals("昵称不能包含特殊字符", toast());
        name.type(R.id.name_edt, "小明");
        name.click(R.id.title_right);
        await("the screen", () -> "小明".equals(u.getString("nickName")));

        // Choosing the woman option and confirming must store 女 as the sex on the backend record.
        ChangeScreen sex = change(info, u, R.id.persion_sex);
        sex.click(R.id.modifygender_woman);
        sex.click(R.id.title_right);
        await("the screen", () -> "女".equals(u.getString("sex")));

        ChangeScreen address = change(info, u, R.id.persion_ads);
        // Inserting in the middle must leave the cursor after the new character: 海德 with the
        // cursor at 1 becomes 海路德, and the cursor moves to 2.
        EditText edit = address.activity.findViewById(R.id.address_edt);
        edit.setText("海德");
        edit.setSelection(1);
        edit.getText().insert(1, "路");
        assertEquals(2, edit.getSelectionStart());
        // The full address then replaces the edited text before saving.
        address.type(R.id.address_edt, "深圳市南山区海德三道1号");
        address.click(R.id.title_right);
        await("the screen", () -> "深圳市南山区海德三道1号".equals(u.getString("address")));

        // phone with its captcha
        ChangeScreen phone = change(info, u, R.id.persion_phone);
        String newPhone = TestSupport.newPhone();
        phone.type(R.id.phone_newphone, newPhone);
        phone.click(R.id.phone_getcode);
        // The captcha is read from the backend under the same number it was requested for, then
        // typed back in.
        await("the screen", () -> Backend.get().captcha(newPhone) != null);
        phone.type(R.id.phone_verificatio, Backend.get().captcha(newPhone));
        phone.click(R.id.phone_ok);
        await("the screen", () -> newPhone.equals(u.getString("mobile")));

        // every change shows on the information screen, and nothing undid another
        info.pause().resume();
        await("the screen", () -> newPhone.equals(text(info.get(), R.id.persion_phonetv)));
        assertEquals("小明", text(info.get(), R.id.persion_nametv));
        assertEquals("女", text(info.get(), R.id.persion_sextv));
        assertEquals("深圳市南山区海德三道1号", text(info.get(), R.id.persion_adstv));
        assertTrue(u.getString("headimgurl").length() > 0);
    }

    /** 3. Change the login password, change the pay password, reset a forgotten pay password by captcha. */
    @Test
    public void passwords() {
        JSONObject u = user();

        Activity login = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // The arguments are old password, new password and new again, and the screen finishing is
        // the sign of success.
        passwords(login, TestSupport.PASSWORD, "newpass77", "newpass77");
        await("the screen", login::isFinishing);
        // The backend holds the password in encrypted form, so the expected value goes through the
        // same encrypt.
        assertEquals(TestSupport.encrypt("newpass77"), u.getString("loginpass"));

        Activity pay = Robolectric.buildActivity(PayPasswordActivity.class).setup().get();
        passwords(pay, PAY_PASSWORD, "246810", "246810");
        await("the screen", pay::isFinishing);
        assertEquals(TestSupport.encrypt("246810"), u.getString("paypass"));

        Activity forget = Robolectric.buildActivity(ForgetPayPasswordActivity.class).setup().get();
        // For a forgotten pay password, the captcha goes to the user's current mobile and is read
        // back from the backend under that number.
        type(forget, R.id.forget_phone, u.getString("mobile"));
        click(forget, R.id.forget_getcode);
        await("the screen", () -> Backend.get().captcha(u.getString("mobile")) != null);
        type(forget, R.id.forget_code, Backend.get().captcha(u.getString("mobile")));
        type(forget, R.id.forget_password, "135790");
        type(forget, R.id.forget_passwordtwo, "135790");
        click(forget, R.id.forget_forget);
        await("the screen", forget::isFinishing);
        // The toast is read after the screen has finished, so it must have been shown before
        // finishing.
        assertEquals(forget.getString(R.string.change_success), toast());
        assertEquals(TestSupport.encrypt("135790"), u.getString("paypass"));
    }

    /** 4. Scan a shop's code, pay it from the balance with the pay password; its red packet opens once; the consumption record shows. */
    @Test
    public void payAShopFromTheBalance() {
        JSONObject u = user();
        u.put("remainingCash", "100.00");
        // The scanned code is resolved to its shop, whose name becomes the pay screen's title.
        PayActivity pay = scanAndOpenPay("LFS1A7K2");
        assertEquals("海岸小馆", text(pay, R.id.title_tv));

        // On the keypad, 1, 2, the decimal point and 5 build the amount 12.5.
        click(pay, R.id.pay_1);
        click(pay, R.id.pay_2);
        click(pay, R.id.pay_dian);
        click(pay, R.id.pay_5);
        assertEquals("12.5", text(pay, R.id.pay_price));
        click(pay, R.id.pay_ok);
        // The pay password is asked for after confirming. A successful payment adds the red-packet
        // fragment to the pay screen, which is what the wait looks for.
        enterPin(PAY_PASSWORD);
        await("the screen", () -> !pay.getSupportFragmentManager().getFragments().isEmpty());
        assertEquals(pay.getString(R.string.pay_success), toast());
        // 100.00 minus 12.5 leaves 87.50, written back with two decimals.
        assertEquals("87.50", u.getString("remainingCash"));

        // the payment's red packet: a tap opens it after a second and its money reaches the balance
        RedPacketFragment packet = (RedPacketFragment) pay.getSupportFragmentManager().getFragments().get(0);
        packet.getView().findViewById(R.id.rl_red_banner).performClick();
        // The packet opens only after a one-second delay, so the main looper's clock is advanced
        // by a second before waiting for the result fragment.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await("the packet", () -> !packet.getChildFragmentManager().getFragments().isEmpty());
        View result = packet.getChildFragmentManager().getFragments().get(0).getView();
        // The packet is worth 0.13, so the balance grows from 87.50 to 87.63.
        assertEquals("恭喜获得红包 ¥0.13", text(result, R.id.red_result_money));
        assertEquals("87.63", u.getString("remainingCash"));

        // tapping again shows the packet again; it is drawn once
        click(result, R.id.red_result_ok);
        // A second tap must reuse the same result: still one child fragment and an unchanged
        // balance, so the packet is neither drawn nor credited twice.
        click(packet.getView(), R.id.rl_red_banner);
        settle(300);
        assertEquals(1, packet.getChildFragmentManager().getFragments().size());
        assertEquals("87.63", u.getString("remainingCash"));

        // closing the packet shows the consumption records
        packet.dismiss();
        idle();
        Intent records = shadowOf(pay).getNextStartedActivity();
        assertEquals("APPRapidConsumeList", records.getStringExtra("entity"));
        Activity list = Robolectric.buildActivity(RecordActivity.class, records).setup().get();
        await("the screen", () -> rows(list, R.id.record_lv) == 1);
        View row = row(list, R.id.record_lv, 0);
        assertEquals("海岸小馆", text(row, R.id.record_name));
        assertEquals("12.5", text(row, R.id.record_price));
    }

    /** 5. Records of cash, points and payments: paging and the date picker. */
    @Test
    public void recordsWithPagingAndDate() {
        JSONObject u = user();
        // Today's date, in the form used by createdOn, for the rows the date picker must find.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // 22 cash rows are spread over 2020-01-01 to 2020-01-09 by i % 9, and one cash row and one
        // points row are dated today. That makes 23 cash rows, more than one page of 20.
        for (int i = 0; i < 22; i++) {
            record("cash", u, "1", "cash", "1.256", "2020-01-0" + (1 + i % 9) + " 10:00:00");
        }
        record("cash", u, "6", "cash", "-199.00", today + " 09:00:00");
        record("points", u, "2", "points", "-30.00", today + " 09:00:00");

        Activity cash = Robolectric.buildActivity(RecordActivity.class,
                new Intent().putExtra("entity", "APPUserCashList")).setup().get();
        assertEquals(cash.getString(R.string.xfye), text(cash, R.id.title_tv));
        // The first page holds 20 rows, and loading more after a failed attempt must bring in the
        // other 3, giving 23.
        await("the screen", () -> rows(cash, R.id.record_lv) == 20);
        loadMoreAfterAFailure((RecordActivity) cash);
        await("the screen", () -> rows(cash, R.id.record_lv) == 23);
        // Row 22 is the last one, and its amount 1.256 shows rounded to two decimals as 1.26.
        View last = row(cash, R.id.record_lv, 22);
        assertEquals("消费充值", text(last, R.id.record_name));
        assertEquals("1.26", text(last, R.id.record_price));

        // The title's right button opens a date dialog. Confirming it unchanged picks today, shows
        // that date as the title and keeps only today's cash row.
        click(cash, R.id.title_img_right_ll);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(new Date()), text(cash, R.id.title_tv));
        await("the screen", () -> rows(cash, R.id.record_lv) == 1);
        assertEquals("会员升级", text(row(cash, R.id.record_lv, 0), R.id.record_name));
        // Here -199.00 shows without decimals, where 1.256 showed as 1.26 above.
        assertEquals("-199", text(row(cash, R.id.record_lv, 0), R.id.record_price));

        // The points list reads its own table, so only today's points row, type 2, appears.
        Activity points = Robolectric.buildActivity(RecordActivity.class,
                new Intent().putExtra("entity", "APPUserPointsList")).setup().get();
        assertEquals(points.getString(R.string.sytc), text(points, R.id.title_tv));
        await("the screen", () -> rows(points, R.id.record_lv) == 1);
        assertEquals("提现", text(row(points, R.id.record_lv, 0), R.id.record_name));
    }

    /** 6. Upgrade by balance for real; by WeChat the order stays unpaid. */
    @Test
    public void upgrade() {
        JSONObject u = user();
        u.put("remainingCash", "250.00");
        Activity up = Robolectric.buildActivity(UpGradeActivity.class).setup().get();
        assertEquals(View.VISIBLE, up.findViewById(R.id.my_upgrade_btn1).getVisibility());

        // The second button creates an order on the backend without paying it. The wait matches
        // any order of this user; afterwards the level stays 会员 and every such order is still
        // unpaid.
        click(up, R.id.my_upgrade_btn2);
        await("the screen", () -> Backend.get().table("orders").stream()
                .anyMatch(o -> u.getString("userId").equals(((JSONObject) o).getString("userId"))));
        idle();
        assertEquals("会员", u.getString("name"));
        assertTrue(Backend.get().table("orders").stream().map(o -> (JSONObject) o)
                .filter(o -> u.getString("userId").equals(o.getString("userId"))).allMatch(o -> "unpaid".equals(o.getString("status"))));

        // Paying from the balance takes 199.00: 250.00 becomes 51.00, the level becomes 盟主, and
        // the balance button is hidden.
        click(up, R.id.my_upgrade_btn1);
        await("the screen", () -> up.getString(R.string.upgrade_toast).equals(toast()));
        assertEquals("盟主", u.getString("name"));
        assertEquals("51.00", u.getString("remainingCash"));
        assertEquals(View.GONE, up.findViewById(R.id.my_upgrade_btn1).getVisibility());
    }

    /** 7. Coupons: not-used and expired tabs with paging; a row opens its detail. */
    @Test
    public void coupons() {
        JSONObject u = user();
        // 21 coupons of kind 501 end in the future and 21 of kind 502 ended in the past, so each
        // tab has one row beyond its first page of 20.
        for (int i = 0; i < 21; i++) {
            coupon(u, "501", "2099-12-31");
        }
        for (int i = 0; i < 21; i++) {
            coupon(u, "502", "2001-01-01");
        }
        ActivityController<MyCouponsActivity> c = Robolectric.buildActivity(MyCouponsActivity.class).setup();
        Activity a = c.get();
        // Page 0 is the not-used tab, and rows reports -1 until its view and adapter exist.
        await("the screen", () -> rows(a, 0, R.id.coupons_lv) == 20);
        NotusedFragment notused = (NotusedFragment) fragment(a, 0);
        // onLoadmore is called directly, without a refresh layout, to fetch the next page holding
        // the 21st coupon.
        notused.onLoadmore(null);
        await("the screen", () -> rows(a, 0, R.id.coupons_lv) == 21);

        ListView lv = page(a, 0).findViewById(R.id.coupons_lv);
        // The first row must start the detail screen with a parcelable coupon whose title, price
        // and remaining count come from kind 501.
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(FreeSingDetailActivity.class.getName(), detail.getComponent().getClassName());
        com.dalvivan.life.bean.my.CouponsBean bean = detail.getParcelableExtra("couponsBean");
        assertEquals("海鲜代金券", bean.getCouponstitle());
        assertEquals("50", bean.getPrice());
        assertEquals("1", bean.getRemaining());

        ((ViewPager) a.findViewById(R.id.mycoupons_vp)).setCurrentItem(1);
        await("the screen", () -> rows(a, 1, R.id.coupons_lv) == 20);
        loadMoreAfterAFailure((HasexpiredFragment) fragment(a, 1));
        await("the screen", () -> rows(a, 1, R.id.coupons_lv) == 21);
        ListView expired = page(a, 1).findViewById(R.id.coupons_lv);
        assertTrue(text(expired.getAdapter().getView(0, null, expired), R.id.freesingle_name).contains("欢唱券"));
    }

    /** 8. Withdraw by Alipay (after binding the account) and bank card; the list of withdrawals. */
    @Test
    public void withdraw() {
        JSONObject u = user();
        // Points are what can be withdrawn: 100.00 here, 70.00 after withdrawing 30, and 60.00
        // after 10 more.
        u.put("points", "100.00");
        u.put("alipay_account", "old@example.com");
        Activity bind = Robolectric.buildActivity(BindZfbActivity.class).setup().get();
        // the screen shows the current binding first; typing before it arrives would be overwritten
        await("the screen", () -> "old@example.com".equals(text(bind, R.id.bindzfb_account)));
        // Account and name typed into the bind screen replace the earlier account on the backend
        // once the title's right button is pressed.
        type(bind, R.id.bindzfb_account, "zfb@example.com");
        type(bind, R.id.bindzfb_name, "张三");
        click(bind, R.id.title_right);
        await("the screen", bind::isFinishing);
        assertEquals("zfb@example.com", u.getString("alipay_account"));

        // the my tab learns of the binding and hands it to the withdraw screen
        Activity main = myTab();
        await("the screen", () -> u.getString("nickName").equals(text(main, R.id.my_username)));
        // Now that an account is bound, the my tab's withdraw button must pass isAlibb as true,
        // and the withdraw screen is built from that Intent.
        click(main, R.id.my_present);
        Intent toPresent = started(main, PresentActivity.class);
        assertTrue(toPresent.getBooleanExtra("isAlibb", false));
        Activity present = Robolectric.buildActivity(PresentActivity.class, toPresent).setup().get();
        await("the screen", () -> "100.00".equals(text(present, R.id.present_price)));

        type(present, R.id.present_edt, "30");
        // The zfb row picks that way, and the pay password confirms the withdrawal.
        click(present, R.id.present_zfb_ll);
        click(present, R.id.present_btn);
        enterPin(PAY_PASSWORD);
        await("the screen", () -> "70.00".equals(text(present, R.id.present_price)));
        assertEquals(present.getString(R.string.tx_success), toast());

        type(present, R.id.present_edt, "10");
        // The bank-card way asks for bank name, account and branch in a dialog before the pay
        // password, and its fields are found through the dialog's root view.
        click(present, R.id.present_yhk_ll);
        click(present, R.id.present_btn);
        View bank = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).getRootView();
        type(bank, R.id.dialog_bankName, "招商银行");
        type(bank, R.id.dialog_bankAccount, "6225880000000000");
        type(bank, R.id.dialog_openingBranch, "南山支行");
        click(bank, R.id.dialog_ok);
        enterPin(PAY_PASSWORD);
        await("the screen", () -> "60.00".equals(text(present, R.id.present_price)));
        assertEquals("60.00", u.getString("points"));

        // The title's right button opens the list of withdrawals. The newest comes first, so row 0
        // is the 10.00 bank-card withdrawal, still in its initial state, and row 1 is the earlier
        // one.
        click(present, R.id.title_right);
        Activity history = Robolectric.buildActivity(PresentListActivity.class, shadowOf(present).getNextStartedActivity()).setup().get();
        await("the screen", () -> rows(history, R.id.presentlist_lv) == 2);
        View newest = row(history, R.id.presentlist_lv, 0);
        assertEquals("提现金额：￥10.00元", text(newest, R.id.presentlist_price));
        assertEquals("提现方式：银行卡提现", text(newest, R.id.presentlist_payway));
        assertEquals(history.getString(R.string.wxh), text(newest, R.id.presentlist_zhuangtai));
        assertEquals("提现方式：支付宝提现", text(row(history, R.id.presentlist_lv, 1), R.id.presentlist_payway));
    }

    /** 9. Collections: the list, opening a shop, deleting by the swipe menu. */
    @Test
    public void collections() {
        JSONObject u = user();
        // Two shops are collected, 1 and 2. The list shows shop 2 first, so row 0's name and its
        // click, which passes shopid 2, belong to it.
        collect(u, "1");
        collect(u, "2");
        Activity a = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        await("the screen", () -> rows(a, R.id.collection_lv) == 2);
        ListView lv = a.findViewById(R.id.collection_lv);
        View first = row(a, R.id.collection_lv, 0);
        assertEquals("星光KTV", text(first, R.id.collection_name));

        lv.performItemClick(first, 0, 0);
        Intent shop = shadowOf(a).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("2", shop.getStringExtra("shopid"));

        // The swipe menu's delete removes the row from the list and from the backend, leaving one
        // collection for this user.
        clickText(first, "删除");
        await("the screen", () -> rows(a, R.id.collection_lv) == 1);
        assertEquals(a.getString(R.string.del_collect), toast());
        assertEquals("海岸小馆", text(row(a, R.id.collection_lv, 0), R.id.collection_name));
        assertEquals(1, Backend.get().table("collections").stream()
                .filter(o -> u.getString("userId").equals(((JSONObject) o).getString("userId"))).count());
    }

    /** 10. Reservations: three tabs, a detail with its products, a review from a handled reservation. */
    @Test
    public void reservations() {
        JSONObject u = user();
        JSONArray pros = new JSONArray();
        pros.add(new JSONObject().fluentPut("proid", "11").fluentPut("proname", "清蒸石斑").fluentPut("proimg", "img/p11.png")
                .fluentPut("procount", "2").fluentPut("proprice", "128"));
        // Eleven pending reservations (status 0), one handled (status 1) with one product, and one
        // refused (status 2) with a reason. Each status lands on its own tab, and the pending tab
        // pages by 10.
        for (int i = 0; i < 11; i++) {
            reservation(u, "1", "0", new JSONArray(), "");
        }
        reservation(u, "1", "1", pros, "");
        reservation(u, "2", "2", new JSONArray(), "当天已满");
        Activity a = Robolectric.buildActivity(ReservationActivity.class).setup().get();

        await("the screen", () -> rows(a, 0, R.id.reservation_lv) == 10);
        loadMoreAfterAFailure((ReservationFragment) fragment(a, 0));
        await("the screen", () -> rows(a, 0, R.id.reservation_lv) == 11);
        View open = page(a, 0).<ListView>findViewById(R.id.reservation_lv).getAdapter().getView(0, null, null);
        // A pending row shows its reservation_l0 block.
        assertEquals(View.VISIBLE, open.findViewById(R.id.reservation_l0).getVisibility());

        ((ViewPager) a.findViewById(R.id.reservation_vp)).setCurrentItem(1);
        await("the screen", () -> rows(a, 1, R.id.reservation_lv) == 1);
        ListView handled = page(a, 1).findViewById(R.id.reservation_lv);
        View row = handled.getAdapter().getView(0, null, handled);
        assertEquals("海岸小馆", text(row, R.id.reservation_name));
        // The review button of a handled row opens the comment screen for that row's shop.
        row.findViewById(R.id.reservation_comment).performClick();
        Intent review = shadowOf(a).getNextStartedActivity();
        assertEquals(CommentsActivity.class.getName(), review.getComponent().getClassName());
        assertEquals("1", review.getStringExtra("shopid"));

        // Clicking the row itself opens the detail. Its count is the number of product entries
        // (one), and the product row shows quantity 2 as x2.
        handled.performItemClick(row, 0, 0);
        Intent detailIntent = shadowOf(a).getNextStartedActivity();
        Activity detail = Robolectric.buildActivity(ReservationDetailActivity.class, detailIntent).setup().get();
        assertEquals("预约商品（1）", text(detail, R.id.reservation_detail_num));
        ListView products = detail.findViewById(R.id.reservation_detail_lv);
        View product = products.getAdapter().getView(0, null, products);
        assertEquals("清蒸石斑", text(product, R.id.reservationdetail_name));
        assertEquals("x2", text(product, R.id.reservationdetail_count));

        ((ViewPager) a.findViewById(R.id.reservation_vp)).setCurrentItem(2);
        await("the screen", () -> rows(a, 2, R.id.reservation_lv) == 1);
        ListView refused = page(a, 2).findViewById(R.id.reservation_lv);
        // The refused tab shows the refusal reason as the row's content.
        assertEquals("当天已满", text(refused.getAdapter().getView(0, null, refused), R.id.reservation_content));
    }

    /** 11. Tips: the tips given and the tips received. */
    @Test
    public void tips() {
        JSONObject u = user();
        // One tip given by the user and one received, both in the spares table. Their ids embed
        // the userId, so they differ between users.
        Backend.get().table("spares").add(new JSONObject().fluentPut("id", "t" + u.getString("userId") + "a")
                .fluentPut("fromuid", u.getString("userId")).fluentPut("fromuname", u.getString("nickName"))
                .fluentPut("fromuimg", "img/avatar.png").fluentPut("touid", "x").fluentPut("touname", "阿花")
                .fluentPut("money", "5.00").fluentPut("createdOn", "2024-05-01 10:00:00"));
        Backend.get().table("spares").add(new JSONObject().fluentPut("id", "t" + u.getString("userId") + "b")
                .fluentPut("fromuid", "y").fluentPut("fromuname", "老王").fluentPut("fromuimg", "img/avatar.png")
                .fluentPut("touid", u.getString("userId")).fluentPut("touname", u.getString("nickName"))
                .fluentPut("money", "3.00").fluentPut("createdOn", "2024-05-02 10:00:00"));
        Activity a = Robolectric.buildActivity(UserDaShangActivity.class).setup().get();

        // Page 0 lists tips given and page 1 tips received, and each row's text joins the other
        // party's name and the amount.
        await("the screen", () -> rows(a, 0, R.id.dasahg_lv) == 1);
        ListView given = page(a, 0).findViewById(R.id.dasahg_lv);
        assertEquals("打赏给阿花 5.00元", text(given.getAdapter().getView(0, null, given), R.id.dashang_tv));

        ((ViewPager) a.findViewById(R.id.userdashang_vp)).setCurrentItem(1);
        await("the screen", () -> rows(a, 1, R.id.dasahg_lv) == 1);
        ListView got = page(a, 1).findViewById(R.id.dasahg_lv);
        assertEquals("老王打赏了 3.00元", text(got.getAdapter().getView(0, null, got), R.id.dashang_tv));
    }

    /** 12. Settings: cache size and clearing it, about, log out. */
    @Test
    public void settings() throws Exception {
        user();
        // This bare activity is never set up and only supplies the app's cache directory to write
        // into.
        Activity probe = Robolectric.buildActivity(Activity.class).get();
        try (FileOutputStream out = new FileOutputStream(new File(probe.getCacheDir(), "img.cache"))) {
            // 2048 bytes in the cache show as 2KB, and clearing through the confirmation dialog
            // brings the figure to 0B.
            out.write(new byte[2048]);
        }
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        Activity a = settings.get();
        assertEquals("2KB", text(a, R.id.setting_hctv));
        click(a, R.id.setting_hc);
        positive();
        assertEquals("0B", text(a, R.id.setting_hctv));

        click(a, R.id.setting_gy);
        assertEquals(AboutActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // While logged in the exit row reads as edit. After log out is confirmed, islogin turns
        // false and the login screen is started, and after a resume the row reads login.
        assertEquals(a.getString(R.string.edit), text(a, R.id.setting_exit));
        click(a, R.id.setting_exit);
        positive();
        await("the screen", () -> !(boolean) SharedPreferencesUtils.get("islogin", true));
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        settings.pause().resume();
        assertEquals(a.getString(R.string.login), text(a, R.id.setting_exit));
        // the session is gone on the backend too
        AtomicBoolean expired = new AtomicBoolean();
        // A logout check against the backend after logging out. Only its ok callback sets the
        // flag, and err does nothing, so a failing check leaves the wait unmet.
        new UserBill().islogout(a, new AcctionEx<String, String>() {
            @Override
            public void ok(String s) {
                expired.set(true);
            }

            @Override
            public void err(String s) {
            }
        });
        await("the screen", expired::get);
    }

    // ------------------------------------------------------------------ rules the jobs rest on

    /** Paying: a zero amount, a wrong pay password and a short balance are refused. */
    @Test
    public void payRefusals() {
        JSONObject u = user();
        u.put("remainingCash", "5.00");
        PayActivity pay = scanAndOpenPay("LFS2B8M3");
        // Confirming with no amount entered is refused at once with the price message.
        click(pay, R.id.pay_ok);
        assertEquals(pay.getString(R.string.price), toast());

        // An amount of 8 against a balance of 5.00 first meets a wrong pay password, then the
        // correct one runs into the short balance. That opens the recharge screen and leaves both
        // the balance and the pay screen as they were.
        click(pay, R.id.pay_8);
        click(pay, R.id.pay_ok);
        enterPin("000000");
        await("the screen", () -> "支付密码错误".equals(toast()));
        click(pay, R.id.pay_ok);
        enterPin(PAY_PASSWORD);
        await("the screen", () -> "余额不足，请先充值".equals(toast()));
        assertEquals(RechargeActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertEquals("5.00", u.getString("remainingCash"));
        assertFalse(pay.isFinishing());
    }

    /** Withdrawing: nothing to withdraw, too much, no way chosen, Alipay not bound, wrong pay password. */
    @Test
    public void withdrawRefusals() {
        JSONObject u = user();
        // A screen opened while the user has no points shows 0.00. The points are set to 20.00
        // only afterwards, for the second screen.
        Activity empty = Robolectric.buildActivity(PresentActivity.class).setup().get();
        await("the screen", () -> "0.00".equals(text(empty, R.id.present_price)));
        u.put("points", "20.00");
        Activity a = Robolectric.buildActivity(PresentActivity.class).setup().get();
        await("the screen", () -> "20.00".equals(text(a, R.id.present_price)));

        // The checks come in order: no amount or just a point, more than 20, no way chosen, then
        // the zfb way with no account bound. Each is fixed in turn to reach the next.
        click(a, R.id.present_btn);
        assertEquals(a.getString(R.string.qsrtxje), toast());
        type(a, R.id.present_edt, ".");
        click(a, R.id.present_btn);
        assertEquals(a.getString(R.string.qsrtxje), toast());
        type(a, R.id.present_edt, "25");
        click(a, R.id.present_btn);
        assertEquals(a.getString(R.string.qsrtxjess), toast());
        type(a, R.id.present_edt, "5");
        click(a, R.id.present_btn);
        assertEquals(a.getString(R.string.txfs), toast());
        click(a, R.id.present_zfb_ll);
        click(a, R.id.present_btn);
        MaterialDialog bindFirst = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("您尚未绑定支付宝，请绑定支付宝", bindFirst.getContentView().getText().toString());
        // The dialog's positive button leads to the bind screen.
        bindFirst.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(BindZfbActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // With the wx way and a wrong pay password, the points stay at 20.00.
        click(a, R.id.present_wx_ll);
        click(a, R.id.present_btn);
        enterPin("111111");
        await("the screen", () -> "支付密码错误".equals(toast()));
        assertEquals("20.00", u.getString("points"));
    }

    /** Upgrading from the balance: too low a balance is refused; a top-level user is offered no upgrade. */
    @Test
    public void upgradeRefusals() {
        JSONObject u = user();
        u.put("remainingCash", "10.00");
        Activity up = Robolectric.buildActivity(UpGradeActivity.class).setup().get();
        // 10.00 is too little to upgrade from the balance. The dialog says so, and level and
        // balance stay unchanged.
        click(up, R.id.my_upgrade_btn1);
        await("the screen", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        assertEquals("升级失败，消费充值金额不足！",
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        assertEquals("会员", u.getString("name"));
        assertEquals("10.00", u.getString("remainingCash"));

        // The screen decides from the upgrade preference, the one the my tab stores, and at 盟主 it
        // shows neither button.
        SharedPreferencesUtils.put("upgrade", "盟主");
        Activity top = Robolectric.buildActivity(UpGradeActivity.class).setup().get();
        assertEquals(View.GONE, top.findViewById(R.id.my_upgrade_btn1).getVisibility());
        assertEquals(View.GONE, top.findViewById(R.id.my_upgrade_btn2).getVisibility());
    }

    /** Password and phone rules: same old and new, wrong old password, a pay password not 6 digits, a wrong captcha. */
    @Test
    public void passwordAndPhoneRules() {
        JSONObject u = user();
        Activity login = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // The same old and new password is refused at once, so its toast is asserted directly. The
        // wrong old password's message is awaited, and the stored password stays the original.
        passwords(login, TestSupport.PASSWORD, TestSupport.PASSWORD, TestSupport.PASSWORD);
        assertEquals(login.getString(R.string.psd_error_two), toast());
        passwords(login, "wrongpass1", "newpass77", "newpass77");
        await("the screen", () -> "原登录密码错误".equals(toast()));
        assertEquals(TestSupport.encrypt(TestSupport.PASSWORD), u.getString("loginpass"));

        Activity pay = Robolectric.buildActivity(PayPasswordActivity.class).setup().get();
        // Seven digits are refused for a pay password, and the stored pay password stays the
        // original.
        passwords(pay, PAY_PASSWORD, "1234567", "1234567");
        assertEquals(pay.getString(R.string.pay_psd_error), toast());
        assertEquals(TestSupport.encrypt(PAY_PASSWORD), u.getString("paypass"));

        Activity phone = Robolectric.buildActivity(com.dalvivan.life.activity.my.ChangePhoneActivity.class).setup().get();
        String newPhone = TestSupport.newPhone();
        type(phone, R.id.phone_newphone, newPhone);
        // A captcha that was never requested must be refused, leaving the mobile unchanged.
        type(phone, R.id.phone_verificatio, "000000");
        click(phone, R.id.phone_ok);
        await("the screen", () -> "验证码错误".equals(toast()));
        assertFalse(newPhone.equals(u.getString("mobile")));
    }

    // ------------------------------------------------------------------ helpers

    /** Fills a password screen (old, new, new again) and confirms. */
    private static void passwords(Activity a, String old, String password, String again) {
        // The login and pay password screens use the same three field ids, which lets one helper
        // fill both.
        type(a, R.id.psd_old_password, old);
        type(a, R.id.psd_new_password, password);
        type(a, R.id.psd_new_password_two, again);
        click(a, R.id.psd_ok);
    }

    /** The main screen on its "my" tab. */
    private static Activity myTab() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.main_tab_my);
        return main;
    }

    /** From the my tab: scan the code (scanner stand-in), check it, open the pay screen. */
    private static PayActivity scanAndOpenPay(String code) {
        Activity main = myTab();
        click(main, R.id.my_sys);
        // The my tab's scan button starts the capture screen for a result. That screen is built
        // from the same Intent so its result can be delivered back to the request.
        Intent scan = forResult(main, CaptureActivity.class);
        Activity scanner = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        type(scanner, CaptureActivity.ID_TEXT, code);
        click(scanner, CaptureActivity.ID_OK);
        // Delivering the scanner's result to the main screen is what makes it check the code and
        // then start the pay screen.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        // A one-element array lets the lambda keep the Intent it took. Each poll takes the next
        // started Intent, skipping any with no component or for another screen, until the pay
        // screen's appears.
        Intent[] next = new Intent[1];
        await("the pay screen", () -> (next[0] = shadowOf(main).getNextStartedActivity()) != null && next[0].getComponent() != null
                && PayActivity.class.getName().equals(next[0].getComponent().getClassName()));
        // The scanned code must travel to the pay screen as sId.
        assertEquals(code, next[0].getStringExtra("sId"));
        return Robolectric.buildActivity(PayActivity.class, next[0]).setup().get();
    }

    /** A Change* screen opened from the information screen with its extras. */
    private static ChangeScreen change(ActivityController<MyInformationActivity> info, JSONObject u, int row) {
        // the screen reloads the profile on resume; the Change screens get what it loaded
        info.pause().resume();
        Activity a = info.get();
        // All four fields are awaited, not just the nickname, so every edit made so far is visible
        // before the next row is opened.
        await("the screen", () -> u.getString("nickName").equals(text(a, R.id.persion_nametv))
                && u.getString("sex").equals(text(a, R.id.persion_sextv))
                && u.getString("address").equals(text(a, R.id.persion_adstv))
                && u.getString("mobile").equals(text(a, R.id.persion_phonetv)));
        click(info.get(), row);
        // The started Intent names the screen for the clicked row. Its class is loaded by name, so
        // one helper opens the nickname, sex, address and phone screens.
        Intent intent = shadowOf(info.get()).getNextStartedActivity();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return new ChangeScreen(Robolectric.buildActivity(type, intent).setup().get());
        } catch (ClassNotFoundException e) {
            // A class that cannot be loaded fails the test as an assertion rather than a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    /**
     * Holds one opened Change screen so its fields can be typed into and clicked without naming
     * the activity each time.
     */
    private static final class ChangeScreen {
        final Activity activity;

        ChangeScreen(Activity activity) {
            this.activity = activity;
        }

        void type(int id, String s) {
            TestSupport.type(activity, id, s);
        }

        void click(int id) {
            TestSupport.click(activity, id);
        }
    }

    /**
     * Adds a row to the named records table. key names the amount field, cash or points, and type
     * is the code the screens turn into a record name, as the record tests read it.
     */
    private static void record(String table, JSONObject u, String type, String key, String amount, String createdOn) {
        Backend.get().table(table).add(new JSONObject().fluentPut("userId", u.getString("userId")).fluentPut("type", type)
                .fluentPut(key, amount).fluentPut("createdOn", createdOn));
    }

    /**
     * Each coupon gets a unique number from nanoTime. endDate decides whether it lands on the
     * not-used or the expired tab.
     */
    private static void coupon(JSONObject u, String scId, String endDate) {
        Backend.get().table("usercoupons").add(new JSONObject().fluentPut("userId", u.getString("userId"))
                .fluentPut("scId", scId).fluentPut("couponNO", "9" + System.nanoTime()).fluentPut("endDate", endDate)
                .fluentPut("status", "0"));
    }

    /**
     * Collection ids come from nanoTime, so the two added for one user stay distinct when one of
     * them is deleted.
     */
    private static void collect(JSONObject u, String storeId) {
        Backend.get().table("collections").add(new JSONObject().fluentPut("collectid", "c" + System.nanoTime())
                .fluentPut("userId", u.getString("userId")).fluentPut("storeId", storeId));
    }

    /**
     * status picks the reservation tab (0 pending, 1 handled, 2 refused, as the test reads them),
     * and refuse holds the reason a refused one shows.
     */
    private static void reservation(JSONObject u, String storeId, String status, JSONArray pros, String refuse) {
        Backend.get().table("reservations").add(new JSONObject().fluentPut("orderId", "r" + System.nanoTime())
                .fluentPut("userId", u.getString("userId")).fluentPut("storeId", storeId).fluentPut("pros", pros)
                .fluentPut("remark", "").fluentPut("orderTime", "2024-06-01 18:00:00").fluentPut("status", status)
                .fluentPut("refuse", refuse));
    }

    /** The fragment of page i of the activity's pager. */
    private static android.support.v4.app.Fragment fragment(Activity a, int i) {
        // Relies on the fragment manager listing the pager's fragments in page order.
        return ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager().getFragments().get(i);
    }

    /** The view of page i of the activity's pager. */
    private static View page(Activity a, int i) {
        return fragment(a, i).getView();
    }

    private static int rows(Activity a, int pageIndex, int listId) {
        View page = page(a, pageIndex);
        // Returns -1 while the page or its adapter is missing, so a loaded list with no rows can
        // be told apart from one not yet loaded.
        if (page == null) return -1;
        ListView lv = page.findViewById(listId);
        return lv.getAdapter() == null ? -1 : lv.getAdapter().getCount();
    }

    private static int rows(Activity a, int listId) {
        ListView lv = a.findViewById(listId);
        // Same -1 rule, for a list placed directly in the activity.
        return lv.getAdapter() == null ? -1 : lv.getAdapter().getCount();
    }

    private static View row(Activity a, int listId, int position) {
        ListView lv = a.findViewById(listId);
        // Builds a fresh view for the position straight from the adapter, whatever the list's
        // layout or scroll.
        return lv.getAdapter().getView(position, null, lv);
    }

    private static void positive() {
        // Idling first lets the dialog open, and idling after lets the click's work run before the
        // caller checks anything.
        idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
    }

    /** A new user, logged in through the login screen; the backend's live record of it. */
    private static JSONObject user() {
        // backend() is called for its effect before Backend.get() is used. Edits to the returned
        // record reach the screens that load it later.
        TestSupport.backend();
        return Backend.get().user(TestSupport.loggedInUser());
    }
}
