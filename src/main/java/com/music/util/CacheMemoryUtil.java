/*
 * Reports storage sizes through StatFs, each computed as a block count times the block size. It
 * covers the internal data partition and, when mounted, external storage. External queries first
 * check isSDCardEnable and return a sentinel value instead when storage is not mounted.
 * isHasCacheMemory builds on the internal free-space figure.
 */
package com.music.util;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * 获取APP剩余内存
 */
@SuppressWarnings("deprecation")
public class CacheMemoryUtil {

    /**
     * 获取内存总容量
     */
    public static long getTotalInternalMemorySize() {
        File root = Environment.getDataDirectory();
        StatFs sf = new StatFs(root.getPath());
        // blockSize and totalBlocks are held as long, so the product is computed in long. For
        // example, 4096 × 3,000,000 = 12,288,000,000, which would overflow an int.
        long blockSize = sf.getBlockSize();
        long totalBlocks = sf.getBlockCount();
        return totalBlocks * blockSize;
    }

    /**
     * 获取可用容量
     */
    public static long getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    /**
     * 返回SDCard是否可用
     */
    public static boolean isSDCardEnable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 获取SDCard总容量
     */
    public static long getTotalExternalMemorySize() {
        if (isSDCardEnable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            return totalBlocks * blockSize;
        } else {
            // -1 signals that no external storage is mounted; callers must test for it before
            // treating the value as a size.
            return -1;
        }
    }

    /**
     * 返回SDCard的路径
     */
    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }

    /**
     * 获取SDCard剩余存储空间
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static String getFreeSpace() {
        if (isSDCardEnable()) {
            StatFs stat = new StatFs(getSDCardPath());
            long availableBlocks = stat.getAvailableBlocksLong();
            long blockSize = stat.getBlockSizeLong();
            // The result is in kilobytes, as a decimal string. For example, 1,000,000 available
            // blocks × 4096 bytes / 1024 gives "4000000". The getXxxLong calls need API 18, hence
            // the TargetApi marker.
            return String.valueOf(availableBlocks * blockSize / 1024);

        }
        // Callers get this text instead of a number when storage is not mounted, so parse the
        // result only after checking for it.
        return "sdcard unable!";
    }

    public static boolean isHasCacheMemory() {
        // The comparison is in bytes and strict, so exactly 20971520 free bytes gives false.
        return getAvailableInternalMemorySize() > 20971520;
    }
}
