/*
 * Part of the back-end stand-in (see BeeServer): what the app's web screens call. The H5 host's static files
 * (h5/<dir>/<file>, from resources/h5: the pages the app and the authored content open, their pictures, the report
 * PDFs the PDF screen downloads, a default avatar) and the photo upload of the
 * H5 pages (bee-appsvr-report/common/mutiFileUpload), which keeps the files and answers with their URLs.
 */
package com.obdania.bee.server;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import com.obdania.bee.server.BeeServer.Part;
import com.obdania.bee.server.BeeServer.Raw;
import com.obdania.bee.server.BeeServer.Req;
import static com.obdania.bee.server.BeeServer.ok;

class WebApi {

    private final BeeServer s;

    WebApi(BeeServer server) {
        this.s = server;
        s.route("GET", "h5/{dir}/{name}", this::h5File);
        s.route("POST", "bee-appsvr-report/common/mutiFileUpload", this::upload);
    }

    private Object h5File(Req req) throws IOException {
        String name = req.pathVar("name");
        try (InputStream in = WebApi.class.getResourceAsStream("/h5/" + req.pathVar("dir") + "/" + name)) {
            if (in == null) {
                return null;
            }
            String type = name.endsWith(".pdf") ? "application/pdf" : name.endsWith(".html") ? "text/html; charset=utf-8"
                    : name.endsWith(".png") ? "image/png" : "application/octet-stream";
            return new Raw(in.readAllBytes(), type);
        }
    }

    /** Multipart parts named "file"; data = the URLs the files are served at, one per file, in order. */
    private Object upload(Req req) {
        List<String> urls = new ArrayList<>();
        for (Part part : req.files) {
            String name = part.filename == null ? "" : part.filename;
            urls.add(s.storeFile(part.bytes, name.contains(".") ? name.substring(name.lastIndexOf('.')) : ""));
        }
        if (urls.isEmpty()) {
            throw new BeeServer.Fail("请选择图片");
        }
        return ok(urls);
    }
}
