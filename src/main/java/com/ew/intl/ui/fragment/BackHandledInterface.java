/*
 * A fragment can report itself through either method name. Implementers only override
 * setCurrentFragment, because the default setSelectedFragment forwards to it.
 */
package com.ew.intl.ui.fragment;

/**
 * Implemented by the host activity of a {@link BaseFragment}: the fragment reports itself as the
 * current one when it is shown, so that back presses can go to it.
 */
public interface BackHandledInterface {

    void setCurrentFragment(BaseFragment fragment);

    /**
     * The name the fragments call; the same as {@link #setCurrentFragment(BaseFragment)}.
     */
    default void setSelectedFragment(BaseFragment fragment) {
        setCurrentFragment(fragment);
    }
}
