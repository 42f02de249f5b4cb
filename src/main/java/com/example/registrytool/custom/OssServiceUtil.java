package com.example.registrytool.custom;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The image uploader that ParamConstant.ossServiceUtil holds (set up by the screens'
 * initOssService). No cloud storage client is served, so each image goes over HTTP to the
 * backend's image storage (POST base + "image/upload" with the file's bytes), which answers with
 * the name it keeps the image under; the screens send those names on to the backend. Every method
 * blocks (call it off the main thread) and gives "" when an upload fails. Cells whose property
 * contains "默认" are the add-photo placeholder and are not uploaded.
 */
public class OssServiceUtil {

    private final String baseUrl;

    /**
     * @param baseUrl the backend's base address, as the app's requests use it
     */
    public OssServiceUtil(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Uploads the photos of a mark; the stored names joined by "," (sent as they are).
     */
    public String upFile(List<ImageInfo> images) {
        String names = upRegisterFile(images);
        return names.isEmpty() ? "" : names.substring(0, names.length() - 1);
    }

    /**
     * Uploads the photos of a registration; each stored name followed by "," (the form drops the
     * last character before sending).
     */
    public String upRegisterFile(List<ImageInfo> images) {
        StringBuilder names = new StringBuilder();
        for (ImageInfo image : images) {
            if (image.getProperty() != null && image.getProperty().contains("默认")) {
                continue;
            }
            String name = upload(new File(String.valueOf(image.getImagePathOrResId())));
            if (name.isEmpty()) {
                return "";
            }
            names.append(name).append(',');
        }
        return names.toString();
    }

    /**
     * Uploads one picture (the admin's head picture); its stored name.
     */
    public String upFileCover(String path) {
        return path == null ? "" : upload(new File(path));
    }

    private String upload(File file) {
        HttpURLConnection connection = null;
        try {
            byte[] bytes = read(file);
            String type = URLConnection.guessContentTypeFromName(file.getName());
            connection = (HttpURLConnection) new URL(baseUrl + "image/upload?name="
                    + URLEncoder.encode(file.getName(), "UTF-8")).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", type == null ? "image/jpeg" : type);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(bytes);
            }
            String answer;
            try (InputStream in = connection.getInputStream()) {
                answer = new String(readAll(in), StandardCharsets.UTF_8);
            }
            JSONObject json = JSON.parseObject(answer);
            if (json == null || json.getIntValue("code") != 0 || json.getJSONObject("data") == null) {
                return "";
            }
            String name = json.getJSONObject("data").getString("name");
            return name == null ? "" : name;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static byte[] read(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return readAll(in);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) != -1; ) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }
}
