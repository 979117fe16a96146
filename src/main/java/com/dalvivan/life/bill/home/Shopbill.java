/*
 * Builds JSON request bodies for shop-related server calls and turns the replies into beans or
 * messages for the caller. Covered calls include listing, hot stores, store detail, pay codes,
 * visit counts, favorites, banners, reviews, store classes, products and orders. Every method
 * joins the host string resource with an endpoint path resource, builds a body with fastjson,
 * marks it as JSON and posts it through a fresh CommBill. A status of 0 counts as success, and the
 * "data" node is either converted to the method's bean type or replaced by a fixed result. Any
 * other status sends "errmsg" to callback.err, and transport failures are forwarded to
 * callback.err unchanged. No state is kept between calls, so the methods can be called in any
 * order.
 */
package com.dalvivan.life.bill.home;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.dalvivan.life.R;
import com.dalvivan.life.bean.home.AppGetStoreBean;
import com.dalvivan.life.bean.home.GetProByBean;
import com.dalvivan.life.bean.home.ShopAppraiseBean;
import com.dalvivan.life.bean.home.ShopBannerBean;
import com.dalvivan.life.bean.home.ShopDetailBean;
import com.dalvivan.life.bean.home.ShopDetailPayBean;
import com.dalvivan.life.bean.home.Shoplist;
import com.dalvivan.life.bill.Acction;
import com.dalvivan.life.bill.AcctionEx;
import com.dalvivan.life.bill.CommBill;

import org.xutils.http.RequestParams;

/**
 * Has no fields, so one instance can serve any number of overlapping calls. Each result reaches
 * the caller only through the AcctionEx passed into that call.
 */
public class Shopbill {
    /**
     * Posts a paged shop query to host plus the "list" path with entity APPShopsList. page,
     * pageSize, desc and sort are top-level string fields. iId, name, coordinates and
     * prov/city/dist are nested under "filter", so the server sees them as filter criteria rather
     * than paging options.
     */
    public void shoplist(Context context, String page, String pageSize,
                         int iId, String name, String longitude, String latitude,
                         String sort, String desc, String prov,
                         String city, String dist, final AcctionEx<Shoplist, String> callback) {
        String url = context.getResources().getString(R.string.host);
        url += context.getResources().getString(R.string.list);
        RequestParams params = new RequestParams(url);
        JSONObject object = new JSONObject();
        object.put("entity", "APPShopsList");
        object.put("page", page);
        object.put("pageSize", pageSize);
        object.put("desc", desc);
        JSONObject filter = new JSONObject();
        filter.put("iId", iId);
        filter.put("name", name);
        filter.put("longitude", longitude);
        filter.put("latitude", latitude);
        filter.put("prov", prov);
        filter.put("city", city);
        filter.put("dist", dist);
        // sort is added after filter is built, but it still sits at the top level beside page and
        // desc, not inside filter.
        object.put("sort", sort);
        object.put("filter", filter);
        // With JSON content enabled, the serialized object is sent as the raw request body instead
        // of as form fields.
        params.setAsJsonContent(true);
        params.setBodyContent(object.toString());
        new CommBill().post(params, new Acction<String>() {
            @Override
            public void ok(String json) {
                // getIntValue returns 0 when "status" is absent, so a reply with no status key
                // takes the success branch.
                JSONObject jsonObject = JSON.parseObject(json);
                if (jsonObject.getIntValue("status") == 0) {
                    // getObject with a TypeReference converts the "data" node into a Shoplist; a
                    // missing data node yields whatever fastjson returns for an absent key.
                    Shoplist shops = jsonObject.getObject("data", new TypeReference<Shoplist>() {
                    });
                    callback.ok(shops);
                } else {
                    callback.err(jsonObject.getString("errmsg"));
                }
            }

            @Override
            public void err(String msg) {
                // Network or transport errors arrive here as a message and are handed on as-is, so
                // the caller's err sees both server and transport failures through one channel.
                callback.err(msg);
            }
        });
    }

