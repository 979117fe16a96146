/*
 * Stand-in for the app's backend, home area: adverts by slot, regions, new stores, news and read
 * counts, shop lists (category, keyword, region, sort, page, distance), shop detail and its page,
 * shop pictures, popularity, collections, reviews with stars and images, classes and products,
 * reservations (addOrders).
 */
package stub.server;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import static stub.server.Backend.*;

final class HomeApi {
    private HomeApi() {
    }

    static void register(Backend b) {
        b.on("all", "APPGetAdverts", r -> ok(rows(b.where("adverts", a -> a.getString("show").equals(text(r.filter().get("show")))
                && (a.getString("launch").isEmpty() || a.getString("launch").equals(text(r.filter().get("launch")))))
                .stream().map(a -> pick(a, "img", "link", "title")).collect(Collectors.toList()))));
        b.on("getregion", "", r -> coded(region(b, "0", true)));
        b.on("all", "APPGetRegion", r -> coded(region(b, text(r.filter().get("pcode")).isEmpty() ? "0" : text(r.filter().get("pcode")), false)));
        b.on("all", "MallNewStoresAll", r -> ok(rows(b.where("stores", s -> true).stream().sorted(
                Comparator.comparing((JSONObject s) -> s.getString("createdOn")).reversed()).limit(5)
                .map(s -> row("storeId", s.getString("storeId"), "name", s.getString("name"), "createdOn", s.getString("createdOn"),
                        "text", "新店入驻：" + s.getString("name"))).collect(Collectors.toList()))));
        b.on("list", "APPGetNews", r -> ok(rows(b.where("news", n -> matches(n, "shows", r.filter()) && matches(n, "type", r.filter()))
                .stream().map(n -> pick(n, "id", "title", "imgUrl", "readers", "createdOn", "createduser")).collect(Collectors.toList()),
                r.page(), r.pageSize())));
        b.on("get", "APPGetNewsInfo", r -> found(b.find("news", "id", r.str("id")), "资讯不存在",
                n -> pick(n, "id", "title", "createduser", "readers", "createdOn", "content")));
        b.on("update", "APPReadNews", r -> found(b.find("news", "id", r.str("id")), "资讯不存在", n -> {
            n.put("readers", n.getIntValue("readers") + 1);
            return pick(n, "readers");
        }));
        b.on("list", "APPShopsList", r -> ok(rows(shops(b, r), r.page(), r.pageSize())));
        b.on("all", "APPGetHotStoresAll", r -> ok(rows(b.where("stores", s -> matches(s, "city", r.filter()) && matches(s, "dist", r.filter()))
                .stream().sorted(Comparator.comparing((JSONObject s) -> s.getIntValue("visits")).reversed()).limit(10)
                .map(s -> located(s, r.filter())).collect(Collectors.toList()))));
        b.on("get", "APPStoreGet", r -> found(store(b, r.str("id")), "商家不存在", s -> pick(s, "storeId", "remark", "descs", "imgUrl",
                "name", "specialty", "address", "contactWay", "longitude", "latitude", "label", "visits", "stars")));
        b.on("getStoreCode", "", r -> found(store(b, r.str("storeId")), "商家不存在", s -> pick(s, "sid")));
        b.on("service", "APPBusinessPopularitySave", r -> found(store(b, text(r.params("service").get("storeId"))), "商家不存在", s -> {
            s.put("visits", s.getIntValue("visits") + 1);
            return row("total", String.valueOf(s.getIntValue("visits")));
        }));
        b.auth("insert", "APPSaveUserCollection", r -> collect(b, r));
        b.on("all", "APPGetShopBanners", r -> found(store(b, text(r.filter().get("storeid"))), "商家不存在", s -> rows(
                s.getJSONArray("images").stream().map(i -> row("img", i)).collect(Collectors.toList()))));
        b.on("list", "APPShopAppraises", r -> ok(rows(appraises(b, text(r.filter().get("shopid"))), r.page(), r.pageSize())));
        b.auth("insert", "APPAddAppraises", r -> appraise(b, r));
        b.on("all", "AppGetStoreClass", r -> ok(rows(b.where("classes", c -> c.getString("storeId").equals(text(r.filter().get("storeId"))))
                .stream().map(c -> pick(c, "id", "name")).collect(Collectors.toList()))));
        b.on("all", "GetProByClass", r -> ok(rows(b.where("products", p -> p.getString("classId").equals(text(r.filter().get("classId")))))));
        b.auth("addOrders", "", r -> reserve(b, r));
        b.prefix("desc", r -> {
            JSONObject s = store(b, r.path.substring(4));
            return s == null ? html("商家不存在", "<p>商家不存在</p>") : html(s.getString("name"), s.getString("descs"));
        });
    }

