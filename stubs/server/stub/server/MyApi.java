/*
 * Stand-in for the app's backend: MyApi (filled in next).
 */
package stub.server;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

final class MyApi {
    private MyApi() {
    }

    static void register(Backend b) {
    }

    static List<JSONObject> allies(Backend b, JSONObject u, int level) {
        String id = u.getString("userId");
        return level == 1 ? b.where("users", o -> id.equals(o.getString("referrerId")))
                : b.where("users", o -> allies(b, u, 1).stream().anyMatch(a -> a.getString("userId").equals(o.getString("referrerId"))));
    }
}
