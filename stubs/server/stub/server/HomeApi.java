/*
 * Stand-in for the app's backend: HomeApi (filled in next).
 */
package stub.server;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

final class HomeApi {
    private HomeApi() {
    }

    static void register(Backend b) {
    }

}
