/*
 * Hosts fragments in one container and lets subclasses supply them by tag. onCreate sets the
 * layout, runs initData and initViews, shows the restored or default fragment, then runs
 * initLogic. Fragments are cached per tag: one still held by the fragment manager is reused,
 * otherwise createFragment builds one. The current fragment's title is saved so the same fragment
 * comes back after recreation. Fragment switches are ignored from onSaveInstanceState until the
 * next onResume.
 */
package com.ew.intl.ui.activity;

import android.os.Bundle;

import com.ew.intl.ui.fragment.BackHandledInterface;
import com.ew.intl.ui.fragment.BaseFragment;
import com.ew.intl.ui.fragment.FragmentController;
import com.ew.intl.ui.fragment.FragmentSwitcher;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.StringUtils;

import java.util.LinkedHashMap;

/**
 * 使用FragmentSwitcher, 支持返回键和重建
 *
 */
public abstract class BaseFragmentActivity extends BaseActivity implements BackHandledInterface, FragmentController {

    private static final String TAG = LogUtils.makeLogTag("BaseFragmentActivity");
    /**
     * FragmentTag Map, 用于Factory模式创建Fragment
     *
     */
    protected LinkedHashMap<String, BaseFragment> fragmentCache;

    private static final String currentFragmentKey = "current_fragment";
    /**
     * 当前显示的Fragment, 用于重建时 find回原来的Fragment
     */
    protected BaseFragment currentFragment;
    /**
     * 负责处理Fragment跳转显示的类
     */
    protected FragmentSwitcher fragmentSwitcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId(getLayoutResName()));

        initData(savedInstanceState);
        initViews();

        // Runs after initViews, so the container view exists, and before initLogic, which may
        // depend on the fragment being shown.
        initFragments(savedInstanceState);

        initLogic();
    }

    protected void initFragments(Bundle savedInstanceState) {
        // A new switcher is made on each creation; showFragment needs it, so no fragment can be
        // shown before this line.
        fragmentSwitcher = new FragmentSwitcher(this);
        // 默认显示的Fragment
        BaseFragment defaultFragment = null;
        if (savedInstanceState != null) {
            // The saved string is currentFragment.getTitle(), looked up here as a fragment-manager
            // tag. If no fragment has that tag, the default tag is used instead.
            currentFragment = (BaseFragment) getFragmentManager().findFragmentByTag(
                    savedInstanceState.getString(currentFragmentKey));
            if (null == currentFragment) {
                defaultFragment = findFragmentByTag(getDefaultFragmentTag());
            } else {
                defaultFragment = currentFragment;
            }
        } else {
            defaultFragment = findFragmentByTag(getDefaultFragmentTag());
        }
        // If no default fragment is found, nothing is shown.
        if (null == defaultFragment) return;
        showFragment(defaultFragment, false, true);
    }

    /**
     * 创建fragment
     */
    protected abstract BaseFragment createFragment(String fragmentTag);

    @Override
    public BaseFragment findFragmentByTag(String fragmentTag) {
        if (fragmentCache == null) {
            fragmentCache = new LinkedHashMap<>();
        }
        // An empty tag returns null without touching the cache.
        if (StringUtils.isEmpty(fragmentTag)) return null;
        // On a cache miss, the fragment the manager still holds under this tag is reused, as after
        // recreation; only otherwise is createFragment called. A null from createFragment is
        // stored and retried on the next lookup.
        if (fragmentCache.get(fragmentTag) == null) {
            BaseFragment fragment = (BaseFragment) getFragmentManager().findFragmentByTag(fragmentTag);
            fragmentCache.put(fragmentTag, null == fragment ? createFragment(fragmentTag) : fragment);
        }
        return fragmentCache.get(fragmentTag);
    }

    @Override
    public void setCurrentFragment(BaseFragment mCurrentFragment) {
        this.currentFragment = mCurrentFragment;
    }

    @Override
    public void showFragment(BaseFragment topFragment, boolean isAnim, boolean refresh) {
        // While state is saved the switch is dropped, not queued; callers must show the fragment
        // again after onResume.
        if (stateSaved) return;
        fragmentSwitcher.switchFragment(topFragment, getViewId(getContainerViewName()),
                topFragment.getTitle(), isAnim, refresh);
    }

    @Override
    public void onBackPressed() {
        // When the current fragment reports canGoBack, back calls its refreshData and the activity
        // stays; otherwise normal back handling runs.
        if (currentFragment != null && currentFragment.canGoBack()) {
            currentFragment.refreshData();
        } else {
            callSuperOnBackPressed();
        }
    }

    protected void callSuperOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (currentFragment != null)
            outState.putString(currentFragmentKey, currentFragment.getTitle());
        // Set before super, so showFragment calls that follow are ignored until onResume clears
        // the flag.
        stateSaved = true;
        super.onSaveInstanceState(outState);
    }

    private boolean stateSaved;

    @Override
    protected void onResume() {
        super.onResume();
        stateSaved = false;
    }

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initViews();
    /**
     * 默认显示的Fragment的Tag
     */
    protected abstract String getDefaultFragmentTag();

    /**
     * 获取布局资源文件名称
     */
    protected abstract String getLayoutResName();

    /**
     * 获取Fragment容器的布局名称
     */
    protected abstract String getContainerViewName();

    /**
     * 逻辑操作需要放在fragment实例化之后才执行的逻辑，放在initLogic
     */
    protected abstract void initLogic();
}