    /** A reply whose data is made from the row, or the message when there is no row. */
    static JSONObject found(JSONObject row, String missing, Function<JSONObject, Object> data) {
        return row == null ? fail(missing) : ok(data.apply(row));
    }

    /** True when the filter leaves this key out (or empty) or the row has the same value. */
    static boolean matches(JSONObject row, String key, JSONObject filter) {
        String want = text(filter.get(key));
        return want.isEmpty() || want.equals(row.getString(key));
    }

    static JSONObject store(Backend b, String storeId) {
        return b.find("stores", "storeId", storeId);
    }

    /** A shop as the lists show it. */
    static JSONObject storeRow(JSONObject s) {
        return pick(s, "storeId", "imgUrl", "name", "label", "address", "specialty");
    }

    /** A shop row with its distance from the latitude/longitude of the given object. */
    static JSONObject located(JSONObject s, JSONObject from) {
        JSONObject row = storeRow(s);
        row.put("distance", distance(s, text(from.get("latitude")), text(from.get("longitude"))));
        return row;
    }

    /** Region envelope: code/desc instead of status/errmsg. */
    private static JSONObject coded(Object data) {
        JSONObject o = data == null ? row("code", 1, "desc", "地区不存在", "errmsg", "地区不存在") : row("code", 0, "desc", "", "errmsg", "");
        o.put("data", data);
        return o;
    }

    /** "0" gives the list of provinces (as a tree when deep), another code that region with its children. */
    private static Object region(Backend b, String code, boolean deep) {
        List<JSONObject> children = b.where("regions", g -> g.getString("pcode").equals(code)).stream().map(g -> {
            JSONObject node = pick(g, "code", "name", "type", "pcode");
            if (deep) {
                node.put("children", region(b, g.getString("code"), true));
            }
            return node;
        }).collect(Collectors.toList());
        if (deep) {
            return children;
        }
        JSONObject self = "0".equals(code) ? row("code", "0", "name", "全国", "type", "0", "pcode", "")
                : b.find("regions", "code", code);
        if (self == null) {
            return null;
        }
        JSONObject node = pick(self, "code", "name", "type", "pcode");
        node.put("children", children);
        return node;
    }

    /** Shops by category (iId -1: all), keyword (shop or product), region; sorted by the given column or by distance. */
    private static List<JSONObject> shops(Backend b, Backend.Req r) {
        JSONObject f = r.filter();
        String iId = text(f.get("iId")), name = text(f.get("name")), sort = r.str("sort");
        List<JSONObject> list = b.where("stores", s -> (iId.isEmpty() || "-1".equals(iId) || iId.equals(s.getString("iId")))
                && (name.isEmpty() || (s.getString("name") + s.getString("specialty") + s.getString("address")).contains(name)
                        || sells(b, s, name))
                && matches(s, "prov", f) && matches(s, "city", f) && matches(s, "dist", f));
        Comparator<JSONObject> order = sort.endsWith("createdOn") ? Comparator.comparing((JSONObject s) -> s.getString("createdOn"))
                : "visits".equals(sort) ? Comparator.comparing((JSONObject s) -> s.getIntValue("visits")) : null;
        if (order != null) {
            list.sort("desc".equals(r.str("desc")) ? order.reversed() : order);
        }
        List<JSONObject> rows = list.stream().map(s -> located(s, f)).collect(Collectors.toList());
        if (order == null) {
            rows.sort(Comparator.comparing((JSONObject s) -> km(s.getString("distance"))));
        }
        return rows;
    }

