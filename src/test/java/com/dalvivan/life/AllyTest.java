/*
 * Robolectric tests that drive the real ally, store-entry and share screens through their views,
 * and check results both on screen and in the tables of the in-process Backend (posts, likes,
 * spares, usercoupons, storetmp, orders, stores, users). Each test makes its own users through
 * TestSupport and adds the user's phone to post and shop texts, so rows made for other users never
 * match. Activities a screen starts are mostly built from the intent it fired, and their results
 * are handed back by hand. Private helpers at the end find list rows by text, drive picker dialogs
 * and publish posts.
 */
package com.dalvivan.life;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.dalvivan.life.activity.ally.AllLikeActivity;
import com.dalvivan.life.activity.ally.CommentsActivity;
import com.dalvivan.life.activity.ally.DaShangActivity;
import com.dalvivan.life.activity.ally.DynamicActivity;
import com.dalvivan.life.activity.ally.FreeSingDetailActivity;
import com.dalvivan.life.activity.ally.FreeSingleActivity;
import com.dalvivan.life.activity.free.AddMapAddressActivity;
import com.dalvivan.life.activity.free.FreeagreementActivity;
import com.dalvivan.life.activity.home.ShopDetailActivity;
import com.dalvivan.life.activity.login.LoginActivity;
import com.dalvivan.life.activity.my.PresentActivity;
import com.dalvivan.life.activity.my.RecordActivity;
import com.dalvivan.life.activity.share.MyLevelActivity;
import com.dalvivan.life.activity.share.MyShopActivity;
import com.dalvivan.life.bean.ally.AllListBean;
import com.dalvivan.life.bill.ally.AllyBill;
import com.dalvivan.life.chat.activity.ChatActivity;
import com.dalvivan.life.fragment.AllyFragment;
import com.dalvivan.life.fragment.ally.AllysFragment;
import com.dalvivan.life.utils.SharedPreferencesUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.net.URLEncoder;
import java.util.concurrent.atomic.AtomicReference;

import byc.imagewatcher.ImageWatcher;
import stub.server.Backend;

