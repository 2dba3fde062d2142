package com.ew.intl.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

/**
 * Text files: the configs shipped in the app's assets (readAsset, and readString / readFile with a
 * Context, which read the same way), files on disk, and writing text to a path.
 */
public class FileUtils {

    private static final String TAG = LogUtils.makeLogTag("FileUtils");

    /**
     * The UTF-8 text of the asset at assetPath (e.g. "iyagames/dm_conf"); "" when it is missing or
     * cannot be read.
     */
    public static String readAsset(Context context, String assetPath) {
        if (context == null || StringUtils.isEmpty(assetPath)) {
            return "";
        }
        try (InputStream in = context.getAssets().open(assetPath)) {
            return read(in, "UTF-8").toString();
        } catch (IOException e) {
            LogUtils.w(TAG, "readAsset: " + assetPath + ": " + e);
            return "";
        }
    }

    public static String readString(Context context, String assetPath) {
        return readAsset(context, assetPath);
    }

    public static String readFile(Context context, String assetPath) {
        return readAsset(context, assetPath);
    }

    /**
     * The text of the file in charset, lines joined with '\n'; empty when it cannot be read.
     */
    public static StringBuilder readFile(File file, String charset) {
        if (file == null || !file.isFile()) {
            return new StringBuilder();
        }
        try (InputStream in = new FileInputStream(file)) {
            return read(in, charset);
        } catch (IOException e) {
            LogUtils.w(TAG, "readFile: " + file + ": " + e);
            return new StringBuilder();
        }
    }

    public static StringBuilder readFile(String path, String charset) {
        return readFile(StringUtils.isEmpty(path) ? null : new File(path), charset);
    }

    /**
     * Writes content as UTF-8 to path, replacing the file and creating missing parent folders.
     */
    public static void writeFile(String path, String content) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(StringUtils.nullToEmpty(content).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Adds the entries of the folder dir (not of its sub-folders) to out and returns out; null for
     * a null dir.
     */
    public static List<File> listFiles(String dir, List<File> out) {
        if (dir == null) {
            return null;
        }
        File[] files = new File(dir).listFiles();
        if (files != null) {
            Collections.addAll(out, files);
        }
        return out;
    }

    private static StringBuilder read(InputStream in, String charset) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, charset == null ? "UTF-8" : charset));
        String line;
        boolean first = true;
        while ((line = reader.readLine()) != null) {
            if (!first) {
                sb.append('\n');
            }
            sb.append(line);
            first = false;
        }
        return sb;
    }
}