    /** True when one of the shop's products (through its classes) has the keyword in its name. */
    private static boolean sells(Backend b, JSONObject store, String keyword) {
        return !b.where("products", p -> p.getString("name").contains(keyword)
                && store.getString("storeId").equals(b.find("classes", "id", p.getString("classId")).getString("storeId"))).isEmpty();
    }

    private static JSONObject collect(Backend b, Backend.Req r) {
        String storeId = text(r.record().get("oid"));
        if (store(b, storeId) == null) {
            return fail("商家不存在");
        }
        if (!b.where("collections", c -> MyApi.mine(c, r.user) && storeId.equals(c.getString("storeId"))).isEmpty()) {
            return status(-59, "已收藏");
        }
        b.insert("collections", row("collectid", b.id(), "userId", r.user.getString("userId"), "storeId", storeId, "createdOn", now()));
        return ok("");
    }

    private static List<JSONObject> appraises(Backend b, String storeId) {
        return MyApi.newestFirst(b.where("appraises", a -> storeId.equals(a.getString("shopid")))).stream().map(a -> {
            JSONObject row = pick(a, "id", "shopid", "createOn", "content", "img1", "img2", "img3", "stars");
            row.putAll(pick(b.find("users", "userId", a.getString("userId")), "headimgurl", "nickName"));
            return row;
        }).collect(Collectors.toList());
    }

    /** A review with 1..5 stars, text (sent URL-encoded) and up to three uploaded images; the shop's stars follow. */
    private static JSONObject appraise(Backend b, Backend.Req r) {
        JSONObject rec = r.record();
        JSONObject s = store(b, text(rec.get("shopid")));
        int stars = intOf(rec.get("stars"), 0);
        String content = decoded(text(rec.get("content")));
        if (s == null) {
            return fail("商家不存在");
        }
        if (stars < 1 || stars > 5) {
            return fail("请为商家评分");
        }
        if (content.isEmpty() && text(rec.get("img1")).isEmpty()) {
            return fail("请输入评价内容");
        }
        b.insert("appraises", row("id", b.id(), "shopid", s.getString("storeId"), "userId", r.user.getString("userId"),
                "content", content, "img1", text(rec.get("img1")), "img2", text(rec.get("img2")), "img3", text(rec.get("img3")),
                "stars", stars, "createOn", now()));
        double avg = appraises(b, s.getString("storeId")).stream().mapToInt(a -> a.getIntValue("stars")).average().orElse(0);
        s.put("stars", new BigDecimal(avg).setScale(1, RoundingMode.HALF_UP).toPlainString());
        return ok("");
    }

    /** A reservation of products of one shop (may be empty); it starts open ("0"). */
    private static JSONObject reserve(Backend b, Backend.Req r) {
        JSONObject s = store(b, r.str("storeid"));
        if (s == null) {
            return fail("商家不存在");
        }
        List<JSONObject> pros = r.body.getJSONArray("pros") == null ? new ArrayList<>()
                : r.body.getJSONArray("pros").toJavaList(JSONObject.class);
        for (JSONObject p : pros) {
            JSONObject product = b.find("products", "id", text(p.get("proid")));
            JSONObject cls = product == null ? null : b.find("classes", "id", product.getString("classId"));
            if (cls == null || !cls.getString("storeId").equals(s.getString("storeId")) || intOf(p.get("procount"), 0) < 1) {
                return fail("商品有误");
            }
        }
        b.insert("reservations", row("orderId", b.id(), "userId", r.user.getString("userId"), "storeId", s.getString("storeId"),
                "pros", pros, "remark", r.str("remark"), "orderTime", now(), "status", "0", "refuse", ""));
        return ok("");
    }
}
