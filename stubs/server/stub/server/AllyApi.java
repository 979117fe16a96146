/*
 * Stand-in for the app's backend: AllyApi (filled in next).
 */
package stub.server;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

final class AllyApi {
    private AllyApi() {
    }

    static void register(Backend b) {
    }

}
