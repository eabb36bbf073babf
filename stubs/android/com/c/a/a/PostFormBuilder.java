// Stands in for the OkHttp request wrapper's POST builder: url, form fields, a field map and file parts.
package com.c.a.a;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PostFormBuilder {
    String url;
    final Map<String, String> params = new LinkedHashMap<>();
    final List<Object[]> files = new ArrayList<>();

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
        files.add(new Object[]{name, filename, file});
        return this;
    }

    /** build */
    public RequestCall a() {
        return new RequestCall(this);
    }
}
