/*
 * Accessor pairs under the older names, so callers using them keep reading and writing both
 * fields.
 */
package com.lorneren.openapi;

/**
 * Older names of OrderInfo members: customInfo is the order number, extra the extend field.
 */
public interface OrderInfoCompat {
    void setCustomInfo(String customInfo);

    String getCustomInfo();

    void setExtra(String extra);

    String getExtra();
}
