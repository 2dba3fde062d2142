/*
 * Describes the agreement text shown to the user: a leading tip, followed by the titles of several
 * items joined with a separator, plus whether the choice starts checked. Each item is built from a
 * title and a URL. createDefault fills the config from string resources and the init data's two
 * URLs. getFullText and joinTitles build the display text from the tip and the item titles.
 */
package com.ew.intl.bean;

import android.text.TextUtils;

import com.ew.intl.context.SdkUtils;
import com.ew.intl.data.DataManager;
import com.ew.intl.util.CollectionUtils;
import com.ew.intl.util.ResourceUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 平台ua提示配置
 */

public class PlatUAConfig implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 头部提示文案
     */
    private String tip;
    /**
     * 各UA标题之间的分割符
     */
    private String separator = "";
    /**
     * 是否默认选中
     */
    private boolean defCheck = false;

    /**
     * 各UA文案列表
     */
    private final List<PlatUAItem> uaItemList = new ArrayList<>();

    public PlatUAConfig() {
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getSeparator() {
        return separator;
    }

    public void setSeparator(String separator) {
        this.separator = separator;
    }

    public boolean isDefCheck() {
        return defCheck;
    }

    public void setDefCheck(boolean defCheck) {
        this.defCheck = defCheck;
    }

    public List<PlatUAItem> getUaItemList() {
        return uaItemList;
    }

    /**
     * Appends all given items in order; a list that CollectionUtils.isNotEmpty rejects is ignored.
     */
    public void addUaItemList(List<PlatUAItem> itemList) {
        if (CollectionUtils.isNotEmpty(itemList)) {
            uaItemList.addAll(itemList);
        }
    }

    public void addUaItem(PlatUAItem item) {
        if (item != null) {
            uaItemList.add(item);
        }
    }

    @Override
    public String toString() {
        return "{" +
                "\"tip\":\"" + tip + '\"' +
                ",\"separator\":\"" + separator + '\"' +
                ",\"defCheck\":" + defCheck +
                ",\"uaItemList\":" + uaItemList +
                '}';
    }

    /**
     * Needs SdkUtils.getContext and the init data to be available, because it reads two string
     * resources and the init data's UA and term URLs. The two items keep that order, and the
     * separator is two spaces.
     */
    public static PlatUAConfig createDefault() {
        PlatUAConfig config = new PlatUAConfig();
        config.setDefCheck(false);
        config.setTip(ResourceUtil.getString(SdkUtils.getContext(), "ew_read_and_agree"));
        config.setSeparator("  ");
        config.addUaItem(new PlatUAItem(ResourceUtil.getString(SdkUtils.getContext(), "ew_privacy_policy_btn"),
                DataManager.getInstance().getInitData(SdkUtils.getContext()).getUaUrl()));
        config.addUaItem(new PlatUAItem(ResourceUtil.getString(SdkUtils.getContext(), "ew_term_of_use_btn"),
                DataManager.getInstance().getInitData(SdkUtils.getContext()).getTermUrl()));
        return config;
    }

    /**
     * Joins the tip directly to the titles with no space between them. For example, tip "Read "
     * and titles A, B give "Read A  B" with the default two-space separator.
     */
    public String getFullText() {
        StringBuilder builder = new StringBuilder();
        builder.append(tip).append(joinTitles());
        return builder.toString();
    }

    /**
     * With two or more items, the titles are joined with the separator; with one, that title is
     * used as is. At least one item must be present, because that branch reads index 0.
     */
    public String joinTitles() {
        StringBuilder builder = new StringBuilder();
        if (uaItemList.size() > 1) {
            List<String> list = new ArrayList<>();
            for (PlatUAItem item : uaItemList) {
                list.add(item.getTitle());
            }
            builder.append(TextUtils.join(separator, list));
        } else {
            builder.append(uaItemList.get(0).getTitle());
        }
        return builder.toString();
    }
}
