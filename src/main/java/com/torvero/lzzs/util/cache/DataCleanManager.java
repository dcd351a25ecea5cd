package com.torvero.lzzs.util.cache;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * Sizes and empties the app's cache and data folders.
 */
public class DataCleanManager {

    /**
     * Total bytes of the files under file (0 when it does not exist).
     */
    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        File[] files = file.listFiles();
        if (files == null) return file.isFile() ? file.length() : 0;
        for (File child : files) {
            size += child.isDirectory() ? getFolderSize(child) : child.length();
        }
        return size;
    }

    /**
     * size in bytes as text with two decimals, e.g. "512.00B", "1.50KB", "3.25MB", "1.00GB".
     */
    public static String getFormatSize(double size) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return new BigDecimal(size).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }

    /**
     * Deletes everything under filePath, and the folder itself when deleteThisPath is true.
     */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        if (filePath == null || filePath.length() == 0) return;
        File file = new File(filePath);
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                deleteFolderFile(child.getAbsolutePath(), true);
            }
        }
        if (deleteThisPath || !file.isDirectory()) {
            file.delete();
        }
    }

    /**
     * Empties the app's internal and external cache, databases and files, then the given folders.
     */
    public static void cleanApplicationData(Context context, String... filepath) {
        deleteFolderFile(context.getCacheDir().getPath(), false);
        if (context.getExternalCacheDir() != null) {
            deleteFolderFile(context.getExternalCacheDir().getPath(), false);
        }
        deleteFolderFile(context.getFilesDir().getParent() + "/databases", false);
        deleteFolderFile(context.getFilesDir().getPath(), false);
        for (String path : filepath) {
            deleteFolderFile(path, false);
        }
    }
}
