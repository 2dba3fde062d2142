/*
 * Reads text either from the app's bundled assets, through the context's AssetManager, or from a
 * file path. Both sources end in one shared reader that concatenates the lines. The class also
 * deletes paths recursively. Every failure is logged as a warning and turned into an empty result,
 * so callers get "" or an empty builder instead of an exception.
 */
package com.lorneren.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Reading of bundled assets and local files, and recursive delete.
 */
public class FileUtils {

    private static final String TAG = LogUtils.makeLogTag("FileUtils");

    /**
     * The text (UTF-8) of the asset at assetPath, for example the domain config
     * "supersdk/dm_conf"; "" when it cannot be read.
     */
    public static String readLocalFile(Context context, String assetPath) {
        if (context == null || StringUtils.isEmpty(assetPath)) {
            return "";
        }
        // AssetManager.open resolves assetPath relative to the assets folder; try-with-resources
        // closes the stream once read returns or throws.
        try (InputStream in = context.getAssets().open(assetPath)) {
            return read(in, "UTF-8").toString();
        } catch (IOException e) {
            LogUtils.w(TAG, "readLocalFile: " + assetPath, e);
            return "";
        }
    }

    /**
     * The file's lines joined without line breaks; empty when it cannot be read, never null.
     */
    public static StringBuilder readFile(String path, String charset) {
        if (StringUtils.isEmpty(path)) {
            return new StringBuilder();
        }
        // An unknown charset name makes InputStreamReader throw UnsupportedEncodingException,
        // which is an IOException, so it lands in the catch below and gives an empty builder.
        try (InputStream in = new FileInputStream(path)) {
            return read(in, charset);
        } catch (IOException e) {
            LogUtils.w(TAG, "readFile: " + path, e);
            return new StringBuilder();
        }
    }

    private static StringBuilder read(InputStream in, String charset) throws IOException {
        StringBuilder sb = new StringBuilder();
        // A null or empty charset falls back to UTF-8.
        InputStreamReader streamReader = StringUtils.isEmpty(charset)
                ? new InputStreamReader(in, StandardCharsets.UTF_8)
                : new InputStreamReader(in, charset);
        BufferedReader reader = new BufferedReader(streamReader);
        String line;
        // readLine strips "\n", "\r" and "\r\n", so a file holding "a\nb\n" yields "ab"; the
        // underlying stream is closed by the caller's try-with-resources.
        while ((line = reader.readLine()) != null) {
            sb.append(line);
        }
        return sb;
    }

    /**
     * Deletes the file, or the folder with everything in it.
     */
    public static void deleteFile(String path) {
        if (StringUtils.isEmpty(path)) {
            return;
        }
        delete(new File(path));
    }

    private static void delete(File file) {
        // Children are removed first because File.delete fails on a directory that still has
        // entries; listFiles gives null on an I/O error, and then the directory delete below fails
        // and is logged.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        // The exists check keeps a path that is already gone from being logged as a failure.
        if (file.exists() && !file.delete()) {
            LogUtils.w(TAG, "deleteFile: cannot delete " + file.getAbsolutePath());
        }
    }
}
