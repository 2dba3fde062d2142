/*
 * Supplies channel error text by looking up a named string resource through ResourceUtils.
 */
package com.lorneren.channel.open;

import android.content.Context;

import com.lorneren.util.ResourceUtils;

/**
 * 渠道错误
 */
public class ChannelError {

    public static String getParamError(Context context) {
        return ResourceUtils.getString(context, "super_error_param_wrong");
    }

}
