/*
 * Measures and clears the app's cache. getTotalCacheSize walks the internal cache directory, and
 * also the external one when external storage is mounted. It sums file lengths through the
 * recursive getFolderSize and turns the byte count into text with getFormatSize. clearAllCache
 * removes the same directories depth-first through deleteDir and, only while external storage is
 * mounted, also drops the two WebView databases. The class keeps no state, and each method works
 * from the Context or File it is given.
 */
package com.xuexiang.myring.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 整体控制缓存的类 1）获取缓存 2）清除缓存
 *
 */
public class MyDataCleanManager
{

    /**
     * 获取缓存大小
     */
    public static String getTotalCacheSize(Context context) throws Exception
    {
        // The internal cache is always counted; getFolderSize returns 0 instead of throwing if the
        // directory cannot be listed.
        long cacheSize = getFolderSize(context.getCacheDir());

        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED))
        {
            // getExternalCacheDir can give null; getFolderSize then catches the exception from
            // listing it and adds 0.
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    /**
     * 清除所有缓存
     */
    public static void clearAllCache(Context context)
    {
        // deleteDir's boolean is ignored, so a partial delete is not reported to the caller.
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED))
        {
            // The WebView databases are removed only inside this mounted check, so with no
            // external storage they are kept.
            deleteDir(context.getExternalCacheDir());
            context.deleteDatabase("webview.db");
            context.deleteDatabase("webviewCache.db");
        }
    }

    /**
     * 递归删除
     *
     * @param dir
     *            需要删除的文件夹目录
     */
    private static boolean deleteDir(File dir)
    {
        // Children are deleted before their directory because File.delete only removes an empty
        // directory; a plain file skips the loop and is deleted directly.
        if (dir != null && dir.isDirectory())
        {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++)
            {
                boolean success = deleteDir(new File(dir, children[i]));

                if (!success)
                {
                    // Stops at the first child that cannot be deleted, leaving later siblings and
                    // this directory in place.
                    return false;
                }
            }
        }
        // A null dir yields false without any file call.
        return dir != null && dir.delete();
    }

    /**
     * 为了准确显示文件的大小
     */
    private static String getFormatSize(double size)
    {
        // Each unit is tried in turn by dividing by 1024. For example, 1536 bytes gives kiloByte
        // 1.5 and megaByte below 1, so the result is 1.50KB.
        double kiloByte = (size / 1024);
        if (kiloByte < 1)
        {
            // Below 1024 bytes the raw double is concatenated, so 512 prints as 512.0Byte.
            return size + "Byte";
        }

        double megaByte = (kiloByte / 1024);

        if (megaByte < 1)
        {
            // Double.toString hands BigDecimal the short decimal form, which is then rounded
            // half-up to two places.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString()
                    + "KB";
        }

        double gigaByte = (megaByte / 1024);
        if (gigaByte < 1)
        {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString()
                    + "MB";
        }


        double teraBytes = (gigaByte / 1024);
        if (teraBytes < 1)
        {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString()
                    + "GB";
        }
        // Anything of 1024 GB or more lands here, built straight from the double rather than from
        // its string form.
        BigDecimal result4 = new BigDecimal(teraBytes);

        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }


    /**
     * 获取文件夹大小
     *
     * @param file
     *            File实例
     * @return long 单位为字节
     */
    private static long getFolderSize(File file) throws Exception
    {
        long size = 0;
        try
        {
            // If listing fails, the exception is caught below and the size summed so far is
            // returned. Nested calls catch their own failures, so one unreadable subfolder adds 0
            // without discarding its siblings.
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++)
            {
                if (fileList[i].isDirectory())
                {
                    size = size + getFolderSize(fileList[i]);

                }
                else
                {
                    size = size + fileList[i].length();

                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return size;
    }



}
