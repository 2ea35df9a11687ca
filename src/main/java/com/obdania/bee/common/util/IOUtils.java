/*
 * Reads an entire InputStream into one in-memory byte array.
 */
package com.obdania.bee.common.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class IOUtils {

    public IOUtils() {
    }

    /**
     * 将字节流转化为字节数组
     */
    public static byte[] toByteArray(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] temp = new byte[100];
        byte[] content;
        // Reads up to 100 bytes per pass until read returns a value below 1, which is -1 at end of
        // stream; input is left open for the caller to close.
        for(int i = 0; (i = input.read(temp, 0, temp.length)) > 0; content = temp) {
            output.write(temp, 0, i);
        }
        content = output.toByteArray();
        return content;
    }
}
