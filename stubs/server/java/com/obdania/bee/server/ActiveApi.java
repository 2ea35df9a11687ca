/*
 * Part of the back-end stand-in (see BeeServer): the activities list, bee-appsvr-activity/api/events/. The
 * activities are authored content (resources/events.json; state 1 ended, 2 in progress, 3 open for sign-up); their
 * pages and pictures live on the H5 host, so relative url/imageUrl are answered under the stand-in's URL.
 */
package com.obdania.bee.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import static com.obdania.bee.server.BeeServer.ok;

class ActiveApi {

    private final JsonArray events;

    ActiveApi(BeeServer s) {
        events = new JsonParser().parse(new InputStreamReader(ActiveApi.class.getResourceAsStream("/events.json"),
                StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("events");
        s.route("GET", "bee-appsvr-activity/api/events/", req -> {
            req.account();
            JsonArray out = new JsonArray();
            for (JsonElement e : events) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                for (String key : new String[]{"url", "imageUrl"}) {
                    if (o.has(key) && !o.get(key).getAsString().contains("://")) {
                        o.addProperty(key, s.url() + o.get(key).getAsString());
                    }
                }
                out.add(o);
            }
            return ok(out);
        });
    }
}
