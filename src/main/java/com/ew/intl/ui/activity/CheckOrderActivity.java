/*
 * Activity that, on creation, inflates the ew_activity_check_order layout by resource name and
 * then runs its data, view and listener setup steps in that order.
 */
package com.ew.intl.ui.activity;

import android.os.Bundle;

public class CheckOrderActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutId("ew_activity_check_order"));

        initData(savedInstanceState);
        initViews();
        setupListeners();
    }

    private void initData(Bundle savedInstanceState) {

    }

    private void initViews() {

    }

    private void setupListeners() {

    }
}