    /**
     * Fetches hot stores from host plus the "all" path, with no paging fields. lat and lng are
     * stored under "latitude" and "longitude" inside filter, together with city and dist; the
     * reply is parsed into the same Shoplist type as shoplist.
     */
    public void RecommendAll(Context context, String city,
                             String dist, String lat, String lng,
                             final AcctionEx<Shoplist, String> callback) {
        String url = context.getResources().getString(R.string.host);
        url += context.getResources().getString(R.string.all);
        RequestParams params = new RequestParams(url);
        JSONObject object = new JSONObject();
        object.put("entity", "APPGetHotStoresAll");
        JSONObject filter = new JSONObject();
        filter.put("city", city);
        filter.put("dist", dist);
        filter.put("latitude", lat);
        filter.put("longitude", lng);
        object.put("filter", filter);
        params.setAsJsonContent(true);
        params.setBodyContent(object.toString());
        new CommBill().post(params, new Acction<String>() {
            @Override
            public void ok(String json) {
                JSONObject jsonObject = JSON.parseObject(json);
                if (jsonObject.getIntValue("status") == 0) {
                    Shoplist shops = jsonObject.getObject("data", new TypeReference<Shoplist>() {
                    });
                    callback.ok(shops);
                } else {
                    callback.err(jsonObject.getString("errmsg"));
                }
            }

            @Override
            public void err(String msg) {
                callback.err(msg);
            }
        });
    }

    /**
     * 商家详情
     *
     * @param context
     * @param storeId
     * @param callback
     */
    public void APPStoreGet(Context context, String storeId, final AcctionEx<ShopDetailBean, String> callback) {

        // The store id goes at the top level as "id" rather than inside a filter, and the request
        // uses the "get" path with entity APPStoreGet.
        String url = context.getResources().getString(R.string.host);
        url += context.getResources().getString(R.string.get);
        RequestParams params = new RequestParams(url);
        JSONObject object = new JSONObject();
        object.put("entity", "APPStoreGet");
        object.put("id", storeId);
        params.setAsJsonContent(true);
        params.setBodyContent(object.toString());
        new CommBill().post(params, new Acction<String>() {
            @Override
            public void ok(String json) {
                JSONObject jsonObject = JSON.parseObject(json);
                if (jsonObject.getIntValue("status") == 0) {
                    ShopDetailBean detail = jsonObject.getObject("data", new TypeReference<ShopDetailBean>() {
                    });
                    callback.ok(detail);
                } else {
                    callback.err(jsonObject.getString("errmsg"));
                }
            }

            @Override
            public void err(String msg) {
                callback.err(msg);
            }
        });
    }


    /**
     * 新跳转商家详情
     *
     * @param context
     * @param storeId
     * @param callback
     */
    public void getStoreCode(Context context, String storeId, final AcctionEx<ShopDetailPayBean, String> callback) {

        // Unlike most methods here, the body carries only "storeId" and no "entity" name. The
        // endpoint path resource getStoreCode alone selects the operation, and the reply converts
        // to ShopDetailPayBean.
        String url = context.getResources().getString(R.string.host);
        url += context.getResources().getString(R.string.getStoreCode);
        RequestParams params = new RequestParams(url);
        JSONObject object = new JSONObject();
        object.put("storeId", storeId);
        params.setAsJsonContent(true);
        params.setBodyContent(object.toString());
        new CommBill().post(params, new Acction<String>() {
            @Override
            public void ok(String json) {
                JSONObject jsonObject = JSON.parseObject(json);
                if (jsonObject.getIntValue("status") == 0) {
                    ShopDetailPayBean code = jsonObject.getObject("data", new TypeReference<ShopDetailPayBean>() {
                    });
                    callback.ok(code);
                } else {
                    callback.err(jsonObject.getString("errmsg"));
                }
            }

            @Override
            public void err(String msg) {
                callback.err(msg);
            }
        });
    }


