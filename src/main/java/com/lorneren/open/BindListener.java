/*
 * Both outcomes carry no data, so a failure gives no reason.
 */
package com.lorneren.open;

/**
 * Result of an account binding.
 */
public interface BindListener {
    void onSuccess();

    void onFail();
}
