/*
 * Part of the back-end stand-in (see BeeServer): health data from devices. bee-svr/typeFiltrate/insertCommonHealthData
 * keeps the readings a user uploads (form param = the app's DeviceData JSON); bee-svr/reportapi/
 * getTypeInfoListByCustomerIdAndName answers that user's readings of one name, newest first. bh-bp-service/bindDevice
 * binds a blood-pressure monitor by its code (the monitors the back end knows: resources/bp-devices.json) and keeps
 * whose it is; a monitor bound to another user answers 6012 unless forceBind is 2.
 */
package com.obdania.bee.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.obdania.bee.server.BeeServer.Account;
import com.obdania.bee.server.BeeServer.Fail;
import com.obdania.bee.server.BeeServer.Req;
import static com.obdania.bee.server.BeeServer.ok;

class HealthApi {

    static final int BOUND_TO_OTHER = 6012;
    static final String FORCE_BIND = "2";

    private final BeeServer s;
    private final JsonObject bpDevices;
    /** account id -> uploaded readings, oldest first */
    private final Map<String, List<JsonObject>> readings = new HashMap<>();
    /** BP monitor code -> account id it is bound to */
    private final Map<String, String> bpBound = new HashMap<>();

    HealthApi(BeeServer server) {
        this.s = server;
        bpDevices = BeeServer.content("bp-devices.json");
        s.route("POST", "bee-svr/typeFiltrate/insertCommonHealthData", this::insert);
        s.route("POST", "bee-svr/reportapi/getTypeInfoListByCustomerIdAndName", this::byName);
        s.route("GET", "bh-bp-service/bindDevice", this::bindBp);
    }

    /** param = {dataFlag, data: [{addTime, dataType, deviceId, deviceName, textResult, textType, unit, typeName}]} */
    private Object insert(Req req) {
        Account account = req.account();
        JsonObject param;
        try {
            param = new JsonParser().parse(req.require("param", "数据不能为空")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw e instanceof Fail ? (Fail) e : new Fail("数据格式错误");
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : param.getAsJsonArray("data")) {
            JsonObject item = e.getAsJsonObject();
            if (text(item, "typeName") == null || text(item, "textResult") == null) {
                throw new Fail("数据格式错误");
            }
            items.add(item);
        }
        if (items.isEmpty()) {
            throw new Fail("数据不能为空");
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(s.now()));
        List<JsonObject> kept = readings.computeIfAbsent(account.id, k -> new ArrayList<>());
        for (JsonObject item : items) {
            JsonObject o = new JsonObject();
            o.addProperty("customerId", account.id);
            o.addProperty("name", text(item, "typeName"));
            o.addProperty("textResult", text(item, "textResult"));
            o.addProperty("unit", text(item, "unit"));
            o.addProperty("textType", text(item, "textType"));
            o.addProperty("dataSource", text(item, "deviceName"));
            o.addProperty("updateTime", text(item, "addTime") == null ? now : text(item, "addTime"));
            kept.add(o);
        }
        return ok(null);
    }

    /** The user's readings named name, newest first (ServiceWeightData.data). */
    private Object byName(Req req) {
        Account account = req.account();
        String name = req.require("name", "参数错误");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : readings.getOrDefault(account.id, new ArrayList<>())) {
            if (name.equals(text(o, "name"))) {
                out.add(0, o);
            }
        }
        return ok(out);
    }

    /** customerId, qrcode (the monitor's code), forceBind; data = {deviceName, deviceId} (BPDevice). */
    private Object bindBp(Req req) {
        String customer = req.require("customerId", "请先登录");
        String code = req.require("qrcode", "设备码不能为空");
        if (!s.accounts.containsKey(customer)) {
            throw new Fail("用户不存在");
        }
        if (!bpDevices.has(code)) {
            throw new Fail("无效的设备码");
        }
        JsonObject device = new JsonObject();
        device.addProperty("deviceName", bpDevices.get(code).getAsString());
        device.addProperty("deviceId", code);
        String owner = bpBound.get(code);
        if (owner != null && !owner.equals(customer) && !FORCE_BIND.equals(req.param("forceBind"))) {
            JsonObject o = BeeServer.fail(BOUND_TO_OTHER, "该设备已被其他账号绑定");
            o.add("data", device);
            return o;
        }
        bpBound.put(code, customer);
        return ok(device);
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? null : e.getAsString();
    }
}