    /**
     * 访问量
     *
     * @param context
     * @param storeId
     */
    public void APPBusinessPopularitySave(Context context, String storeId, final AcctionEx<String, String> callback) {
        // Records a store visit through the "service" path. The body nests storeId under
        // service.parameters with service name VisitService, so the shape is entity /
        // service{name, parameters{storeId}} rather than a filter or record.
        String url = context.getResources().getString(R.string.host);
        url += context.getResources().getString(R.string.service);
        RequestParams params = new RequestParams(url);
        JSONObject object = new JSONObject();
        object.put("entity", "APPBusinessPopularitySave");
        JSONObject service = new JSONObject();
        service.put("name", "VisitService");
        JSONObject parameters = new JSONObject();
        parameters.put("storeId", storeId);
        service.put("parameters", parameters);
        object.put("service", service);
        params.setAsJsonContent(true);
        params.setBodyContent(object.toString());
        new CommBill().post(params, new Acction<String>() {
            @Override
            public void ok(String json) {
                JSONObject jsonObject = JSON.parseObject(json);
                if (jsonObject.getIntValue("status") == 0) {
                    // Only the "total" field of data is passed on, as a string. For example, data
                    // {"total": 12} yields callback.ok("12"), and the rest of data is ignored.
                    JSONObject result = jsonObject.getJSONObject("data");
                    String total = result.getString("total");
                    callback.ok(total);
                } else {
                    callback.err(jsonObject.getString("errmsg"));
                }
            }

            @Override
            public void err(String msg) {
                callback.err(msg);
            }
        });
    }

    /**
     * 收藏
     *
     * @param context
     * @param oid
     * @param oname
     * @param oimg
     */
    public void APPSaveUserCollection(final Context context, String oid, String oname, String oimg, final AcctionEx<String, String> callback) {
        // context is declared final because the anonymous callback below reads localized strings
        // from it after the request returns.
        String url = context.getResources().getString(R.string.host);
        url += context.getResources().getString(R.string.insert);
        RequestParams params = new RequestParams(url);
        JSONObject object = new JSONObject();
        object.put("entity", "APPSaveUserCollection");
        // The favorite's id, name and image are sent as given inside "record", the wrapper this
        // class also uses for the insert path in APPAddAppraises.
        JSONObject record = new JSONObject();
        record.put("oid", oid);
        record.put("oname", oname);
        record.put("oimg", oimg);
        object.put("record", record);
        params.setAsJsonContent(true);
        params.setBodyContent(object.toString());
        new CommBill().post(params, new Acction<String>() {
            @Override
            public void ok(String json) {
                JSONObject jsonObject = JSON.parseObject(json);
                // Status 0 and -59 report local string resources; any other status reports the
                // server's errmsg.
                if (jsonObject.getIntValue("status") == 0) {
                    // On success the caller receives a localized resource message, not server
                    // data, so no field of the reply's data is read here.
                    callback.ok(context.getString(R.string.collect_success));
                } else if (jsonObject.getIntValue("status") == -59) {
                    callback.err(context.getString(R.string.collect_two));
                } else {
                    callback.err(jsonObject.getString("errmsg"));
                }
            }

            @Override
            public void err(String msg) {
                callback.err(msg);
            }
        });
    }

