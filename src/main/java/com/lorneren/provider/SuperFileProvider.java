/*
 * Builds content URIs for sharing a file through FileProvider, with an authority made of the app's
 * package name plus a fixed suffix.
 */
package com.lorneren.provider;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class SuperFileProvider extends FileProvider {
    private static final String AUTHORITY_SUFFIX = ".super.fileprovider";

    /**
     * The manifest must declare a provider whose authority is this package name plus
     * AUTHORITY_SUFFIX; otherwise FileProvider.getUriForFile throws.
     */
    public static Uri getShareUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + AUTHORITY_SUFFIX, file);
    }
}
