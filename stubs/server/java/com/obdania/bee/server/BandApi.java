/*
 * Part of the back-end stand-in (see BeeServer): the band maker's cloud that the band SDK (ClingNetWorkService, base URL
 * from the cling.server setting) asks for firmware. The released firmware is authored content
 * (resources/band-firmware.json); firmware/latest answers the newest release (of the model, if given) in the SDK
 * cloud's envelope {status_code, data:{version, url}}, and firmware/<version>.bin serves its image, whose first line is
 * the version the band reports after the upgrade.
 */
package com.obdania.bee.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import com.obdania.bee.server.BeeServer.Raw;
import com.obdania.bee.server.BeeServer.Req;

class BandApi {

    private final Iterable<JsonElement> releases;

    BandApi(BeeServer s) {
        releases = BeeServer.content("band-firmware.json").getAsJsonArray("releases");
        s.route("GET", "firmware/latest", this::latest);
        s.route("GET", "firmware/{name}", this::image);
    }

    private Object latest(Req req) {
        String model = req.param("model");
        JsonObject newest = null;
        for (JsonElement e : releases) {
            JsonObject r = e.getAsJsonObject();
            if ((model == null || model.equals(r.get("model").getAsString()))
                    && (newest == null || compare(r.get("version").getAsString(), newest.get("version").getAsString()) > 0)) {
                newest = r;
            }
        }
        JsonObject reply = new JsonObject();
        if (newest == null) {
            reply.addProperty("status_code", "404");
            return reply;
        }
        JsonObject data = new JsonObject();
        data.addProperty("version", newest.get("version").getAsString());
        data.addProperty("url", "firmware/" + newest.get("version").getAsString() + ".bin");
        reply.addProperty("status_code", "200");
        reply.add("data", data);
        return reply;
    }

    private Object image(Req req) {
        String name = req.pathVar("name");
        for (JsonElement e : releases) {
            JsonObject r = e.getAsJsonObject();
            String version = r.get("version").getAsString();
            if (name.equals(version + ".bin")) {
                byte[] head = (version + "\n").getBytes(StandardCharsets.US_ASCII);
                byte[] image = Arrays.copyOf(head, Math.max(head.length, r.get("size").getAsInt()));
                for (int i = head.length; i < image.length; i++) {
                    image[i] = (byte) (i * 31 + version.hashCode());
                }
                return new Raw(image, "application/octet-stream");
            }
        }
        return null;
    }

    /** "1.310" > "1.301": numeric parts compared in turn */
    static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.parseInt(i < x.length ? x[i] : "0") - Integer.parseInt(i < y.length ? y[i] : "0");
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }
}
