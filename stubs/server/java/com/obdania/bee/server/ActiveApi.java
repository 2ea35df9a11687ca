/*
 * Part of the back-end stand-in (see BeeServer): the activities list, bee-appsvr-activity/api/events/. The
 * activities are authored content (resources/events.json; state 1 ended, 2 in progress, 3 open for sign-up); their
 * pages and pictures are the stand-in's own H5 files (resources/h5), answered under its URL.
 */
package com.obdania.bee.server;

import com.google.gson.JsonArray;


import static com.obdania.bee.server.BeeServer.ok;

class ActiveApi {

    private final JsonArray events;

    ActiveApi(BeeServer s) {
        events = BeeServer.content("events.json").getAsJsonArray("events");
        s.route("GET", "bee-appsvr-activity/api/events/", req -> {
            req.account();
            return ok(s.local(events));
        });
    }
}
