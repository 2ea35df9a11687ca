/*
 * Part of the back-end stand-in (see BeeServer): questions and answers under bee-appsvr-account/topic. Questions,
 * answers, replies and uploaded images are kept in memory; a few authored questions (with answers and replies) come
 * from resources/ask.json. Lists page for real (pages count from 1; page 0, which the reply lists ask, gives the
 * first page); the question list searches titles. Rows are QuestionPage / ReplyPage items.
 */
package com.obdania.bee.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.obdania.bee.server.BeeServer.Account;
import com.obdania.bee.server.BeeServer.Fail;
import com.obdania.bee.server.BeeServer.Req;
import static com.obdania.bee.server.BeeServer.ok;
import static com.obdania.bee.server.BeeServer.pageOf;

class AskApi {

    private static final String T = "bee-appsvr-account/topic";
    static final int PAGE_SIZE = 10;

    /** A question, an answer or a reply (kids = answers of a question, replies of an answer). */
    static class Post {
        final String id;
        String title;
        String content;
        String createTime;
        int seq;
        JsonObject user;
        final List<String> images = new ArrayList<>();
        final List<Post> kids = new ArrayList<>();

        Post(String id) {
            this.id = id;
        }
    }

    private final BeeServer s;
    private final List<Post> questions = new ArrayList<>();
    private final Map<String, Post> answers = new HashMap<>();
    /** uploaded image id -> served URL */
    private final Map<String, String> images = new LinkedHashMap<>();
    private int nextId = 1;

    AskApi(BeeServer server) {
        this.s = server;
        load();
        s.route("GET", T + "/list", this::list);
        s.route("POST", T, this::ask);
        s.route("POST", T + "/image", this::image);
        s.route("GET", T + "/answer/list", this::answerList);
        s.route("POST", T + "/answer", this::answer);
        s.route("GET", T + "/answer/reply/list", this::replyList);
        s.route("POST", T + "/reply", this::reply);
    }

    /** ask.json: users by hid, and questions with their answers and the answers' replies. */
    private void load() {
        JsonObject data = BeeServer.content("ask.json");
        JsonObject users = data.getAsJsonObject("users");
        for (JsonElement q : data.getAsJsonArray("questions")) {
            Post question = authored(q.getAsJsonObject(), users);
            questions.add(question);
            for (JsonElement a : array(q.getAsJsonObject(), "answers")) {
                Post answer = authored(a.getAsJsonObject(), users);
                question.kids.add(answer);
                answers.put(answer.id, answer);
                for (JsonElement r : array(a.getAsJsonObject(), "replies")) {
                    answer.kids.add(authored(r.getAsJsonObject(), users));
                }
            }
        }
    }

    private static JsonArray array(JsonObject o, String name) {
        return o.has(name) ? o.getAsJsonArray(name) : new JsonArray();
    }

    private Post authored(JsonObject o, JsonObject users) {
        Post p = new Post(String.valueOf(nextId++));
        p.title = o.has("title") ? o.get("title").getAsString() : null;
        p.content = o.get("content").getAsString();
        p.createTime = o.get("createTime").getAsString();
        p.seq = o.has("seq") ? o.get("seq").getAsInt() : 0;
        p.user = users.getAsJsonObject(o.get("hid").getAsString()).deepCopy();
        p.user.addProperty("hid", o.get("hid").getAsString());
        return p;
    }

