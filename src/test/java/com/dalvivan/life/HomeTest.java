/*
 * Drives the home-area screens under Robolectric: each test builds real activities, waits with
 * await until the backend's replies reach the views, and then checks rows, started intents,
 * toasts, stored preferences and backend tables. setUp calls TestSupport.backend() before any
 * activity is built and keeps the application, which the tests use for system services,
 * permissions, strings and intents. Some tests add rows to the stores, appraises or users tables;
 * shopList and shopDetail undo their store changes in finally blocks. The helpers rows, choose and
 * position read list adapters, pick entries in the region dialogs and locate a shop's row.
 */
package com.dalvivan.life;

import static com.dalvivan.life.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalvivan.life.activity.home.AllCommentActivity;
import com.dalvivan.life.activity.home.CommentsActivity;
import com.dalvivan.life.activity.home.RedActivity;
import com.dalvivan.life.activity.home.ShopDetailActivity;
import com.dalvivan.life.activity.login.LoginActivity;
import com.dalvivan.life.activity.my.PayActivity;
import com.dalvivan.life.activity.my.ReservationActivity;
import com.dalvivan.life.fragment.home.NewestFragment;
import com.dalvivan.life.fragment.home.PopularFragment;
import com.dalvivan.life.fragment.home.RecommendFragment;
import com.dalvivan.life.activity.home.NewsActivity;
import com.dalvivan.life.activity.home.SearchActivity;
import com.dalvivan.life.activity.home.ShoplistActivity;
import com.dalvivan.life.bean.home.Shoplist;
import com.dalvivan.life.utils.SharedPreferencesUtils;
import com.dalvivan.life.view.FlowLayout;
import com.alibaba.fastjson.JSONObject;
import com.sunfusheng.marqueeview.MarqueeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stub.server.Backend;

