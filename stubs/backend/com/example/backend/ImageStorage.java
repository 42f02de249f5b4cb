package com.example.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Part of the stand-in for the app's REST backend (which can't be had): the image storage that
 * takes the place of the cloud object store the app's uploader (custom.OssServiceUtil) wrote to.
 * <ul>
 * <li>POST image/upload?name=fileName, the body being the image's bytes: keeps them under a new
 *     name (a random one with the file's extension) and answers
 *     {"code":0,"msg":"上传成功","data":{"name":name,"url":url}}; an empty body is refused (code 1).</li>
 * <li>GET image/{name}: the bytes with the Content-Type they came with; HTTP 404 when unknown.</li>
 * <li>A new district's cover is a plain placeholder picture (district-cover.png beside this file),
 *     kept once under that name.</li>
 * </ul>
 * The images are the records of table "image" (name, contentType, bytes, createTime), so reset()
 * drops them with the rest. The app hands the stored names to the other endpoints; those give
 * them back as addresses with {@link #url}, so that the app can load them.
 */
public final class ImageStorage {

    public static final String PATH = "image/";
    private static final String UPLOAD = "upload";
    private static final String DISTRICT_COVER = "district-cover.png";

    private ImageStorage() {
    }

    static void register(RegistryBackend backend) {
        backend.routeRaw(PATH, exchange -> serve(backend, exchange));
    }

    /**
     * The full address of a stored image on this server, for an answer to the app. Several names
     * joined by "," give their addresses joined the same way; a part that is an address already
     * stays as it is; null or "" gives "".
     */
    public static String url(RegistryBackend backend, String names) {
        if (names == null || names.isEmpty()) {
            return "";
        }
        StringBuilder urls = new StringBuilder();
        for (String name : names.split(",")) {
            if (urls.length() > 0) {
                urls.append(',');
            }
            urls.append(name.startsWith("http") ? name : backend.baseUrl() + PATH + name);
        }
        return urls.toString();
    }

    /** The address of the placeholder cover of a new district (a plain picture), kept once. */
    static String districtCover(RegistryBackend backend) {
        String name = DISTRICT_COVER;
        if (backend.store().first("image", record -> name.equals(record.getString("name"))) == null) {
            try (InputStream in = ImageStorage.class.getResourceAsStream(name)) {
                backend.store().insert("image", Store.record("name", name, "contentType", "image/png",
                        "bytes", in.readAllBytes(), "createTime", RegistryBackend.now()));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return url(backend, name);
    }

    private static void serve(RegistryBackend backend, HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring((RegistryBackend.BASE_PATH + PATH).length());
        if (path.equals(UPLOAD) && exchange.getRequestMethod().equals("POST")) {
            upload(backend, exchange);
            return;
        }
        String name = URLDecoder.decode(path, StandardCharsets.UTF_8);
        JSONObject image = backend.store().first("image", record -> name.equals(record.getString("name")));
        if (image == null) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        byte[] bytes = (byte[]) image.get("bytes");
        exchange.getResponseHeaders().set("Content-Type", image.getString("contentType"));
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void upload(RegistryBackend backend, HttpExchange exchange) throws IOException {
        byte[] bytes = exchange.getRequestBody().readAllBytes();
        JSONObject answer;
        if (bytes.length == 0) {
            answer = Store.record("code", Fail.REFUSED, "msg", "图片为空");
        } else {
            String name = UUID.randomUUID().toString().replace("-", "") + extension(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            backend.store().insert("image", Store.record("name", name,
                    "contentType", type == null ? "application/octet-stream" : type,
                    "bytes", bytes, "createTime", RegistryBackend.now()));
            answer = Store.record("code", 0, "msg", "上传成功",
                    "data", Store.record("name", name, "url", url(backend, name)));
        }
        byte[] text = JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, text.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(text);
        }
    }

    /** The extension of the query's file name ("name=IMG_1.jpg" gives ".jpg"), else ".jpg". */
    private static String extension(String query) {
        String fileName = query != null && query.startsWith("name=")
                ? URLDecoder.decode(query.substring("name=".length()), StandardCharsets.UTF_8) : "";
        int dot = fileName.lastIndexOf('.');
        String extension = dot < 0 ? "" : fileName.substring(dot).toLowerCase();
        return extension.matches("\\.[a-z0-9]{1,5}") ? extension : ".jpg";
    }
}
