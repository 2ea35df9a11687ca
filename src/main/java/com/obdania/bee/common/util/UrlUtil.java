package com.obdania.bee.common.util;

public class UrlUtil {
    /**
     * Returns "" when the key is absent or anything throws, including a null url.
     */
    public static String getValueByName(String url, String key) {
        try {
            String value = "";
            // With no '?', indexOf gives -1 and the whole url is treated as the query.
            String queryStr = url.substring(url.indexOf("?") + 1);
            String[] qry_arr = queryStr.split("&");
            for (String param : qry_arr) {
                // Takes the first pair whose name is key and returns what follows "key="; "id=7"
                // gives "7".
                if (param.startsWith(key + "=")) {
                    value = param.substring(key.length() + 1);
                    break;
                }
            }
            return value;
        } catch (Exception ex) {
            return "";
        }
    }
}
