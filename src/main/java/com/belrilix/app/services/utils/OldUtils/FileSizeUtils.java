/*
 * Sums file sizes under a directory and formats a byte count as text. getDirectorySize recurses
 * into subdirectories and adds each file's length. It skips any path whose absolute form maps to a
 * non-null value in skipDrs. formatFileSize works on its own.
 */
package com.belrilix.app.services.utils.OldUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Map;

/**
 * 获取指定文件夹内所有文件大小的和
 */
public class FileSizeUtils {


    //    统计所有文件的大小
    public static long getDirectorySize(File f, Map<String, String> skipDrs) {
        long size = 0;
        // This check at entry covers the starting directory and every subdirectory reached by
        // recursion.
        if (skipDrs != null && skipDrs.get(f.getAbsolutePath()) != null) {
            return 0;
        }
        File flist[] = f.listFiles();
        // listFiles gives null when f is not a readable directory, so a plain file passed in
        // counts as 0.
        if (flist == null) {
            return size;
        }
        for (int i = 0; i < flist.length; i++) {

            if (flist[i].isDirectory()) {
                size = size + getDirectorySize(flist[i], skipDrs);

            } else {
                if (skipDrs != null && skipDrs.get(flist[i].getAbsolutePath()) != null) {
                    continue;
                }
                size = size + flist[i].length();
            }
        }
        return size;
    }

    /**
     * 转换文件大小,返回MB或者KB或GB
     */
    public static String formatFileSize(long fileSize) {
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        String wrongSize = "0B";
        // Zero gets fixed text because the "#.00" pattern would print ".00B" for it.
        if (fileSize == 0) {
            return wrongSize;
        }
        // The limits are 1024, 1024² and 1024³ bytes. For example, 1536 gives 1536 / 1024 = 1.5,
        // printed as "1.50KB".
        if (fileSize < 1024) {
            fileSizeString = df.format((double) fileSize) + "B";
        } else if (fileSize < 1048576) {
            fileSizeString = df.format((double) fileSize / 1024) + "KB";
        } else if (fileSize < 1073741824) {
            fileSizeString = df.format((double) fileSize / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileSize / 1073741824) + "GB";
        }
        return fileSizeString;
    }
}