import static com.dalvivan.life.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ally feed, publishing, comments, likes, tips, free coupons, the store-entry form and the share tab, through
 * the real screens against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AllyTest {

    @Before
    public void setUp() {
        backend();
        // the user's position, as the home screen stores it
        SharedPreferencesUtils.put("latitude", "22.5200");
        SharedPreferencesUtils.put("longitude", "113.9300");
        // Mounted external storage and the granted permissions let picture saving and location
        // reads go ahead without prompts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void feedShowsPostsWithPicturesDistanceCommentsLikesTipsPagesAndSavesAPicture() throws Exception {
        String author = loggedInUser();
        // Ten posts without pictures before the picture post give the author eleven posts, so the
        // feed needs a second page.
        for (int i = 0; i < 10; i++) {
            post("旧动态" + i + author, "");
        }
        String id = post("今晚海鲜大排档" + author, "img/ad3.png");
        String fan = loggedInUser();
        user(fan).put("remainingCash", "10.00");
        AtomicReference<String> r = new AtomicReference<>();
        // Passing the post id where post() passes "0" makes this a reply, later shown in the row's
        // nested reply list; this text is sent without URL encoding.
        new AllyBill().APPAddDynamic(RuntimeEnvironment.getApplication(), "算我一个", "", "", "", "1", "", "", "0", "", "", id, TestSupport.callback(r));
        // Waited on before reuse, since the like and the tip below write to the same r.
        await("comment", () -> r.get() != null);
        new AllyBill().APPAddLikes(RuntimeEnvironment.getApplication(), "0", id, user(author).getString("userId"), "", "", TestSupport.callback(r));
        new AllyBill().APPAddSpare(RuntimeEnvironment.getApplication(), id, "2", user(author).getString("userId"), encrypt(PAY_PASSWORD), TestSupport.callback(r));
        // As both results share r, the wait is on the tip's record in spares; the like shows up in
        // the row checked below.
        await("like and tip", () -> Backend.get().table("spares").stream().anyMatch(s -> id.equals(((JSONObject) s).getString("oid"))));

        // Raising the author to ugId 3 after posting is what puts the post into the investor feed
        // checked below.
        user(author).put("ugId", "3");
        user(author).put("name", "金主");

        // A fresh MainActivity, so the feed loads after all the changes above.
        MainActivity main = main(R.id.main_tab_ally);
        ListView feed = main.findViewById(R.id.ally_lv);
        View row = row(feed, "今晚海鲜大排档" + author);
        assertEquals(name(author), text(row, R.id.ally_name));
        assertEquals(View.VISIBLE, row.findViewById(R.id.ally_img_bac).getVisibility());
        // Posts sit at latitude 22.5300 and the user at 22.5200, same longitude: 0.01° of latitude
        // is about 1.11 km, hence the 1.xx km pattern.
        assertTrue(text(row, R.id.ally_distance), text(row, R.id.ally_distance).matches("距您1\\.\\d\\dkm"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.ally_img1).getVisibility());
        assertEquals(name(fan), text(row, R.id.ally_comment));
        assertEquals("共1人打赏：", text(row, R.id.ally_dashang_tv));
        // The 2-yuan tip is shown with two decimals.
        assertEquals(name(fan) + "打赏了2.00元", text(row, R.id.ally_dashang_vtv));
        ListView replies = row.findViewById(R.id.ally_lv);
        // getView with a null convertView builds the reply row straight from the adapter, without
        // it being on screen.
        assertEquals("算我一个", text(replies.getAdapter().getView(0, null, replies), R.id.expandable_text));
        Banner banner = main.findViewById(R.id.ally_banner);
        // The banner's first child is its ViewPager; a nonzero count means banner items were
        // loaded.
        assertTrue(((ViewPager) banner.getChildAt(0)).getAdapter().getCount() > 0);

        // ten a page: pull up for the next page, pull down for the first again
        assertEquals(10, feed.getAdapter().getCount());
        SmartRefreshLayout refresh = main.findViewById(R.id.ally_refresh);
        ((AllysFragment) feedFragment(main, 0)).onLoadmore(refresh);
        // Page one holds ten, and the author's eleven posts alone guarantee more than ten in all.
        await("page 2", () -> feed.getAdapter().getCount() > 10);
        refresh.autoRefresh();
        // Refreshing replaces the list instead of appending, so the count is back to exactly ten.
        await("page 1 again", () -> feed.getAdapter().getCount() == 10);

        // the investor feed: the posts of 金主 members
        ((TabLayout) main.findViewById(R.id.ally_tabs)).getTabAt(1).select();
        // Both feed pages use the ally_lv id, so the investor list is looked up in its own
        // fragment's view; main.findViewById would return the first feed.
        ListView investors = feedFragment(main, 1).getView().findViewById(R.id.ally_lv);
        // Only needs to be found: row waits until the post is shown.
        row(investors, "今晚海鲜大排档" + author);
        ((TabLayout) main.findViewById(R.id.ally_tabs)).getTabAt(0).select();

        // the picture full screen; a long press saves it
        row(feed, "今晚海鲜大排档" + author).findViewById(R.id.ally_img1).performClick();
        ImageWatcher watcher = main.findViewById(R.id.v_image_watcher);
        assertEquals(View.VISIBLE, watcher.getVisibility());
        ViewPager pages = (ViewPager) watcher.getChildAt(0);
        // The long press waits until the watcher has created its first page.
        await("picture page", () -> pages.getChildCount() > 0);
        pages.getChildAt(0).performLongClick();
        // The toast is "图片保存：" followed by the saved path; substring(5) drops those five
        // characters, leaving a path that must name an existing file.
        assertTrue(toast(), toast().startsWith("图片保存：") && new File(toast().substring(5)).isFile());
        // With storage unmounted, the second save cannot create its file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        pages.getChildAt(0).performLongClick();
        assertEquals("创建文件失败!", toast());
    }

    /**
     * Native graphics mode gives the picked picture real bitmap handling.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void publishPostWithTextAndPicture() {
        String me = loggedInUser();
        // Provides beach.png for pick to choose later.
        picture("beach.png");
        MainActivity main = main(R.id.main_tab_ally);
        click(main, R.id.ally_publish);
        // Robolectric does not start the next activity itself; the publish screen is built from
        // the intent main fired.
        Intent publish = shadowOf(main).getNextStartedActivity();
        assertEquals(DynamicActivity.class.getName(), publish.getComponent().getClassName());
        DynamicActivity dynamic = Robolectric.buildActivity(DynamicActivity.class, publish).setup().get();
        // The space and percent sign must survive the app's encoding, since postOf matches the
        // stored text exactly.
        String content = "海边 100% 好天气" + me;
        type(dynamic, R.id.dynamic_edt, content);
        // The grid's add cell opens the picture chooser.
        addCell(dynamic.findViewById(R.id.dynamic_recycler)).performClick();
        pick(dynamic, "beach.png");
        click(dynamic, R.id.title_right);
        await("published", dynamic::isFinishing);
        assertEquals("发布成功", toast());
        JSONObject saved = postOf(content);
        // The uploaded picture's stored path starts with "upload".
        assertTrue(saved.getString("img1").startsWith("upload"));

        // Hands RESULT_OK back to the feed, which then shows the new post.
        shadowOf(main).receiveResult(publish, Activity.RESULT_OK, null);
        View row = row(main.findViewById(R.id.ally_lv), content);
        assertEquals(name(me), text(row, R.id.ally_name));
        assertEquals(View.VISIBLE, row.findViewById(R.id.ally_img1).getVisibility());
    }

    @Test
    public void commentSeeCommentsLikeUnlikeSeeLikersAndDeleteOwnPost() throws Exception {
        String me = loggedInUser();
        String content = "周末去爬山" + me;
        String id = post(content, "");
        MainActivity main = main(R.id.main_tab_ally);
        ListView feed = main.findViewById(R.id.ally_lv);

        // The comment button opens a PopupWindow with an input and a send button.
        row(feed, content).findViewById(R.id.ally_ll_pl).performClick();
        // Read as the application's latest popup window.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) pop.findViewById(R.id.ally_edt)).setText("我也去");
        pop.findViewById(R.id.ally_send).performClick();
        // row() is called inside the check so each poll uses the current row view, which the
        // adapter may rebuild.
        await("comment shown", () -> ((ListView) row(feed, content).findViewById(R.id.ally_lv)).getCount() == 1);
        // The reply is stored as a post whose pid is the commented post's id.
        assertEquals(id, postOf("我也去").getString("pid"));
        ListView replies = row(feed, content).findViewById(R.id.ally_lv);
        // Clicking a reply opens the full comment list.
        replies.performItemClick(replies.getAdapter().getView(0, null, replies), 0, 0);
        CommentsActivity comments = start(main, CommentsActivity.class);
        ListView all = comments.findViewById(R.id.allcomment_lv);
        assertEquals("我也去", text(all.getAdapter().getView(0, null, all), R.id.expandable_text));

        row(feed, content).findViewById(R.id.ally_ll_zan).performClick();
        // After the like, the likers line shows this user's nickname.
        await("liked", () -> name(me).equals(text(row(feed, content), R.id.ally_comment)));
        // Exactly one like record exists for this post.
        assertEquals(1, Backend.get().table("likes").stream().filter(l -> id.equals(((JSONObject) l).getString("oid"))).count());
        row(feed, content).findViewById(R.id.ally_comment_ll).performClick();
        AllLikeActivity likers = start(main, AllLikeActivity.class);
        ListView likersList = likers.findViewById(R.id.alllike_lv);
        assertEquals(name(me), text(likersList.getAdapter().getView(0, null, likersList), R.id.alllike_tv));
        row(feed, content).findViewById(R.id.ally_ll_zan).performClick();
        // With no likes left, the likers line is hidden (GONE).
        await("unliked", () -> row(feed, content).findViewById(R.id.ally_comment_ll).getVisibility() == View.GONE);
        assertEquals(0, Backend.get().table("likes").stream().filter(l -> id.equals(((JSONObject) l).getString("oid"))).count());

        // The own-post menu asks for confirmation; its positive button deletes the post.
        row(feed, content).findViewById(R.id.ally_dian_ll).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // index < 0 means the post left the adapter; postOf then finds nothing either.
        await("deleted", () -> index(feed, content) < 0);
        assertNull(postOf(content));
    }

    @Test
    public void tipTheAuthorFromTheBalanceAndSeeThePostsTips() throws Exception {
        String author = loggedInUser();
        String content = "新品试吃" + author;
        String id = post(content, "");
        String fan = loggedInUser();
        // A 10.00 balance covers the 2.50 tip.
        user(fan).put("remainingCash", "10.00");
        MainActivity main = main(R.id.main_tab_ally);
        ListView feed = main.findViewById(R.id.ally_lv);

        tip(feed, content, "2.5");
        enterPin(PAY_PASSWORD);
        await("tipped", () -> "打赏成功".equals(toast()));
        // 10.00 − 2.50 leaves 7.50 for the fan, and the author receives 2.50.
        assertEquals("7.50", user(fan).getString("remainingCash"));
        assertEquals("2.50", user(author).getString("remainingCash"));
        // The typed "2.5" appears with two decimals, as 2.50.
        assertEquals(name(fan) + "打赏了2.50元", text(row(feed, content), R.id.ally_dashang_vtv));

        row(feed, content).findViewById(R.id.ally_dashang_ll).performClick();
        DaShangActivity tips = start(main, DaShangActivity.class);
        // The tips screen gets the post id as "oid".
        assertEquals(id, tips.getIntent().getStringExtra("oid"));
        ListView list = tips.findViewById(R.id.dasahg_lv);
        await("tip list", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // This list puts a space before the amount, unlike the row text.
        assertEquals(name(fan) + "打赏了 2.50元", text(list.getAdapter().getView(0, null, list), R.id.dashang_tv));

        // twenty tips more: a load-more that failed asks for its page again
        JSONObject given = (JSONObject) Backend.get().table("spares").stream().filter(s -> id.equals(((JSONObject) s).getString("oid"))).findFirst().get();
        for (int i = 0; i < 20; i++) {
            // Twenty clones with ids suffixed 0 to 19 make 21 tips for this post: 20 on the first
            // page after the refresh, one more on the next.
            Backend.get().table("spares").add(((JSONObject) given.clone()).fluentPut("id", given.getString("id") + i));
        }
        // onRefresh with null reloads the first page.
        tips.onRefresh(null);
        await("tip list", () -> list.getAdapter().getCount() == 20);
        loadMoreAfterAFailure(tips);
        await("tip list", () -> list.getAdapter().getCount() == 21);
    }

    @Test
    public void freeCouponsListClaimRefusalsAndDetail() {
        String me = loggedInUser();
        MainActivity main = main(R.id.main_tab_ally);
        ((TabLayout) main.findViewById(R.id.ally_tabs)).getTabAt(1).select();
        // With the second tab selected, the ads button opens the free-coupon list.
        click(main, R.id.ally_ads);
        FreeSingleActivity coupons = start(main, FreeSingleActivity.class);
        ListView list = coupons.findViewById(R.id.freesingle_lv);
        View row = row(list, "海鲜代金券");
        // The value in brackets comes before the coupon name.
        assertEquals("(￥50) 海鲜代金券", text(row, R.id.freesingle_name));
        assertTrue(text(row, R.id.freesingle_location).startsWith("距离您"));

        // a member (会员) may not claim: offered the upgrade instead
        await("level read", () -> Boolean.FALSE.equals(pref("freesingle")));
        // At the member level the claim button only opens the upgrade dialog.
        row.findViewById(R.id.freesingle_btn).performClick();
        assertEquals("您尚未达到领取资格，请升级您的账号权限", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());

        // a 金主 may: the coupon is the user's, one fewer is left, and the claim is posted to the feed
        user(me).put("ugId", "3");
        user(me).put("name", "金主");
        // A new screen, because the level is read when the screen starts and saved as the
        // "freesingle" preference.
        coupons = Robolectric.buildActivity(FreeSingleActivity.class).setup().get();
        await("level read", () -> Boolean.TRUE.equals(pref("freesingle")));
        ListView list2 = coupons.findViewById(R.id.freesingle_lv);
        // The remaining count before claiming.
        int left = Integer.parseInt(text(row(list2, "海鲜代金券"), R.id.freesingle_num));
        row(list2, "海鲜代金券").findViewById(R.id.freesingle_btn).performClick();
        await("claimed", () -> "领取成功".equals(toast()));
        assertEquals(String.valueOf(left - 1), text(row(list2, "海鲜代金券"), R.id.freesingle_num));
        // Coupon 501 is this coupon in the backend; the claim must be stored for this user.
        assertTrue(Backend.get().table("usercoupons").stream().anyMatch(c -> "501".equals(((JSONObject) c).getString("scId"))
                && user(me).getString("userId").equals(((JSONObject) c).getString("userId"))));
        // The claim also appears as a feed post with the coupon's id as oid.
        await("claim posted", () -> Backend.get().table("posts").stream().anyMatch(p -> "501".equals(((JSONObject) p).getString("oid"))
                && user(me).getString("userId").equals(((JSONObject) p).getString("userid"))));
        // A second claim is refused with 已领取.
        row(list2, "海鲜代金券").findViewById(R.id.freesingle_btn).performClick();
        await("claimed twice", () -> "已领取".equals(toast()));

        // An item click opens the coupon detail screen.
        list2.performItemClick(row(list2, "海鲜代金券"), index(list2, "海鲜代金券"), 0);
        FreeSingDetailActivity detail = start(coupons, FreeSingDetailActivity.class);
        assertEquals("(￥50) 海鲜代金券", text(detail.getWindow().getDecorView(), R.id.freesingdetail_name));
        assertEquals("截止日期：2099-12-31", text(detail.getWindow().getDecorView(), R.id.freesingdetail_time));
    }

    @Test
    public void storeEntryFormIsSubmitted() {
        String me = loggedInUser();
        picture("door.png");
        picture("licence.png");
        picture("inside.png");
        // The store-entry form is on the free tab.
        MainActivity main = main(R.id.main_tab_free);
        type(main, R.id.free_shopname, "阿强烧烤" + me);
        click(main, R.id.free_ll_hangye);
        // The third industry, 休闲娱乐, whose id 3 reaches the entry as iId below.
        choose(2);
        assertEquals("休闲娱乐", text(main.getWindow().getDecorView(), R.id.free_hangye));
        type(main, R.id.free_user_name, "阿强");
        type(main, R.id.free_mobile, "13800001111");
        click(main, R.id.free_ll_address);
        Intent address = shadowOf(main).getNextStartedActivity();
        // A GPS location for the address screen; its latitude reaches the entry as "22.54".
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(22.54);
        here.setLongitude(113.95);
        here.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        // Enabling the provider and setting a last known location let the map screen read a
        // position without real hardware.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        AddMapAddressActivity map = Robolectric.buildActivity(AddMapAddressActivity.class, address).setup().get();
        click(map, R.id.addmap_region_ll);
        // Three pickers in turn, province, city and district, each taking its first option: 广东省,
        // 深圳市, 南山区.
        choose(0);
        choose(0);
        choose(0);
        type(map, R.id.addmap_street, "科技园路1号");
        click(map, R.id.title_right);
        assertTrue(map.isFinishing());
        // The map's result is handed back to main by hand, since the two activities were built
        // separately.
        shadowOf(main).receiveResult(address, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        assertEquals("广东省深圳市南山区科技园路1号", text(main.getWindow().getDecorView(), R.id.free_address));

        click(main, R.id.free_doorhead_img);
        pick(main, "door.png");
        click(main, R.id.free_businesslicense_img);
        pick(main, "licence.png");
        addCell(main.findViewById(R.id.free_recycler)).performClick();
        pick(main, "inside.png");
        click(main, R.id.free_agreement);
        // The agreement link opens the agreement screen.
        assertEquals(FreeagreementActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        ((CheckBox) main.findViewById(R.id.free_checkbox)).setChecked(true);
        // An ampersand in the description must reach the backend unchanged.
        type(main, R.id.free_dis, "烧烤 & 啤酒");
        click(main, R.id.free_agreement_btn);
        await("submitted", () -> "提交成功，请等待审核".equals(toast()));

        JSONObject entry = (JSONObject) Backend.get().table("storetmp").stream()
                .filter(t -> ("阿强烧烤" + me).equals(((JSONObject) t).getString("name"))).findFirst().get();
        assertEquals("3", entry.getString("iId"));
        assertEquals("休闲娱乐", entry.getString("iName"));
        assertEquals("13800001111", entry.getString("contactWay"));
        assertEquals("广东省", entry.getString("prov"));
        assertEquals("南山区", entry.getString("dist"));
        assertEquals("22.54", entry.getString("latitude"));
        assertEquals("烧烤 & 啤酒", entry.getString("descs"));
        assertTrue(entry.getString("doorhead").startsWith("upload") && entry.getString("license").startsWith("upload"));
        // A single shop photo, so banners is one path with no comma.
        assertEquals(1, entry.getString("banners").split(",").length);
        // A successful submit clears the shop name field.
        assertEquals("", text(main.getWindow().getDecorView(), R.id.free_shopname));
    }

    @Test
    public void shareTabFiguresUpgradeInvitationCardRecordsStoresAndAllies() {
        // The login happens below, after the referral chain is set up.
        String me = newUser();
        String myId = user(me).getString("userId");
        user(me).put("points", "12.50");
        String ally = newUser();
        // ally was referred by me and allyOfAlly by ally, so each level count is 1.
        user(ally).put("referrerId", myId);
        String allyOfAlly = newUser();
        user(allyOfAlly).put("referrerId", user(ally).getString("userId"));
        // a store the user promoted (its referrer), put back afterwards: the other areas list the same stores
        JSONObject store = (JSONObject) Backend.get().table("stores").get(0);
        // put returns the old referrer, restored in finally so later tests see the store
        // unchanged.
        Object referrer = store.put("referrerId", myId);
        try {
            login(me, PASSWORD);
            MainActivity main = main(R.id.main_tab_share);
            View tab = main.getWindow().getDecorView();
            // The commission figure shows the points value.
            await("figures", () -> "12.50".equals(text(tab, R.id.share_commission)));
            assertEquals("1", text(tab, R.id.share_onenum));
            assertEquals("1", text(tab, R.id.share_twonum));
            Banner banner = main.findViewById(R.id.share_banner);
            await("banner", () -> ((ViewPager) banner.getChildAt(0)).getAdapter() != null);

            // a member is offered the upgrade, paid by WeChat: the order stays unpaid
            click(main, R.id.share_share);
            assertEquals("金主", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_share_code1)).getText().toString());
            // Accepting the upgrade creates an order for this user.
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_red_ok).performClick();
            await("upgrade order", () -> Backend.get().table("orders").stream().anyMatch(o -> myId.equals(((JSONObject) o).getString("userId"))));
            JSONObject order = (JSONObject) Backend.get().table("orders").stream().filter(o -> myId.equals(((JSONObject) o).getString("userId"))).findFirst().get();
            assertEquals("unpaid", order.getString("status"));
            assertEquals("会员", user(me).getString("name"));

            // a 金主 gets the invitation card with the QR code the backend draws
            user(me).put("ugId", "3");
            user(me).put("name", "金主");
            // A fresh MainActivity, so the share tab reads the new level.
            main = main(R.id.main_tab_share);
            View tab2 = main.getWindow().getDecorView();
            await("level", () -> "1".equals(text(tab2, R.id.share_onenum)));
            settle(300);
            click(main, R.id.share_share);
            Dialog card = ShadowDialog.getLatestDialog();
            assertEquals("金主", ((TextView) card.findViewById(R.id.dialog_share_vip)).getText().toString());
            assertEquals(me, ((TextView) card.findViewById(R.id.dialog_share_mobile)).getText().toString());
            ImageView code = card.findViewById(R.id.dialog_share_code);
            // The code image becomes a BitmapDrawable once the backend's picture has arrived.
            await("qr code", () -> code.getDrawable() instanceof BitmapDrawable);
            assertEquals(240, ((BitmapDrawable) code.getDrawable()).getBitmap().getWidth());
            card.dismiss();

            click(main, R.id.share_get);
            assertEquals("APPUserPointsList", started(main, RecordActivity.class).getStringExtra("entity"));
            click(main, R.id.share_present_ll);
            started(main, PresentActivity.class);

            click(main, R.id.share_myshop);
            MyShopActivity stores = start(main, MyShopActivity.class);
            ListView storeList = stores.findViewById(R.id.collection_lv);
            await("my stores", () -> storeList.getAdapter() != null && storeList.getAdapter().getCount() == 1);
            storeList.performItemClick(storeList.getAdapter().getView(0, null, storeList), 0, 0);
            // The store row opens the shop detail with the store id as "shopid".
            assertEquals(store.getString("storeId"), started(stores, ShopDetailActivity.class).getStringExtra("shopid"));

            click(main, R.id.share_levelone);
            // firstAlly also checks that the row opens a chat with that ally.
            assertEquals(user(ally).getString("nickName"), firstAlly(start(main, MyLevelActivity.class), user(ally).getString("userId")));
            click(main, R.id.share_leveltwo);
            assertEquals(user(allyOfAlly).getString("nickName"), firstAlly(start(main, MyLevelActivity.class), user(allyOfAlly).getString("userId")));

            // twenty allies more: a load-more that failed asks for its page again
            for (int i = 0; i < 20; i++) {
                // Clones of ally, still referred by me, with unique userId and mobile "myId-i": 21
                // first-level allies, 20 on the first page and one on the next.
                Backend.get().table("users").add(((JSONObject) user(ally).clone()).fluentPut("userId", myId + "-" + i).fluentPut("mobile", myId + "-" + i));
            }
            click(main, R.id.share_levelone);
            MyLevelActivity level = start(main, MyLevelActivity.class);
            ListView allies = level.findViewById(R.id.mylevel_lv);
            await("allies", () -> allies.getAdapter() != null && allies.getAdapter().getCount() == 20);
            loadMoreAfterAFailure(level);
            await("allies", () -> allies.getAdapter().getCount() == 21);
        } finally {
            // Restored even when an assertion above fails.
            store.put("referrerId", referrer);
        }
    }

    // ------------------------------------------------------------------ rules and refusals

    @Test
    public void publishingNeedsALoginAndTextOrAPicture() {
        // Before loggedInUser runs, publishing is refused with a prompt and LoginActivity is
        // started.
        MainActivity main = main(R.id.main_tab_ally);
        click(main, R.id.ally_publish);
        assertEquals("请先登录！", toast());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        loggedInUser();
        // Built without an intent, so the screen starts empty.
        DynamicActivity dynamic = Robolectric.buildActivity(DynamicActivity.class).setup().get();
        int posts = Backend.get().table("posts").size();
        click(dynamic, R.id.title_right);
        // Gives any request time to run, so the unchanged post count shows nothing was sent.
        settle(200);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.comment_toast), toast());
        assertFalse(dynamic.isFinishing());
        assertEquals(posts, Backend.get().table("posts").size());
    }

    @Test
    public void tipsAreRefusedOnOwnPostsBelowTenCentsWithAWrongPasswordAndWithoutBalance() throws Exception {
        String author = loggedInUser();
        String content = "打赏规则" + author;
        post(content, "");
        MainActivity main = main(R.id.main_tab_ally);
        ListView feed = main.findViewById(R.id.ally_lv);
        // The latest dialog before the click: if it is still the latest afterwards, no tip dialog
        // opened for the author's own post.
        Dialog before = ShadowDialog.getLatestDialog();
        row(feed, content).findViewById(R.id.ally_ll_dashang).performClick();
        assertSame("no tip on one's own post", before, ShadowDialog.getLatestDialog());

        String fan = loggedInUser();
        user(fan).put("remainingCash", "1.00");
        main = main(R.id.main_tab_ally);
        ListView feed2 = main.findViewById(R.id.ally_lv);
        // Each refusal below opens a fresh tip dialog from the row.
        tip(feed2, content, "");
        assertEquals("请输入打赏金额", toast());
        // 0.05 is below the 0.1 minimum.
        tip(feed2, content, "0.05");
        assertEquals("打赏金额不能低于0.1元", toast());
        tip(feed2, content, "0.5");
        // 0.5 passes the amount checks, but the PIN is wrong.
        enterPin("654321");
        await("wrong password", () -> "支付密码错误".equals(toast()));
        // 5 passes the PIN check but exceeds the 1.00 balance.
        tip(feed2, content, "5");
        enterPin(PAY_PASSWORD);
        await("no balance", () -> "余额不足，请先充值".equals(toast()));
        // The balance is untouched after all four refusals.
        assertEquals("1.00", user(fan).getString("remainingCash"));
    }

    @Test
    public void storeEntryRefusesMissingFieldsInTheCodesOrder() {
        loggedInUser();
        picture("a.png");
        MainActivity main = main(R.id.main_tab_free);
        // Twelve refusals in the order the form checks its fields; fills[i] supplies just what
        // refusals[i] asks for, so the next click reaches the next check.
        String[] refusals = {"请输入店铺名称", "请选择行业", "请输入联系人", "请输入联系电话", "联系电话格式不正确", "请选择店铺地址",
                "请上传门头照片", "请上传营业执照", "请上传店铺照片", "请阅读并同意入驻协议", "请输入店铺描述", "推荐人手机号格式不正确"};
        Runnable[] fills = {
                () -> type(main, R.id.free_shopname, "小店"),
                () -> {
                    click(main, R.id.free_ll_hangye);
                                // The first industry is enough to pass this check.
                                choose(0);
                },
                () -> type(main, R.id.free_user_name, "老板"),
                () -> type(main, R.id.free_mobile, "1380000"),
                () -> type(main, R.id.free_mobile, "13800002222"),
                () -> {
                    click(main, R.id.free_ll_address);
                    Intent address = shadowOf(main).getNextStartedActivity();
                    // The address result is handed straight to main, with no map screen.
                    shadowOf(main).receiveResult(address, Activity.RESULT_OK, new Intent().putExtra("province", "广东省")
                            .putExtra("city", "深圳市").putExtra("district", "福田区").putExtra("describe", "广东省深圳市福田区1号")
                            .putExtra("latitude", "22.5").putExtra("longitude", "114.0"));
                },
                () -> {
                    click(main, R.id.free_doorhead_img);
                    pick(main, "a.png");
                },
                () -> {
                    click(main, R.id.free_businesslicense_img);
                    pick(main, "a.png");
                },
                () -> {
                    addCell(main.findViewById(R.id.free_recycler)).performClick();
                    pick(main, "a.png");
                },
                () -> ((CheckBox) main.findViewById(R.id.free_checkbox)).setChecked(true),
                () -> type(main, R.id.free_dis, "描述"),
                () -> { },
        };
        // the optional referrer phone is checked last
        type(main, R.id.free_phone, "12345");
        // Each round clicks submit, expects refusal i, then fills field i; the last fill is empty
        // because the bad referrer phone "12345" keeps the form refused.
        for (int i = 0; i < refusals.length; i++) {
            click(main, R.id.free_agreement_btn);
            assertEquals(refusals[i], toast());
            fills[i].run();
        }
        // Counted after the last refusal; unchanged after a pause, so nothing was submitted.
        int entries = Backend.get().table("storetmp").size();
        settle(200);
        assertEquals(entries, Backend.get().table("storetmp").size());
    }

    @Test
    public void addressScreenNeedsRegionAndStreet() {
        // Built without an intent.
        AddMapAddressActivity map = Robolectric.buildActivity(AddMapAddressActivity.class).setup().get();
        click(map, R.id.title_right);
        // Confirming with no region is refused first.
        assertEquals("请选择省、市、区", toast());
        click(map, R.id.addmap_region_ll);
        // The second province, 北京市, then the first city and district.
        choose(1);
        choose(0);
        choose(0);
        assertEquals("北京市 北京市 朝阳区", text(map.getWindow().getDecorView(), R.id.addmap_region));
        click(map, R.id.title_right);
        assertEquals("请输入详细地址", toast());
        // Still open after the missing-street refusal.
        assertFalse(map.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    private static JSONObject user(String phone) {
        return Backend.get().user(phone);
    }

    private static String name(String phone) {
        return user(phone).getString("nickName");
    }


    /** Publishes a post as the logged-in user through the app's request (text encoded as the app sends it); its id. */
    private static String post(String text, String img1) throws Exception {
        AtomicReference<String> result = new AtomicReference<>();
        // Sends the text URL-encoded at 22.5300, 113.9300, with "0" where a reply passes its
        // parent post id.
        new AllyBill().APPAddDynamic(RuntimeEnvironment.getApplication(), URLEncoder.encode(text, "utf-8"), img1, "", "", "1",
                "22.5300", "113.9300", "0", "", "", "0", TestSupport.callback(result));
        await("post", () -> result.get() != null);
        // Any result other than "ok" fails the test here.
        assertEquals("ok", result.get());
        // Found by exact content, so each post's text must be unique; callers add the user's phone
        // to it.
        return postOf(text).getString("id");
    }

    private static JSONObject postOf(String content) {
        // null when no post has this content; the delete test relies on that.
        return (JSONObject) Backend.get().table("posts").stream().filter(p -> content.equals(((JSONObject) p).getString("content")))
                .findFirst().orElse(null);
    }

    private static MainActivity main(int tab) {
        // A fresh MainActivity on each call, so every check starts from a new load.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, tab);
        return main;
    }

    /** The feed page of the ally tab: 0 AllysFragment, 1 InvestorFragment. */
    private static Fragment feedFragment(MainActivity main, int page) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof AllyFragment) {
                // The ally tab's fragment keeps its feed pages as child fragments in page order.
                return f.getChildFragmentManager().getFragments().get(page);
            }
        }
        throw new AssertionError("no ally tab");
    }

    /** The shown row of the list whose item has this text (post content or coupon name). */
    private static View row(ListView list, String content) {
        // Waits until the item is in the adapter and on screen, since getChildAt counts from the
        // first visible position: item 12 with first visible 10 is child 2.
        await(content, () -> index(list, content) >= 0 && list.getChildCount() > index(list, content) - list.getFirstVisiblePosition());
        return list.getChildAt(index(list, content) - list.getFirstVisiblePosition());
    }

    private static int index(ListView list, String content) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // List items are posts or coupons; any other item type throws ClassCastException.
            String text = item instanceof AllListBean.RowsBean ? ((AllListBean.RowsBean) item).getContent()
                    : ((com.dalvivan.life.bean.ally.FreeSingBean.RowsBean) item).getName();
            if (content.equals(text)) {
                return i;
            }
        }
        return -1;
    }

    /** Checks that the screen opened that activity and starts it from the same intent. */
    private static <T extends Activity> T start(Activity from, Class<T> type) {
        // started asserts the intent, and the new activity is built from it.
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    /** The "add picture" cell of a picture grid (the last one). */
    private static View addCell(RecyclerView grid) {
        await("grid", () -> grid.getChildCount() > 0);
        // Assumes the add cell is the last laid-out child.
        return grid.getChildAt(grid.getChildCount() - 1);
    }

    /** Chooses the option at index in the open picker dialog and confirms it. */
    private static void choose(int index) {
        await("picker", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup root = (ViewGroup) dialog.getWindow().getDecorView();
        // Only the first NumberPicker in the latest dialog is set; each choose call handles one
        // dialog and confirms it with 确定.
        find(root, NumberPicker.class, v -> true).setValue(index);
        clickText(root, "确定");
        // Runs pending main-thread work so the choice is applied before the next step.
        idle();
    }

    /** Opens the tip dialog of the row and confirms the amount. */
    private static void tip(ListView feed, String content, String amount) {
        row(feed, content).findViewById(R.id.ally_ll_dashang).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Lets the dialog lay out before its width is checked.
        idle();
        // The width is in pixels: at density 2 it must be at least 600.
        assertTrue("the tip dialog keeps its 300dp", dialog.getWindow().getDecorView().getWidth() >= 300 * dialog.getContext().getResources().getDisplayMetrics().density);
        ((EditText) dialog.findViewById(R.id.dashang_price)).setText(amount);
        dialog.findViewById(R.id.dashang_ok).performClick();
    }

    private static String firstAlly(MyLevelActivity level, String allyId) {
        ListView list = level.findViewById(R.id.mylevel_lv);
        // Each level starts with exactly one ally, before any extra allies are added.
        await("allies", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        // The row click must open a chat whose targetId is "tfiot_" plus the ally's user id.
        list.performItemClick(row, 0, 0);
        assertEquals("tfiot_" + allyId, started(level, ChatActivity.class).getStringExtra("targetId"));
        return text(row, R.id.mylevel_name);
    }
}
