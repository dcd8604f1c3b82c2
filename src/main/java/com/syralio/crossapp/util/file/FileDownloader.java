/*
 * Streams an HttpURLConnection body into a file with progress callbacks, empties a directory tree,
 * and copies a bundled asset into a folder. download and copyAsset report exceptions to
 * CrashReport and signal failure by returning null or false instead of throwing. download and
 * deleteRecursively are static and need no instance. copyAsset uses the Context given to the
 * constructor to reach the assets.
 */
package com.syralio.crossapp.util.file;

import android.content.Context;
import android.content.res.AssetManager;

import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public class FileDownloader {

    Context context;

    public FileDownloader(Context context) {
        this.context = context;
    }

    /**
     * Reading the input stream is what sends the request, so a connection failure returns null
     * before any file is created. dirPath must already exist.
     */
    public static File download(String dirPath, String fileName, HttpURLConnection con, ProgressListener listener){
        InputStream in = null;

        int total = 0;
        try {
            in = con.getInputStream();
            // getContentLength gives -1 when the length is unknown, and that -1 is passed
            // unchanged to every progress call as total.
            total = con.getContentLength();
        } catch (IOException e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
            return null;
        }
        File file = null;

        FileOutputStream out = null;
        try {
            file = new File(dirPath, fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
            out = new FileOutputStream(file);
            // Progress fires once per read with the running sum. For a 70,000-byte body read in
            // full 32 KiB chunks, current goes 32768, 65536, then 70000.
            byte[] buffer = new byte[32*1024];
            int len = 0;
            int current = 0;
            while ((len = in.read(buffer)) != -1) {
                current += len;
                out.write(buffer, 0, len);
                if(listener!=null){
                    listener.onProgress(total, current);
                }
            }
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
            return null;
        } finally {
            try {
                in.close();
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * 删除文件夹或文件夹中文件
     */
    public static void deleteRecursively(String path) {
        // Only the contents go: the directory at path itself is kept, and a path naming a plain
        // file does nothing.
        File f = new File(path);
        if (f.isDirectory()) {
            File child[] = f.listFiles();
            // listFiles gives null when the directory can't be read, and then nothing is deleted.
            if (child == null) {
                return;
            }
            for (File file : child) {
                if (file.isDirectory()) {
                    // Subfolders are emptied first, because File.delete can't remove a directory
                    // that still has entries.
                    deleteRecursively(file.getAbsolutePath());
                }
                file.delete();
            }
        }

    }


    /**
     * 从asset中拷贝文件
     * @param fileName 拷贝的文件名称
     * @param path 拷贝到的文件夹、存在的文件夹
     * @return 成功\失败
     */
    public Boolean copyAsset(String fileName, String path) {
        AssetManager assetManager = context.getAssets();
        boolean isSuccessed = true;
        try {
            InputStream in = assetManager.open(fileName);
            // The target folder must exist. An existing file of the same name is overwritten from
            // the start.
            String dest = path + "/" + fileName;
            OutputStream out = new FileOutputStream(dest);
            byte[] buff = new byte[1024];
            int length = 0;
            while ((length = in.read(buff)) != -1) {
                out.write(buff, 0, length);
            }
            in.close();
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            isSuccessed = false;
            CrashReport.postCatchedException(e);
        }
        return isSuccessed;
    }
}
