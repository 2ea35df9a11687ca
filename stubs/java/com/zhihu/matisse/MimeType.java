// Stand-in for Matisse 0.5.x (not served; image picker): image types and their file extensions.
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Locale;
import java.util.Set;

public enum MimeType {
    JPEG("jpg", "jpeg"), PNG("png"), GIF("gif"), BMP("bmp"), WEBP("webp");

    private final String[] mExtensions;

    MimeType(String... extensions) {
        mExtensions = extensions;
    }

    public static Set<MimeType> ofImage() {
        return EnumSet.of(JPEG, PNG, GIF, BMP, WEBP);
    }

    /** 文件名的扩展名是否属于此类型 */
    public boolean matches(String fileName) {
        String name = fileName.toLowerCase(Locale.US);
        for (String ext : mExtensions) {
            if (name.endsWith("." + ext)) return true;
        }
        return false;
    }
}
