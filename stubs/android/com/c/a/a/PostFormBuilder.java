// Stands in for the OkHttp request wrapper's POST builder: url, form fields, a field map and file parts.
package com.c.a.a;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PostFormBuilder {
    String url;
    final Map<String, String> params = new LinkedHashMap<>();
    final List<MultipartBody.Part> files = new ArrayList<>();

    /** url */
    public PostFormBuilder a(String url) {
        this.url = url;
        return this;
    }

    /** addParams */
    public PostFormBuilder a(String key, String value) {
        params.put(key, value);
        return this;
    }

    /** params */
    public PostFormBuilder a(Map<String, String> map) {
        params.putAll(map);
        return this;
    }

    /** addFile: a multipart part named name, sent as filename */
    public PostFormBuilder a(String name, String filename, File file) {
        String type = URLConnection.guessContentTypeFromName(filename);
        MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
        files.add(MultipartBody.Part.createFormData(name, filename, RequestBody.create(mediaType, file)));
        return this;
    }

    /** build */
    public RequestCall a() {
        return new RequestCall(this);
    }
}
