/*
 * Part of the back-end stand-in (see BeeServer): the account endpoints under bee-appsvr-account/ and the IM token of
 * bee-svr/rongCloudApi. Sign-up and sign-in by phone, password and SMS code; WeChat sign-in (the stand-in has no
 * WeChat server: the auth code the app sends names the WeChat user); tokens; profile, avatar, phone and password.
 */
package com.obdania.bee.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

import com.obdania.bee.server.BeeServer.Account;
import com.obdania.bee.server.BeeServer.Fail;
import com.obdania.bee.server.BeeServer.Req;
import com.obdania.bee.server.BeeServer.Token;
import static com.obdania.bee.server.BeeServer.ok;

class AccountApi {

    private static final String A = "bee-appsvr-account/";
    /** The profile fields POST user may set (ApiService.updateUserInfo). */
    private static final String[] PROFILE_FIELDS = {"username", "nickname", "birthland", "marriage", "birthday", "gender", "idNumber"};

    private final BeeServer s;

    AccountApi(BeeServer server) {
        this.s = server;
        s.route("POST", A + "randomcode/regist", this::registCode);
        s.route("POST", A + "randomcode/login", this::loginCode);
        s.route("POST", A + "wechat_bind_code", this::wechatBindCode);
        s.route("POST", A + "regist", this::regist);
        s.route("POST", A + "login", this::login);
        s.route("GET", A + "wechat_bind", this::wechatBind);
        s.route("GET", A + "oauth/refresh_token", this::refreshToken);
        s.route("GET", A + "user/iscomplete", this::isComplete);
        s.route("GET", A + "user", req -> ok(req.account().profile));
        s.route("POST", A + "user", this::updateUser);
        s.route("POST", A + "user/icon", this::icon);
        s.route("POST", A + "changephone/randomcode", this::changePhoneCode);
        s.route("POST", A + "changephone", this::changePhone);
        s.route("POST", A + "changepwd/randomcode", this::changePwdCode);
        s.route("POST", A + "changepwd", this::changePwd);
        s.route("POST", A + "user/healthfile", this::healthFile);
        s.route("GET", A + "user/sns", this::sns);
        s.route("POST", "bee-svr/rongCloudApi/getRongCloud", this::imToken);
    }

    private static String phone(Req req, String name) {
        String phone = req.require(name, "请输入手机号");
        if (!phone.matches("1\\d{10}")) {
            throw new Fail("手机号格式不正确");
        }
        return phone;
    }

    private static void checkPassword(String password) {
        if (password == null || password.length() < 6) {
            throw new Fail("密码至少6位");
        }
    }

    /** LoginData as the app parses it: {token, user, to_bind}. */
    private static JsonObject loginData(Token token, boolean toBind) {
        JsonObject o = new JsonObject();
        o.add("token", token.toJson());
        o.add("user", token.account == null ? null : token.account.profile);
        o.addProperty("to_bind", toBind);
        return o;
    }

    // ---- SMS codes ----

    private Object registCode(Req req) {
        String phone = phone(req, "username");
        if (s.findByPhone(phone) != null) {
            throw new Fail("该手机号已注册，请直接登录");
        }
        s.sendSms("regist", phone);
        return ok(null);
    }

    private Object loginCode(Req req) {
        String phone = phone(req, "username");
        if (s.findByPhone(phone) == null) {
            throw new Fail("该手机号未注册");
        }
        s.sendSms("login", phone);
        return ok(null);
    }

    private Object wechatBindCode(Req req) {
        s.sendSms("wechat_bind", phone(req, "phone"));
        return ok(null);
    }

    // ---- sign-up, sign-in, tokens ----

    private Object regist(Req req) {
        String phone = phone(req, "username");
        String password = req.param("password");
        checkPassword(password);
        if (s.findByPhone(phone) != null) {
            throw new Fail("该手机号已注册，请直接登录");
        }
        s.useSms("regist", phone, req.require("randomcode", "请输入验证码"));
        Account account = s.newAccount(phone, password);
        return ok(loginData(s.issueToken(account, null), false));
    }

    private Object login(Req req) {
        String ptype = req.require("ptype", "登录方式错误");
        String username = req.require("username", "请输入账号");
        String password = req.require("password", "common".equals(ptype) ? "请输入密码" : "请输入验证码");
        if ("2".equals(ptype)) {
            // WeChat: username = app id, password = auth code; the code names the WeChat user
            String wechat = username + "/" + password;
            for (Account a : s.accounts.values()) {
                if (a.wechat.contains(wechat)) {
                    return ok(loginData(s.issueToken(a, null), false));
                }
            }
            return ok(loginData(s.issueToken(null, wechat), true));
        }
        Account account = s.findByPhone(username);
        if (account == null) {
            throw new Fail("用户不存在");
        }
        if ("common".equals(ptype)) {
            if (!account.checkPassword(password)) {
                throw new Fail("密码错误");
            }
        } else if ("rcode".equals(ptype)) {
            s.useSms("login", username, password);
        } else {
            throw new Fail("登录方式错误");
        }
        return ok(loginData(s.issueToken(account, null), false));
    }