    /** A new post by the signed-in user, with the uploaded images named in imgIds ("a,b,c"). */
    private Post post(Req req, String content, String imgIds) {
        Account account = req.account();
        Post p = new Post(String.valueOf(nextId++));
        p.content = content == null ? "" : content;
        p.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(s.now()));
        JsonObject profile = account.profile;
        JsonObject user = new JsonObject();
        user.add("nickName", profile.has("nickname") ? profile.get("nickname") : profile.get("username"));
        user.add("icon", profile.get("icon"));
        user.addProperty("hid", account.id);
        user.addProperty("service", false);
        p.user = user;
        if (imgIds != null && !imgIds.trim().isEmpty()) {
            for (String id : imgIds.split(",")) {
                String url = images.get(id.trim());
                if (url == null) {
                    throw new Fail("图片不存在：" + id);
                }
                p.images.add(url);
            }
        }
        return p;
    }

    /** One QuestionPage / ReplyPage item; title and answerCount only for questions. */
    private static JsonObject row(Post p, boolean question) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        if (question) {
            o.addProperty("title", p.title);
            o.addProperty("seq", p.seq);
            o.addProperty("answerCount", p.kids.size());
        } else {
            o.addProperty("replyCount", p.kids.size());
        }
        o.addProperty("content", p.content);
        o.addProperty("createTime", p.createTime);
        JsonArray imgs = new JsonArray();
        for (String url : p.images) {
            imgs.add(url);
        }
        o.add("images", imgs);
        o.add("user", p.user);
        return o;
    }

    /** The page of posts that req asks for, as QuestionPage / ReplyPage rows. */
    private static JsonObject page(Req req, List<Post> all, boolean question) {
        JsonArray rows = new JsonArray();
        for (Post p : all) {
            rows.add(row(p, question));
        }
        return pageOf(rows, BeeServer.page(req), PAGE_SIZE);
    }

    /** Newest first (by time, then id), top questions (seq > 0) before the rest. */
    private static List<Post> newestFirst(List<Post> posts, boolean topFirst) {
        List<Post> sorted = new ArrayList<>(posts);
        sorted.sort((a, b) -> {
            if (topFirst && a.seq != b.seq) {
                return Integer.compare(b.seq, a.seq);
            }
            int byTime = b.createTime.compareTo(a.createTime);
            return byTime != 0 ? byTime : Integer.compare(Integer.parseInt(b.id), Integer.parseInt(a.id));
        });
        return sorted;
    }

    // ---- questions ----

    private Object list(Req req) {
        req.account();
        String search = req.param("search");
        List<Post> found = new ArrayList<>();
        for (Post q : questions) {
            if (search == null || q.title.toLowerCase().contains(search.trim().toLowerCase())) {
                found.add(q);
            }
        }
        return ok(page(req, newestFirst(found, true), true));
    }

    private Object ask(Req req) {
        String title = req.require("title", "请输入问题");
        Post q = post(req, req.param("content"), req.param("imgIds"));
        q.title = title;
        questions.add(q);
        return ok(q.id);
    }

    /** image = Base64 of a picture; answers the new image's id (its URL goes into the posts that name it). */
    private Object image(Req req) {
        req.account();
        String id = "img" + (images.size() + 1);
        images.put(id, s.storeFile(req.picture("image"), ".jpg"));
        return ok(id);
    }

    // ---- answers and replies ----

    private Post question(String id) {
        for (Post q : questions) {
            if (q.id.equals(id)) {
                return q;
            }
        }
        throw new Fail("问题不存在");
    }

    private Post answerOf(String id) {
        Post a = id == null ? null : answers.get(id);
        if (a == null) {
            throw new Fail("回答不存在");
        }
        return a;
    }

    private Object answerList(Req req) {
        req.account();
        return ok(page(req, newestFirst(question(req.param("topic")).kids, false), false));
    }

    private Object answer(Req req) {
        Post q = question(req.param("topicId"));
        Post a = post(req, req.require("content", "请输入回答"), req.param("imgIds"));
        q.kids.add(a);
        answers.put(a.id, a);
        return ok(a.id);
    }

    /** Replies oldest first, as a conversation reads. */
    private Object replyList(Req req) {
        req.account();
        return ok(page(req, answerOf(req.param("answer")).kids, false));
    }

    private Object reply(Req req) {
        Post a = answerOf(req.param("answerId"));
        Post r = post(req, req.require("content", "请输入回复内容"), null);
        a.kids.add(r);
        return ok(r.id);
    }
}
