/*
 * Collects third-party login options keyed by their user type, so each type appears at most once
 * and a later item for the same type replaces the earlier one. getItemList returns the options
 * ordered by their sort value, and isEnabled answers for a single type. createFromFeatures builds
 * the set from the feature switches in SdkConfigs.
 */
package com.ew.intl.bean;

import com.ew.intl.context.SdkConfigs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 第三方登录配置
 */

public class ThirdLoginConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A HashMap gives no order, so the only ordering comes from getItemList.
     */
    private final Map<Integer, ThirdLoginConfigItem> itemMap = new HashMap<>();

    /**
     * Builds a fresh list on each call, so sorting or editing it does not touch the map. Items
     * with equal sort values have no defined relative order.
     */
    public List<ThirdLoginConfigItem> getItemList() {
        List<ThirdLoginConfigItem> list = new ArrayList<>(itemMap.values());
        Collections.sort(list, new Comparator<ThirdLoginConfigItem>() {
            @Override
            public int compare(ThirdLoginConfigItem o1, ThirdLoginConfigItem o2) {
                return Integer.compare(o1.getSort(), o2.getSort());
            }
        });
        return list;
    }

    public void addItem(ThirdLoginConfigItem item) {
        if (item != null) {
            itemMap.put(item.getUserType(), item);
        }
    }

    public void addItems(List<ThirdLoginConfigItem> list) {
        if (list != null) {
            for (ThirdLoginConfigItem item : list) {
                itemMap.put(item.getUserType(), item);
            }
        }
    }

    @Override
    public String toString() {
        return "{" +
                "\"itemMap\":" + itemMap +
                '}';
    }

    /**
     * Returns false both when the type is absent and when its item is disabled.
     */
    public boolean isEnabled(int userType) {
        ThirdLoginConfigItem item = itemMap.get(userType);
        return item != null && item.isEnabled();
    }

    /**
     * Each enabled feature adds one item with a fixed type and sort. For example, with only
     * Facebook and Google on, the items are (3, sort 4) and (1, sort 5), so getItemList lists the
     * type 3 item first.
     */
    public static ThirdLoginConfig createFromFeatures() {
        ThirdLoginConfig config = new ThirdLoginConfig();
        if (SdkConfigs.getInstance().getEnableHuaWei()) {
            config.addItem(new ThirdLoginConfigItem(5, 1, true));
        }
        if (SdkConfigs.getInstance().getEnablePlatAccount()) {
            config.addItem(new ThirdLoginConfigItem(100, 2, true));
        }
        if (SdkConfigs.getInstance().getEnableInheritance()) {
            config.addItem(new ThirdLoginConfigItem(-2, 3, true));
        }
        if (SdkConfigs.getInstance().getEnableFacebookLogin()) {
            config.addItem(new ThirdLoginConfigItem(3, 4, true));
        }
        if (SdkConfigs.getInstance().getEnableGoogleLogin()) {
            config.addItem(new ThirdLoginConfigItem(1, 5, true));
        }
        if (SdkConfigs.getInstance().getEnableLineLogin()) {
            config.addItem(new ThirdLoginConfigItem(7, 6, true));
        }
        if (SdkConfigs.getInstance().getEnableTwitterLogin()) {
            config.addItem(new ThirdLoginConfigItem(4, 7, true));
        }
        if (SdkConfigs.getInstance().getEnableNaverLogin()) {
            config.addItem(new ThirdLoginConfigItem(8, 8, true));
        }
        if (SdkConfigs.getInstance().getEnableAppleLogin()) {
            config.addItem(new ThirdLoginConfigItem(6, 9, true));
        }
        return config;
    }
}