    /** Binds the pending WeChat login (Authorization) to the phone, creating the account if needed. */
    private Object wechatBind(Req req) {
        Token pending = req.token();
        if (pending.account != null || pending.wechat == null) {
            throw new Fail("该账号无需绑定");
        }
        String phone = phone(req, "phone");
        s.useSms("wechat_bind", phone, req.require("code", "请输入验证码"));
        Account account = s.findByPhone(phone);
        if (account == null) {
            account = s.newAccount(phone, null);
        }
        account.wechat.add(pending.wechat);
        s.tokens.remove(pending.access);
        return ok(loginData(s.issueToken(account, null), false));
    }

    private Object refreshToken(Req req) {
        String refresh = req.param("refresh_token");
        Token old = null;
        for (Token t : s.tokens.values()) {
            if (t.refresh.equals(refresh)) {
                old = t;
            }
        }
        if (old == null || old.account == null || old.refreshExpiry < s.now()) {
            throw new Fail("登录已过期，请重新登录");
        }
        s.tokens.remove(old.access);
        return ok(s.issueToken(old.account, null).toJson());
    }

    // ---- profile ----

    /** 1 when the fields UserInfoActivity requires are filled (UserInfoPresenter.checkUserInfo's rule). */
    private Object isComplete(Req req) {
        JsonObject p = req.account().profile;
        boolean complete = filled(p, "idNumber") && filled(p, "gender") && !"未知".equals(p.get("gender").getAsString())
                && filled(p, "marriage") && filled(p, "birthday") && filled(p, "username");
        return ok(complete ? 1 : 0);
    }

    private static boolean filled(JsonObject p, String key) {
        JsonElement e = p.get(key);
        return e != null && !e.isJsonNull() && !e.getAsString().isEmpty();
    }

    private Object updateUser(Req req) {
        Account account = req.account();
        for (String key : PROFILE_FIELDS) {
            String value = req.param(key);
            if (value != null) {
                account.profile.addProperty(key, value);
            }
        }
        return ok(account.profile);
    }

    /** icon = Base64 of the image (form field, or a multipart file part); answers the URL it is served at. */
    private Object icon(Req req) {
        Account account = req.account();
        String url = s.storeFile(req.picture("icon"), ".jpg");
        account.profile.addProperty("icon", url);
        return ok(url);
    }

    private Object changePhoneCode(Req req) {
        req.account();
        String phone = phone(req, "phone");
        if (s.findByPhone(phone) != null) {
            throw new Fail("该手机号已被使用");
        }
        s.sendSms("changephone", phone);
        return ok(null);
    }

    private Object changePhone(Req req) {
        Account account = req.account();
        String phone = phone(req, "phone");
        if (s.findByPhone(phone) != null) {
            throw new Fail("该手机号已被使用");
        }
        s.useSms("changephone", phone, req.require("randomcode", "请输入验证码"));
        account.profile.addProperty("phone", phone);
        return ok(null);
    }

    private Object changePwdCode(Req req) {
        Account account = req.account();
        String phone = phone(req, "phone");
        if (!phone.equals(account.phone())) {
            throw new Fail("手机号与账号不符");
        }
        s.sendSms("changepwd", phone);
        return ok(null);
    }

    private Object changePwd(Req req) {
        Account account = req.account();
        String password = req.param("password");
        checkPassword(password);
        s.useSms("changepwd", account.phone(), req.require("randomcode", "请输入验证码"));
        account.password = password;
        return ok(null);
    }

    private Object healthFile(Req req) {
        Account account = req.account();
        account.healthFile.put(req.require("key", "参数错误"), req.require("value", "参数错误"));
        return ok(null);
    }

    /** Name and avatar of user hid (a default picture until one is uploaded), for the IM screens (RongUserInfo). */
    private Object sns(Req req) {
        Account account = s.accounts.get(req.param("hid"));
        if (account == null) {
            throw new Fail("用户不存在");
        }
        JsonObject p = account.profile;
        JsonObject o = new JsonObject();
        o.add("userName", filled(p, "nickname") ? p.get("nickname") : p.get("username"));
        o.addProperty("icon", filled(p, "icon") ? p.get("icon").getAsString() : s.url() + "h5/img/avatar.png");
        return ok(o);
    }

    /** The IM token of the signed-in user, "<account id>@<random>", issued once and then kept. */
    private Object imToken(Req req) {
        Account account = req.account();
        if (account.imToken == null) {
            account.imToken = account.id + "@" + UUID.randomUUID().toString().replace("-", "");
        }
        JsonObject o = new JsonObject();
        o.addProperty("token", account.imToken);
        return ok(o);
    }
}
