/*
 * Static helper that copies an input stream to a file path in 8192-byte chunks and returns the
 * file.
 */
package com.caltavio.ark.network.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes a downloaded stream to a file.
 */
public class FileUtil {

    /**
     * Copies the stream into filePath (creating its folder, replacing an old file) and closes it.
     */
    public static File writeFile(String filePath, InputStream inputStream) throws IOException {
        File file = new File(filePath);
        File dir = file.getParentFile();
        // Missing parent folders are created first, because FileOutputStream cannot create them.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // Try-with-resources closes both streams even when a read or write throws;
        // FileOutputStream truncates any existing file first.
        try (InputStream in = inputStream; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
        return file;
    }
}
