/*
 * Splits a URL's query string into a map of decoded names and values. Everything before the first
 * '?' and after the first '#' is ignored.
 */
package com.eltator.gamesdk.utils;

import android.text.TextUtils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 取出链接的查询参数
 */
public class UrlUtil {

    public static class UrlEntity {
        /** 查询参数（已解码） */
        public Map<String, String> params;
    }

    /**
     * @return 查询参数；url 为空时为 null
     */
    public static UrlEntity parse(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        UrlEntity entity = new UrlEntity();
        entity.params = new HashMap<>();
        // Limit 2 splits at the first '?' only, so a later '?' stays inside a value.
        String[] parts = url.trim().split("\\?", 2);
        if (parts.length < 2) {
            return entity;
        }
        String query = parts[1];
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            // Splitting at the first '=' keeps values that contain '='.
            // "a.com/p?x=1&y=a%3Db&z#top" gives x=1, y=a=b, and z with an empty value. A repeated
            // name keeps its last value.
            String[] kv = pair.split("=", 2);
            entity.params.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
        }
        return entity;
    }

    private static String decode(String s) {
        try {
            // URLDecoder also turns '+' into a space. A broken escape such as "%zz" throws, and
            // the raw text is kept instead.
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }
}