/**
 * Home area: the home tab, search, shop lists, shop detail, reviews, news and red packets, through
 * the real screens against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private Application app;

    @Before
    public void setUp() {
        // The backend is prepared first because every activity here starts its requests as soon as
        // setup() runs.
        backend();
        app = RuntimeEnvironment.getApplication();
    }

    // ------------------------------------------------------------------ helpers

    private static int rows(ListView lv) {
        // A list with no adapter yet counts as zero rows, so an await condition can poll a list
        // before its first reply arrives without throwing.
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount();
    }

    /** Picks the item with this text in the latest list dialog. */
    private static void choose(String item) {
        // The cast expects the region picker's support AlertDialog; each level opens a fresh
        // dialog, so successive calls walk province, then city, then district.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(list.getAdapter().getItem(i).toString())) {
                // The row view at the same index is passed together with i as both position and
                // id, as a real tap would report them.
                list.performItemClick(list.getChildAt(i), i, i);
                // Idling lets the click handler run and the next level's dialog appear before the
                // following choose reads the latest dialog.
                idle();
                return;
            }
        }
        // With no entry matching, the test fails and names the text it looked for.
        throw new AssertionError("no region " + item);
    }

    // ------------------------------------------------------------------ jobs

    /** Job 1: the home tab shows adverts, marquees, categories and hot stores; location and region are stored. */
    @Test
    public void homeTab() {
        // Without these grants the home screen cannot read the location manager at all.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(22.5333);
        here.setLongitude(113.9305);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The screen reads this last known GPS fix, so the coordinates checked below come from
        // here.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView hot = main.findViewById(R.id.home_lv);
        MarqueeView stores = main.findViewById(R.id.home_news_shoptv);
        MarqueeView news = main.findViewById(R.id.home_news_movingtv);
        // Four hot stores, some store marquee text and exactly two news entries mean every home
        // request has been answered.
        await("the screen", () -> rows(hot) == 4 && stores.getChildCount() > 0 && news.getChildCount() == 2);
        assertEquals("113.9305", SharedPreferencesUtils.getLongitude());
        assertEquals("22.5333", SharedPreferencesUtils.getLatitude());
        // Before any region is picked, the label shows the default region string.
        assertEquals(app.getString(R.string.home_region), text(main, R.id.home_location_tv));
        assertEquals("平台上线啦", ((TextView) news.getChildAt(0)).getText().toString());
        // The news and store marquee texts come from the seeded data: the first news title, then
        // store names after a fixed prefix.
        assertTrue(((TextView) stores.getChildAt(0)).getText().toString().startsWith("新店入驻："));
        // the nearest shop shows its distance
        assertTrue(((TextView) hot.getAdapter().getView(0, null, hot).findViewById(R.id.recommend_distance)).getText().toString().startsWith("距您"));

        // region picker: province, city, district
        click(main, R.id.home_location);
        // The region dialog may appear only after the regions load, so the test waits for it
        // before choosing.
        await("the screen", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        choose("广东省");
        choose("深圳市");
        choose("南山区");
        assertEquals("南山区", text(main, R.id.home_location_tv));
        assertEquals("广东省", SharedPreferencesUtils.getProv());
        assertEquals("深圳市", SharedPreferencesUtils.getCity());
        // Choosing the district stores its code under the launch key, alongside the province and
        // city names and the isSelect flag.
        assertEquals("440305", SharedPreferencesUtils.getLaunch());
        assertTrue((boolean) SharedPreferencesUtils.get("isSelect", false));
        // After the district is chosen, the hot list reloads to the single store in that region.
        await("the screen", () -> rows(hot) == 1);

        // a category opens its shop list
        ViewGroup page = (ViewGroup) ((ViewGroup) main.findViewById(R.id.home_vp)).getChildAt(0);
        ((ViewGroup) page.getChildAt(0)).getChildAt(1).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ShoplistActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("iId", -1));
    }

    /** Job 2: hot tags and history; a term (here a product's name) opens the filtered list; history can be cleared. */
    @Test
    public void search() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        FlowLayout hot = search.findViewById(R.id.fll_search_hot);
        // The hot-tag layout holds eight tags, and tapping the first opens the shop list with that
        // tag as the shopname extra.
        assertEquals(8, hot.getChildCount());
        hot.getChildAt(0).performClick();
        assertEquals("火锅", shadowOf(search).getNextStartedActivity().getStringExtra("shopname"));

        EditText term = search.findViewById(R.id.search_ed);
        term.setText("虾饺");
        // Once text is typed, the cancel label turns into the confirm label, so the same button
        // submits the search.
        assertEquals("确认", text(search, R.id.tv_cancel));
        click(search, R.id.tv_cancel);
        Intent list = shadowOf(search).getNextStartedActivity();
        assertEquals(ShoplistActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("虾饺", list.getStringExtra("shopname"));
        // History is stored as a JSON array string under the search key.
        assertEquals("[\"虾饺\"]", SharedPreferencesUtils.get("search", null));

        ShoplistActivity shops = Robolectric.buildActivity(ShoplistActivity.class, list).setup().get();
        ListView lv = shops.findViewById(R.id.orderlist_lv);
        // Searching a product's name returns the one shop that sells it.
        await("the screen", () -> rows(lv) == 1);
        assertEquals("海岸小馆", ((Shoplist.RowsBean) lv.getAdapter().getItem(0)).getName());

        // back on the search screen the history shows the term; clearing drops it for good
        idle();
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        FlowLayout history = search.findViewById(R.id.fll_search_hostory);
        assertEquals(1, history.getChildCount());
        click(search, R.id.search_del);
        // Clearing removes the key entirely (null rather than an empty array), and the next search
        // starts a new one-element array.
        assertEquals(null, SharedPreferencesUtils.get("search", null));
        ((EditText) search.findViewById(R.id.search_ed)).setText("KTV");
        click(search, R.id.tv_cancel);
        assertEquals("[\"KTV\"]", SharedPreferencesUtils.get("search", null));
    }

    /** Job 3: the three sort tabs, keyword edits, refresh and load more, distance. */
    @Test
    public void shopList() {
        // Distances on the list rows are computed from these stored coordinates.
        SharedPreferencesUtils.put("longitude", "113.9305");
        SharedPreferencesUtils.put("latitude", "22.5333");
        ShoplistActivity shops = Robolectric.buildActivity(ShoplistActivity.class, new Intent(app, ShoplistActivity.class)).setup().get();
        ViewPager pager = shops.findViewById(R.id.shoplist_vp);
        // Fragment 0 is the recommend tab; its list is kept to observe later keyword and paging
        // changes.
        RecommendFragment recommend = (RecommendFragment) shops.getSupportFragmentManager().getFragments().get(0);
        ListView first = recommend.getView().findViewById(R.id.orderlist_lv);
        await("the screen", () -> rows(first) == 4);
        // 推荐: newest first, each row with its distance from the stored position
        assertEquals("4", ((Shoplist.RowsBean) first.getAdapter().getItem(0)).getStoreId());
        TextView distance = first.getAdapter().getView(3, null, first).findViewById(R.id.recommend_distance);
        // Distance is shown with two decimals and a km suffix; the fourth row's shop reads 0.00
        // from the stored point.
        assertEquals("距您0.00km", distance.getText().toString());
        // a reused row shows only its own shop's tags: 海岸小馆 has three, 悦美发型 two
        View reused = first.getAdapter().getView(position(first, "1"), null, first);
        // Binding shop 3 into the row built for shop 1 must hide the third tag that shop 1 showed;
        // otherwise a stale tag would remain.
        first.getAdapter().getView(position(first, "3"), reused, first);
        assertEquals(View.GONE, reused.findViewById(R.id.recommend_item3).getVisibility());

        // 人气: most visited first
        ((TabLayout) shops.findViewById(R.id.shoplist_tab)).getTabAt(1).select();
        // Selecting the second tab moves the pager to page 1.
        assertEquals(1, pager.getCurrentItem());
        ListView popular = shops.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.orderlist_lv);
        await("the screen", () -> rows(popular) == 4);
        assertEquals("星光KTV", ((Shoplist.RowsBean) popular.getAdapter().getItem(0)).getName());
        assertTrue(shops.getSupportFragmentManager().getFragments().get(2) instanceof NewestFragment);

        // a keyword edit refreshes every tab
        ((EditText) shops.findViewById(R.id.shoplist_edt)).setText("KTV");
        // A keyword edit alone, with no button press, reloads both tabs down to the one matching
        // shop.
        await("the screen", () -> rows(first) == 1 && rows(popular) == 1);

        // loading more past the end says so
        recommend.onLoadmore(null);
        // A null refresh layout is passed; loading past the last page shows the loading string as
        // a toast and adds no rows.
        await("the screen", () -> app.getString(R.string.loading).equals(toast()));
        assertEquals(1, rows(first));

        // eleven new shops: a load-more that failed asks for its page again on both tabs
        List<JSONObject> added = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            // Each clone copies the first store with a new id and a name matching 新店, giving
            // eleven shops: a first page of ten and one more.
            added.add(((JSONObject) ((JSONObject) Backend.get().table("stores").get(0)).clone()).fluentPut("storeId", "n" + i).fluentPut("name", "新店" + i));
        }
        Backend.get().table("stores").addAll(added);
        try {
            ((EditText) shops.findViewById(R.id.shoplist_edt)).setText("新店");
            // The first load on each tab brings ten rows, so the eleventh can only come from a
            // further page.
            await("the screen", () -> rows(first) == 10 && rows(popular) == 10);
            PopularFragment popularTab = (PopularFragment) shops.getSupportFragmentManager().getFragments().get(1);
            // loadMoreAfterAFailure makes a load-more fail first; the following request must still
            // ask for page two, shown by the eleventh row.
            loadMoreAfterAFailure(recommend);
            await("the screen", () -> rows(first) == 11);
            loadMoreAfterAFailure(popularTab);
            await("the screen", () -> rows(popular) == 11);
        } finally {
            // The clones are removed even when an assertion fails, so later tests see the seeded
            // store table.
            Backend.get().table("stores").removeAll(added);
        }
    }

    /** The position of the shop in the list. */
    private static int position(ListView list, String storeId) {
        // Rows are compared by storeId, in list order.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (storeId.equals(((Shoplist.RowsBean) list.getAdapter().getItem(i)).getStoreId())) {
                return i;
            }
        }
        // A shop missing from the list fails the test with its id.
        throw new AssertionError(storeId);
    }

    /** Job 4: shop detail; collect, reserve, pay, share, call, complain and navigate. */
    @Test
    public void shopDetail() {
        // loggedInUser gives the key for this user's backend record, whose userId later finds the
        // reservation.
        JSONObject user = Backend.get().user(loggedInUser());
        // The phone button places an ACTION_CALL, so the permission is granted up front.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        Intent open = new Intent(app, ShopDetailActivity.class).putExtra("shopid", "1");
        ShopDetailActivity shop = Robolectric.buildActivity(ShopDetailActivity.class, open).setup().get();
        RecyclerView classes = shop.findViewById(R.id.product_lv);
        // The popularity count and the product class adapter both come from the shop's reply, so
        // waiting on both means the detail has loaded.
        await("the screen", () -> text(shop, R.id.shopdetail_popular).equals("人气（121）") && classes.getAdapter() != null);
        assertEquals("海岸小馆", text(shop, R.id.shopdetail_name));
        assertEquals("海鲜", text(shop, R.id.shopdetail_item1));
        assertEquals("包间", text(shop, R.id.shopdetail_item3));
        assertEquals(2, classes.getAdapter().getItemCount());

        // two of the first product into the reservation
        await("the screen", () -> find(shop.findViewById(R.id.product_vp), RecyclerView.class, v -> v.getChildCount() > 0) != null);
        RecyclerView items = find(shop.findViewById(R.id.product_vp), RecyclerView.class, v -> v.getChildCount() > 0);
        View row = items.getChildAt(0);
        row.findViewById(R.id.product_item_add).performClick();
        row.findViewById(R.id.product_item_add).performClick();
        // Two taps on add raise that product's count from 0 to 2.
        assertEquals("2", ((EditText) row.findViewById(R.id.product_item_edt)).getText().toString());
        click(shop, R.id.shopdetail_yuyue);
        await("the screen", () -> "预约成功".equals(toast()));
        // A successful reservation toasts and then opens ReservationActivity.
        assertEquals(ReservationActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
        JSONObject reservation = (JSONObject) Backend.get().table("reservations").stream()
                .filter(o -> user.getString("userId").equals(((JSONObject) o).getString("userId"))).findFirst().get();
        // The reservation stored for this user carries the count of 2 for its first product.
        assertEquals("2", reservation.getJSONArray("pros").getJSONObject(0).getString("procount"));

        // collect twice
        click(shop, R.id.iv2);
        await("the screen", () -> app.getString(R.string.collect_success).equals(toast()));
        click(shop, R.id.iv2);
        // A second collect of the same shop gets the already-collected message instead of success.
        await("the screen", () -> app.getString(R.string.collect_two).equals(toast()));
        // a shop the backend no longer has: its message shows
        Object gone = Backend.get().table("stores").remove(0);
        try {
            click(shop, R.id.iv2);
            await("the screen", () -> "商家不存在".equals(toast()));
        } finally {
            Backend.get().table("stores").add(0, gone);
        }

        // pay opens PayActivity for this shop
        click(shop, R.id.shopdetail_pay);
        await("the screen", () -> shadowOf(shop).peekNextStartedActivity() != null);
        Intent pay = shadowOf(shop).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The pay screen receives the shop's sId code, not the shopid extra used to open the
        // detail.
        assertEquals("LFS1A7K2", pay.getStringExtra("sId"));
        assertEquals("海岸小馆", pay.getStringExtra("title"));

        // share through the share board
        click(shop, R.id.iv4);
        // Sharing waits for storage permission; request 123 is answered here directly as granted.
        shop.onRequestPermissionsResult(123, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The share board is a framework AlertDialog, not the support one; its fourth entry is
        // chosen.
        android.app.AlertDialog board = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        board.getListView().performItemClick(null, 3, 3);
        await("the screen", () -> "分享成功".equals(toast()));

        // complain dials the complaint line, the phone button dials the shop again
        click(shop, R.id.iv6);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming the complaint dialog dials the fixed complaint number.
        assertEquals("tel:4000000000", shadowOf(shop).getNextStartedActivity().getDataString());
        click(shop, R.id.shopdetail_phone);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Intent call = shadowOf(shop).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0755-26000001", call.getDataString());

        // navigation without a map app opens its market page
        click(shop, R.id.shopdetail_location);
        // Navigation shows a popup window; choosing the map entry with no map app installed opens
        // that app's market page.
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        sheet.getContentView().findViewById(R.id.pop_gaode).performClick();
        assertEquals("market://details?id=com.autonavi.minimap", shadowOf(shop).getNextStartedActivity().getDataString());
    }

    /** Job 5: a review with stars, text and a picture appears in the shop's reviews. */
    @Test
    public void writeReview() throws Exception {
        loggedInUser();
        Intent open = new Intent(app, CommentsActivity.class).putExtra("shopid", "2");
        CommentsActivity comments = Robolectric.buildActivity(CommentsActivity.class, open).setup().get();
        click(comments, R.id.title_right);
        // Submitting with no text gives one toast; with text but no rating, another; the rating is
        // then set to 4.
        assertEquals(app.getString(R.string.comment_toast), toast());
        ((EditText) comments.findViewById(R.id.comment_edt)).setText("好玩 100%");
        click(comments, R.id.title_right);
        assertEquals(app.getString(R.string.comment_toast1), toast());
        comments.onRatingChange(4f);

        // the picker hands back one picture
        picture("review.png");
        RecyclerView grid = comments.findViewById(R.id.comment_recycler);
        grid.measure(0, 0);
        // Measuring and laying out the grid creates its children, so the first slot can be tapped
        // to open the picker.
        grid.layout(0, 0, 800, 400);
        grid.getChildAt(0).performClick();
        pick(comments, "review.png");
        // After the pick the grid holds two items instead of one.
        assertEquals(2, grid.getAdapter().getItemCount());

        click(comments, R.id.title_right);
        // A complete review is sent and the screen finishes once the backend accepts it.
        await("the screen", () -> comments.isFinishing());
        assertEquals(app.getString(R.string.pjcg), toast());
        JSONObject review = (JSONObject) Backend.get().table("appraises").stream()
                .filter(o -> "2".equals(((JSONObject) o).getString("shopid"))).findFirst().get();
        assertEquals("好玩 100%", review.getString("content"));
        assertEquals(4, review.getIntValue("stars"));
        // The picture is uploaded and its reference stored in img1.
        assertFalse(review.getString("img1").isEmpty());

        // the shop's latest reviews show it with its stars
        ShopDetailActivity shop = Robolectric.buildActivity(ShopDetailActivity.class, new Intent(app, ShopDetailActivity.class).putExtra("shopid", "2")).setup().get();
        ListView latest = shop.findViewById(R.id.shopdetail_lv);
        // Shop 2's latest-review list shows the one new review, with its picture slot visible.
        await("the screen", () -> rows(latest) == 1);
        View row = latest.getAdapter().getView(0, null, latest);
        assertEquals("好玩 100%", ((TextView) row.findViewById(R.id.comment_cmt)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.comment_img1).getVisibility());
    }

    /** Job 6: all reviews page by 20; a picture opens the viewer, a long press saves it. */
    @Test
    public void allReviews() {
        JSONObject user = Backend.get().user(loggedInUser());
        // Twenty-one reviews for shop 4 are timestamped 10:00 to 10:20, so review 20 is the newest
        // and the only one with a picture.
        for (int i = 0; i < 21; i++) {
            JSONObject a = new JSONObject();
            a.put("id", "r" + i);
            a.put("shopid", "4");
            a.put("userId", user.getString("userId"));
            a.put("content", "第" + i + "条");
            a.put("img1", i == 20 ? "img/shop1.png" : "");
            a.put("img2", "");
            a.put("img3", "");
            a.put("stars", 3);
            a.put("createOn", String.format("2020-01-01 10:%02d:00", i));
            Backend.get().table("appraises").add(a);
        }
        AllCommentActivity all = Robolectric.buildActivity(AllCommentActivity.class, new Intent(app, AllCommentActivity.class).putExtra("shopid", "4")).setup().get();
        ListView lv = all.findViewById(R.id.allcomment_lv);
        // The first page stops at 20 rows; one load-more brings the 21st.
        await("the screen", () -> rows(lv) == 20);
        all.onLoadmore(null);
        await("the screen", () -> rows(lv) == 21);

        View newest = lv.getAdapter().getView(0, null, lv);
        // The top row is the newest review.
        assertEquals("第20条", ((TextView) newest.findViewById(R.id.comment_cmt)).getText().toString());
        newest.findViewById(R.id.comment_img1).performClick();
        View watcher = all.findViewById(R.id.v_image_watcher);
        assertEquals(View.VISIBLE, watcher.getVisibility());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // full screen, as the watcher shows on a device
        int width = app.getResources().getDisplayMetrics().widthPixels, height = app.getResources().getDisplayMetrics().heightPixels;
        watcher.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        watcher.layout(0, 0, width, height);
        // Saving needs mounted external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        find(watcher, ImageView.class, View::isLongClickable).performLongClick();
        // The toast is a five-character prefix followed by the saved path, so substring(5) yields
        // the path, which must name an existing file.
        assertTrue(toast(), toast().startsWith("图片保存：") && new File(toast().substring(5)).isFile());
        all.onBackPressed();
        // Back first closes the image watcher.
        assertEquals(View.GONE, watcher.getVisibility());
    }

    /** Job 7: a news item opened from the home marquee counts its reader. */
    @Test
    public void news() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MarqueeView marquee = main.findViewById(R.id.home_news_movingtv);
        await("the screen", () -> marquee.getChildCount() == 2);
        // The second marquee entry opens the second news row, which is the row whose readers count
        // is checked below.
        marquee.getChildAt(1).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), open.getComponent().getClassName());
        int before = Backend.get().table("news").getJSONObject(1).getIntValue("readers");

        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, open).setup().get();
        // Opening the news adds one reader on the backend.
        await("the screen", () -> Backend.get().table("news").getJSONObject(1).getIntValue("readers") == before + 1);
        assertEquals("充值送好礼", text(news, R.id.news_title));
        assertEquals("充值100元送10元，充值越多送越多。", text(news, R.id.news_content));
        // The byline shows the readers count from before this visit.
        assertEquals("平台小编 (" + before + ")", text(news, R.id.news_dist));
        assertEquals(app.getString(R.string.tfdt), text(news, R.id.title_tv));
    }

    /** Job 8: the red packet list and its dialog (a payment's own red packet: MyTest.payAShopFromTheBalance). */
    @Test
    public void redPackets() {
        RedActivity red = Robolectric.buildActivity(RedActivity.class).setup().get();
        ListView lv = red.findViewById(R.id.red_lv);
        // The red packet list is filled during setup, so ten rows are there without waiting.
        assertEquals(10, rows(lv));
        lv.performItemClick(null, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.red_cancel).performClick();
        // The dialog's cancel button dismisses it.
        assertFalse(dialog.isShowing());
    }

    // ------------------------------------------------------------------ rules the jobs rest on

    /** Collect, reserve and pay need a login; quantities stay within 0..stock; the all-reviews button needs a full page. */
    @Test
    public void shopDetailRules() {
        // Logged out, so every guarded action below must redirect to login.
        SharedPreferencesUtils.put("islogin", false);
        ShopDetailActivity shop = Robolectric.buildActivity(ShopDetailActivity.class, new Intent(app, ShopDetailActivity.class).putExtra("shopid", "3")).setup().get();
        await("the screen", () -> find(shop.findViewById(R.id.product_vp), RecyclerView.class, v -> v.getChildCount() > 0) != null);
        for (int id : new int[]{R.id.iv2, R.id.shopdetail_yuyue, R.id.shopdetail_pay}) {
            click(shop, id);
            // Each of collect, reserve and pay shows the login prompt and starts LoginActivity.
            assertEquals("请先登录！", toast());
            assertEquals(LoginActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
        }
        // Logged out, the popularity label stays empty.
        assertEquals("", text(shop, R.id.shopdetail_popular));

        RecyclerView items = find(shop.findViewById(R.id.product_vp), RecyclerView.class, v -> v.getChildCount() > 0);
        View row = items.getChildAt(0);
        EditText count = row.findViewById(R.id.product_item_edt);
        row.findViewById(R.id.product_item_del).performClick();
        // Minus on a zero count keeps it at 0, the lower bound.
        assertEquals("0", count.getText().toString());
        count.setText("");
        row.findViewById(R.id.product_item_del).performClick();
        // With the field emptied, minus leaves it empty rather than writing a number.
        assertEquals("", count.getText().toString());
        // The row's product is found in the products table by its title, to read its stock.
        int stock = Integer.parseInt(((JSONObject) Backend.get().table("products").stream()
                .filter(o -> ((JSONObject) o).getString("name").equals(((TextView) row.findViewById(R.id.product_item_title)).getText().toString()))
                .findFirst().get()).getString("stock"));
        // stock + 1 taps on add: with stock 5, six taps still show "5", the upper bound.
        for (int i = 0; i <= stock; i++) {
            row.findViewById(R.id.product_item_add).performClick();
        }
        assertEquals(String.valueOf(stock), count.getText().toString());
        // a rebound row shows its product's own count
        items.getAdapter().onBindViewHolder(items.getChildViewHolder(row), 0);
        assertEquals(String.valueOf(stock), count.getText().toString());

        // fewer than six reviews: no "all reviews" button; six: the button
        assertEquals(View.GONE, shop.findViewById(R.id.shopdetail_btn).getVisibility());
        // The reviews need a user record to show their writer.
        JSONObject writer = new JSONObject();
        writer.put("userId", "nobody");
        writer.put("nickName", "路人");
        writer.put("headimgurl", "img/avatar.png");
        Backend.get().table("users").add(writer);
        for (int i = 0; i < 6; i++) {
            JSONObject a = new JSONObject();
            a.put("id", "s" + i);
            a.put("shopid", "3");
            a.put("userId", "nobody");
            a.put("content", "好");
            a.put("img1", "");
            a.put("img2", "");
            a.put("img3", "");
            a.put("stars", 5);
            // Seconds 0 to 5 keep the six timestamps distinct.
            a.put("createOn", "2020-02-02 10:00:0" + i);
            Backend.get().table("appraises").add(a);
        }
        // The review count is read when the screen loads, so a new activity is built to see six
        // reviews.
        ShopDetailActivity again = Robolectric.buildActivity(ShopDetailActivity.class, new Intent(app, ShopDetailActivity.class).putExtra("shopid", "3")).setup().get();
        await("the screen", () -> again.findViewById(R.id.shopdetail_btn).getVisibility() == View.VISIBLE);
        click(again, R.id.shopdetail_btn);
        // The all-reviews button opens the list for this shop's id.
        assertEquals("3", shadowOf(again).getNextStartedActivity().getStringExtra("shopid"));
    }

    /** A term searched twice is kept once; the cancel label closes the screen. */
    @Test
    public void searchRules() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        for (int i = 0; i < 2; i++) {
            ((EditText) search.findViewById(R.id.search_ed)).setText("水果");
            click(search, R.id.tv_cancel);
        }
        // Submitting the same term twice leaves a single history entry.
        assertEquals("[\"水果\"]", SharedPreferencesUtils.get("search", null));
        // After a submit the label reverts to cancel, and pressing it then finishes the screen.
        assertEquals("取消", text(search, R.id.tv_cancel));
        click(search, R.id.tv_cancel);
        assertTrue(search.isFinishing());
    }
}
