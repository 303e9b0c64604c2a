package com.belrilix.app.services.ui.chat.util;

import java.io.File;

public class FileInfoUtils {

    public static String getFileName(String path) {
        return new File(path).getName();
    }

    /** Size in bytes, 0 when the file does not exist. */
    public static long getFileSize(String path) {
        return new File(path).length();
    }
}