    /**
     * 商家图片列表
     *
     * @param context
     * @param storeId
     */
    public void APPGetShopBanners(Context context, String storeId,
                                  final AcctionEx<ShopBannerBean, String> callback) {
        // Uses the "all" path with entity APPGetShopBanners. The filter key is lowercase
        // "storeid", unlike "storeId" in GetStoreClass, so each key must keep the casing shown
        // when the code changes.
        String url = context.getResources().getString(R.string.host);
        url += context.getResources().getString(R.string.all);
        RequestParams params = new RequestParams(url);
        JSONObject object = new JSONObject();
        object.put("entity", "APPGetShopBanners");
        JSONObject filter = new JSONObject();
        // The storeId argument is written under "storeid"; renaming this key would change what the
        // server receives.
        filter.put("storeid", storeId);
        object.put("filter", filter);
        params.setAsJsonContent(true);
        params.setBodyContent(object.toString());
        new CommBill().post(params, new Acction<String>() {
            @Override
            public void ok(String json) {
                JSONObject jsonObject = JSON.parseObject(json);
                if (jsonObject.getIntValue("status") == 0) {
                    ShopBannerBean banners = jsonObject.getObject("data", new TypeReference<ShopBannerBean>() {
                    });
                    callback.ok(banners);
                } else {
                    callback.err(jsonObject.getString("errmsg"));
                }
            }

            @Override
            public void err(String msg) {
                callback.err(msg);
            }
        });
    }

    /**
     * 商家店铺评价列表
     *
     * @param context
     * @param shopId
     * @param pageNO
     * @param pagesize
     */
    public void APPShopAppraises(Context context, String shopId, int pageNO, int pagesize,
                                 final AcctionEx<ShopAppraiseBean, String> callback) {
        // Paged review list. pageNO and pagesize are sent as JSON numbers here, while shoplist
        // sends page and pageSize as strings. The shop id goes under the lowercase filter key
        // "shopid".
        String url = context.getResources().getString(R.string.host);
        url += context.getResources().getString(R.string.list);
        RequestParams params = new RequestParams(url);
        JSONObject object = new JSONObject();
        object.put("entity", "APPShopAppraises");
        object.put("page", pageNO);
        object.put("pageSize", pagesize);

        JSONObject filter = new JSONObject();
        // shopid is the only filter criterion, so the reply holds the reviews of one shop for the
        // requested page.
        filter.put("shopid", shopId);

        object.put("filter", filter);

        params.setAsJsonContent(true);
        params.setBodyContent(object.toString());
        new CommBill().post(params, new Acction<String>() {
            @Override
            public void ok(String json) {
                JSONObject jsonObject = JSON.parseObject(json);
                if (jsonObject.getIntValue("status") == 0) {
                    ShopAppraiseBean evaluationList = jsonObject.getObject("data", new TypeReference<ShopAppraiseBean>() {
                    });
                    callback.ok(evaluationList);
                } else {
                    callback.err(jsonObject.getString("errmsg"));
                }
            }

            @Override
            public void err(String msg) {
                callback.err(msg);
            }
        });
    }


    /**
     * 评论
     *
     * @param context
     * @param content
     * @param img1
     * @param img2
     * @param img3
     * @param stars
     * @param shopId
     */
    public void APPAddAppraises(Context context, String content, String img1, String img2, String img3, int stars, String shopId, final AcctionEx<String, String> callback) {
        // Posts a new review to the insert path. shopid, content, the three image values img1 to
        // img3 and the integer stars rating all go inside "record" exactly as passed, with no
        // range or null checks on stars or the images.
        String url = context.getResources().getString(R.string.host);
        url += context.getResources().getString(R.string.insert);
        RequestParams params = new RequestParams(url);
        JSONObject object = new JSONObject();
        object.put("entity", "APPAddAppraises");
        JSONObject record = new JSONObject();
        record.put("shopid", shopId);
        record.put("content", content);
        record.put("img1", img1);
        record.put("img2", img2);
        record.put("img3", img3);
        record.put("stars", stars);
        object.put("record", record);
        params.setAsJsonContent(true);
        params.setBodyContent(object.toString());
        new CommBill().post(params, new Acction<String>() {
            @Override
            public void ok(String json) {
                JSONObject jsonObject = JSON.parseObject(json);
                // No part of the reply's data is read on success; the caller receives an empty
                // string, so success is signalled by ok being called rather than by its value.
                if (jsonObject.getIntValue("status") == 0) {
                    callback.ok("");
                } else {
                    callback.err(jsonObject.getString("errmsg"));
                }
            }

            @Override
            public void err(String msg) {
                callback.err(msg);
            }
        });
    }

