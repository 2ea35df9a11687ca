/*
 * Part of the back-end stand-in (see BeeServer): the home screen's content under bee-svr/bhapp/ (banners, health news,
 * third-party apps, authored in resources/home.json; their pages and pictures are the stand-in's own H5 files), the
 * H5 module URLs of bee-svr/pabulum/getPabulumUrl (same file) and the doctor list (accounts whose profile says
 * doctor: true).
 * The home message ticker is MessageApi's.
 */
package com.obdania.bee.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;


import com.obdania.bee.server.BeeServer.Account;
import com.obdania.bee.server.BeeServer.Fail;
import com.obdania.bee.server.BeeServer.Req;
import static com.obdania.bee.server.BeeServer.ok;
import static com.obdania.bee.server.BeeServer.page;
import static com.obdania.bee.server.BeeServer.pageOf;

class HomeApi {

    private static final String B = "bee-svr/bhapp/";
    static final int DOCTOR_PAGE_SIZE = 10;

    private final BeeServer s;
    private final JsonObject data;

    HomeApi(BeeServer server) {
        this.s = server;
        data = BeeServer.content("home.json");
        s.route("GET", B + "getBannerList", req -> ok(s.local(data.get("banners"))));
        s.route("GET", B + "getBanner2List", req -> ok(s.local(data.get("apps"))));
        s.route("GET", B + "homeInfo", this::homeInfo);
        s.route("POST", "bee-svr/pabulum/getPabulumUrl", this::moduleUrl);
        s.route("GET", "bee-appsvr-account/doctor/list", this::doctors);
    }

    /** HealthNewsRespone data: modelName, data = all the news (newest first) as one page; the app asks for no page. */
    private Object homeInfo(Req req) {
        JsonObject news = data.getAsJsonObject("news");
        JsonArray all = s.local(news.getAsJsonArray("content")).getAsJsonArray();
        JsonObject o = new JsonObject();
        o.add("modelName", news.get("modelName"));
        o.add("data", pageOf(all, 1, all.size()));
        return ok(o);
    }

    /** The URL of the H5 module named by name (PabulumRespone data). */
    private Object moduleUrl(Req req) {
        req.account();
        JsonElement url = data.getAsJsonObject("modules").get(req.require("name", "模块名称为空"));
        if (url == null) {
            throw new Fail("该模块暂未开放");
        }
        return ok(s.local(url));
    }

    /** A page of the doctors: id, username, icon. */
    private Object doctors(Req req) {
        req.account();
        JsonArray all = new JsonArray();
        for (Account a : s.accounts.values()) {
            JsonElement doctor = a.profile.get("doctor");
            if (doctor != null && !doctor.isJsonNull() && doctor.getAsBoolean()) {
                JsonObject d = new JsonObject();
                d.addProperty("id", a.id);
                d.add("username", a.profile.get("username"));
                d.add("icon", a.profile.get("icon"));
                all.add(d);
            }
        }
        return ok(pageOf(all, page(req), DOCTOR_PAGE_SIZE));
    }
}
