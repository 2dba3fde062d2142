/*
 * Resolves a string key to an integer level, first by exact lookup in a sorted map and otherwise
 * by dividing the key by a rate. loadConfig builds an instance from a JSON file with a "rate"
 * number and a "map" object. An empty file or any parse failure yields an instance with no rate
 * and an empty map, for which findLevel returns null for every key.
 */
package com.ew.intl.bean;

import android.text.TextUtils;

import com.ew.intl.data.GameConstants;
import com.ew.intl.context.SdkUtils;
import com.ew.intl.util.CollectionUtils;
import com.ew.intl.util.FileUtils;
import com.ew.intl.util.JsonUtil;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.NumberUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 升级配置.
 *
 */
public class LevelUpConfig {

    /** 比率. */
    private final Float rate;
    /** 等级索引. */
    private final Map<String, Integer> levelMap = new TreeMap<>();

    /** 构造函数. */
    public LevelUpConfig(Float rate, Map<String, Integer> lvMap) {
        this.rate = rate;
        if (CollectionUtils.isNotEmpty(lvMap)) {
            // Copies the entries, so later changes to the caller's map do not reach this config;
            // the TreeMap also makes toString list keys in sorted order.
            levelMap.putAll(lvMap);
        }
    }

    /** 构造函数. */
    public LevelUpConfig() {
        this(null);
    }

    /** 构造函数. */
    public LevelUpConfig(Float rate) {
        this(rate, null);
    }

    public Float getRate() {
        return rate;
    }

    /**
     * Returns the live internal map, so changes made through it affect later findLevel calls.
     */
    public Map<String, Integer> getLevelMap() {
        return levelMap;
    }

    @Override
    public String toString() {
        return "{"
                + "\"rate\":" + rate
                + ",\"lvMap\":" + levelMap
                + '}';
    }

    /**
     * 根据 key 查找对应等级.
     * <pre>
     *     如果未能在等级索引中找到相应等级，则尝试按比率计算
     * </pre>
     * @param key 键
     * @return 对应等级整数值
     */
    public Integer findLevel(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        Integer level = levelMap.get(key);
        if (level != null) {
            return level;
        }

        // Worked example with rate 6.0: for key "12", the two-decimal quotient is 2.00 and the
        // whole quotient is 2, so the method returns 2. For key "13", the two-decimal quotient is
        // not a whole number, so the method returns null.
        if (rate != null) {
            try {
                // 保留两位小数
                BigDecimal floatVal = NumberUtil.divide(key, String.valueOf(rate),
                        2);
                // 取整
                BigDecimal intVal = NumberUtil.divide(key, String.valueOf(rate),
                        0);
                LogUtils.d("Ew_LvUp", "floatVal: " + floatVal);
                LogUtils.d("Ew_LvUp", "intVal: " + intVal);
                // compareTo ignores scale, whereas BigDecimal.equals would treat 2.00 and 2 as
                // different and reject every match.
                if (floatVal.compareTo(intVal) == 0) {
                    return intVal.intValue();
                }
            } catch (Exception e) {
                // ignore
            }
        }
        return null;
    }

    public static LevelUpConfig loadConfig() {
        String confStr = FileUtils.readFile(SdkUtils.getContext(),
                GameConstants.PathConfig.LV_UP_CONF_PATH);
        if (TextUtils.isEmpty(confStr)) {
            return new LevelUpConfig();
        }

        try {
            JSONObject confJby = new JSONObject(confStr);
            float rate = JsonUtil.getFloat(confJby, "rate");
            JSONObject lvMapJby = confJby.optJSONObject("map");
            Map<String, Integer> lvMap = new HashMap<>();
            if (lvMapJby != null) {
                Iterator<String> keys = lvMapJby.keys();
                while (keys.hasNext()) {
                    // The trimmed key is also passed to getInt. If a key had surrounding spaces,
                    // no entry exists under the trimmed name, getInt throws, and the whole load
                    // falls back to an empty config.
                    String key = keys.next().trim();
                    if (!TextUtils.isEmpty(key)) {
                        lvMap.put(key, lvMapJby.getInt(key));
                    }
                }
            }
            // A rate of 0 is stored as null, so findLevel skips division entirely for such a
            // config.
            return new LevelUpConfig(rate == 0 ? null : rate, lvMap);
        } catch (Exception e) {
            // ignore
        }

        return new LevelUpConfig();
    }
}
