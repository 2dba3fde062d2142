/*
 * Host-side contract that fragments use to show fragments or find them by tag.
 */
package com.ew.intl.ui.fragment;

/**
 * Fragment 管理的简单接口
 */
public interface FragmentController {

    void showFragment(BaseFragment fragment, boolean replace, boolean addToBackStack);

    BaseFragment findFragmentByTag(String tag);
}
