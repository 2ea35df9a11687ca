/*
 * Part of the back-end stand-in (see BeeServer): the push messages under bee-appsvr-account/message/push/. The
 * messages are authored content (resources/messages.json, newest first; their pages and PDFs are the stand-in's own
 * H5 files) sent to every user; the list pages over them
 * (pages count from 1 as the topic lists do; page 0, which the message list asks first, gives the first page), each
 * user's read flags are kept in memory, and the unread count and the home ticker are computed from them.
 */
package com.obdania.bee.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.obdania.bee.server.BeeServer.Account;
import com.obdania.bee.server.BeeServer.Fail;
import com.obdania.bee.server.BeeServer.Req;
import static com.obdania.bee.server.BeeServer.ok;
import static com.obdania.bee.server.BeeServer.page;
import static com.obdania.bee.server.BeeServer.pageOf;

class MessageApi {

    private static final String M = "bee-appsvr-account/message/push/";
    static final int PAGE_SIZE = 8;
    /** Messages the home ticker shows. */
    static final int HOME_SIZE = 5;

    private final BeeServer s;
    private final JsonObject data;
    private final JsonArray messages;
    /** account id -> ids of the messages it has read */
    private final Map<String, Set<String>> read = new HashMap<>();

    MessageApi(BeeServer s) {
        this.s = s;
        data = BeeServer.content("messages.json");
        messages = data.getAsJsonArray("messages");
        s.route("GET", M + "list", this::list);
        s.route("PUT", M + "read/id/{id}", this::markRead);
        s.route("GET", M + "unread/count", req -> ok(messages.size() - readBy(req.account()).size()));
        s.route("GET", M + "homeist", this::home);
    }

    private Set<String> readBy(Account account) {
        return read.computeIfAbsent(account.id, k -> new HashSet<>());
    }

    /** The messages from..to (exclusive) as this user sees them, with state "0" unread / "1" read. */
    private JsonArray forUser(Account account, int from, int to) {
        Set<String> done = readBy(account);
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(to, messages.size()); i++) {
            JsonObject m = s.local(messages.get(i)).getAsJsonObject();
            m.addProperty("state", done.contains(m.get("id").getAsString()) ? "1" : "0");
            out.add(m);
        }
        return out;
    }

    /** MessagePage: content, totalPages (+ number, totalElements). */
    private Object list(Req req) {
        return ok(pageOf(forUser(req.account(), 0, messages.size()), page(req), PAGE_SIZE));
    }

    private Object markRead(Req req) {
        Account account = req.account();
        String id = req.pathVar("id");
        for (JsonElement m : messages) {
            if (m.getAsJsonObject().get("id").getAsString().equals(id)) {
                readBy(account).add(id);
                return ok(null);
            }
        }
        throw new Fail("消息不存在");
    }

    /** HomeMessageRespone data: iconUrl, message.messageList (latest messages). */
    private Object home(Req req) {
        JsonObject message = new JsonObject();
        message.add("messageList", forUser(req.account(), 0, HOME_SIZE));
        JsonObject o = new JsonObject();
        o.add("iconUrl", data.get("iconUrl"));
        o.add("message", message);
        return ok(o);
    }
}