    /**
     * Requests the classes of one store from the "all" path with entity AppGetStoreClass. It uses
     * the camelCase filter key "storeId" and converts data into AppGetStoreBean.
     */
    public void GetStoreClass(Context context, String storeId,
                              final AcctionEx<AppGetStoreBean, String> callback) {

        String url = context.getResources().getString(R.string.host);
        url += context.getResources().getString(R.string.all);
        RequestParams params = new RequestParams(url);
        JSONObject object = new JSONObject();
        // filter is created before "entity" is set, but since both are put into object before
        // serialization, the order of these statements does not change the body's content.
        JSONObject filter = new JSONObject();
        object.put("entity", "AppGetStoreClass");
        filter.put("storeId", storeId);
        object.put("filter", filter);
        params.setAsJsonContent(true);
        params.setBodyContent(object.toString());
        new CommBill().post(params, new Acction<String>() {
            @Override
            public void ok(String json) {
                JSONObject jsonObject = JSON.parseObject(json);
                if (jsonObject.getIntValue("status") == 0) {
                    AppGetStoreBean classes = jsonObject.getObject("data", new TypeReference<AppGetStoreBean>() {
                    });
                    callback.ok(classes);
                } else {
                    callback.err(jsonObject.getString("errmsg"));
                }
            }

            @Override
            public void err(String msg) {
                callback.err(msg);
            }
        });
    }

    /**
     * Requests products for one class id from the "all" path with entity GetProByClass. The
     * classId goes under filter, and data converts into GetProByBean, which callers can pair with
     * class ids obtained from GetStoreClass.
     */
    public void GetProByClass(Context context, String classId,
                              final AcctionEx<GetProByBean, String> callback) {

        String url = context.getResources().getString(R.string.host);
        url += context.getResources().getString(R.string.all);
        RequestParams params = new RequestParams(url);
        JSONObject object = new JSONObject();
        JSONObject filter = new JSONObject();
        object.put("entity", "GetProByClass");
        filter.put("classId", classId);
        object.put("filter", filter);
        params.setAsJsonContent(true);
        params.setBodyContent(object.toString());
        new CommBill().post(params, new Acction<String>() {
            @Override
            public void ok(String json) {
                JSONObject jsonObject = JSON.parseObject(json);
                if (jsonObject.getIntValue("status") == 0) {
                    GetProByBean products = jsonObject.getObject("data", new TypeReference<GetProByBean>() {
                    });
                    callback.ok(products);
                } else {
                    callback.err(jsonObject.getString("errmsg"));
                }
            }

            @Override
            public void err(String msg) {
                callback.err(msg);
            }
        });
    }

    /**
     * Unlike the other methods, the caller supplies the complete JSON body, which is posted
     * verbatim to the addOrders path. No entity or wrapper is added here, so the body's shape is
     * entirely the caller's responsibility.
     */
    public void addOrders(Context context, String jsonBody, final AcctionEx<String, String> callback) {
        String url = context.getResources().getString(R.string.host);
        url += context.getResources().getString(R.string.addOrders);
        RequestParams params = new RequestParams(url);
        params.setAsJsonContent(true);
        params.setBodyContent(jsonBody);
        new CommBill().post(params, new Acction<String>() {

            @Override
            public void ok(String json) {
                JSONObject jsonObject = JSON.parseObject(json);
                // Success is reported as an empty string, and any data in the reply is discarded,
                // as in APPAddAppraises.
                if (jsonObject.getIntValue("status") == 0) {
                    callback.ok("");
                } else {
                    callback.err(jsonObject.getString("errmsg"));
                }
            }

            @Override
            public void err(String msg) {
                // Transport failures for an order are reported the same way as server-side
                // rejections, through err with the raw message.
                callback.err(msg);
            }
        });
    }
}
