/*
 * Fetches the platform's initial configuration with a GET request and turns its agreements section
 * into a PlatUAConfig inside a PlatInitData. Parsing runs from parseDataString into parseInitData.
 * The result is written into DataManager's global data and the cache is saved before the result
 * goes to the base class for delivery. The setter, parameter and execute overrides only delegate
 * to the superclass.
 */
package com.ew.intl.api;

import android.text.TextUtils;

import com.ew.intl.bean.PlatInitData;
import com.ew.intl.bean.PlatUAConfig;
import com.ew.intl.bean.PlatUAItem;
import com.ew.intl.context.SdkUtils;
import com.ew.intl.data.DataManager;
import com.ew.intl.open.Callback;
import com.ew.intl.util.CollectionUtils;
import com.ew.intl.util.JsonUtil;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.ResourceUtil;
import com.ew.intl.util.net.RequestConfig;
import com.ew.intl.util.net.RequestMethod;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlatInitApi extends DataApi<PlatInitData> {

    private static final String TAG = LogUtils.makeLogTag("PlatInitApi");

    @Override
    public BaseApi<PlatInitData> setCallback(Callback callback) {
        return super.setCallback(callback);
    }

    @Override
    public BaseApi<PlatInitData> setBackgroundExecutor(Executor backgroundExecutor) {
        return super.setBackgroundExecutor(backgroundExecutor);
    }

    @Override
    protected void deliverResult(PlatInitData result) {
        DataManager.getInstance().getGlobalData(SdkUtils.getContext())
                .setPlatInitData(result);
        DataManager.getInstance().saveCache(SdkUtils.getContext());
        super.deliverResult(result);
    }

    @Override
    public void addParam(String key, Object value) {
        super.addParam(key, value);
    }

    @Override
    public void addParam(String key, Object value, boolean encrypt) {
        super.addParam(key, value, encrypt);
    }

    @Override
    public void addParams(Map param) {
        super.addParams(param);
    }

    @Override
    public void addParams(Map param, boolean encrypt) {
        super.addParams(param, encrypt);
    }

    @Override
    public BaseApi<PlatInitData> setUiExecutor(Executor uiExecutor) {
        return super.setUiExecutor(uiExecutor);
    }

    @Override
    public void addBodyParam(String key, Object value) {
        super.addBodyParam(key, value);
    }

    @Override
    public void addBodyParam(String key, Object value, boolean encrypt) {
        super.addBodyParam(key, value, encrypt);
    }

    @Override
    public void addBodyParams(Map param) {
        super.addBodyParams(param);
    }

    @Override
    public void addBodyParams(Map param, boolean encrypt) {
        super.addBodyParams(param, encrypt);
    }

    @Override
    protected PlatInitData parseDataString(String dataString)
            throws Exception {
        return parseInitData(dataString);
    }

    @Override
    public void execute() {
        super.execute();
    }

    @Override
    protected RequestConfig customizeRequest(RequestConfig config) {
        RequestConfig requestConfig = super.customizeRequest(config);
        // Forces GET on the config the base class built, after letting the base class apply its
        // own settings.
        requestConfig.setMethod(RequestMethod.GET);
        return requestConfig;
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected String getDomainSuffix() {
        return "/user/p/get-init-config";
    }

    /**
     * Throws if dataString is not a JSON object, and reads only agreements, agreementTip,
     * agreementSep and defaultAgree; e.g. agreements [{name:A,url:u1},{name:A,url:u2}] yield a
     * single item A with url u1.
     */
    protected PlatInitData parseInitData(String dataString)
            throws Exception {
        JSONObject jsonObject = new JSONObject(dataString);
        PlatInitData result = new PlatInitData();
        JSONArray agreementsJson = jsonObject.optJSONArray("agreements");
        // A missing or empty agreements array falls back to PlatUAConfig.createDefault() and
        // ignores the tip, separator and default-check fields entirely.
        if (agreementsJson == null || agreementsJson.length() == 0) {
            result.setPlatUAConfig(PlatUAConfig.createDefault());
        } else {
            // parse protocols
            PlatUAConfig config = new PlatUAConfig();
            // Absent keys fall back to the localized ew_read_and_agree string, two spaces as
            // separator, and unchecked by default.
            config.setTip(JsonUtil.getString(jsonObject, "agreementTip",
                    ResourceUtil.getString(SdkUtils.getContext(), "ew_read_and_agree")));
            config.setSeparator(JsonUtil.getString(jsonObject, "agreementSep", "  "));
            config.setDefCheck(JsonUtil.getBoolean(jsonObject, "defaultAgree", false));

            List<PlatUAItem> uaList = new ArrayList<>();
            for (int i = 0; i < agreementsJson.length(); i++) {
                JSONObject protocolJson = agreementsJson.optJSONObject(i);
                // Non-object array entries are skipped rather than failing the whole parse.
                if (protocolJson == null) {
                    continue;
                }
                PlatUAItem protocol = new PlatUAItem(JsonUtil.getString(protocolJson, "name"),
                        JsonUtil.getString(protocolJson, "url"));
                // Only the first agreement with a given title is kept; later ones with the same
                // title are dropped even if their url differs.
                if (!isDuplicateAgreement(protocol, uaList)) {
                    uaList.add(protocol);
                }
            }
            config.addUaItemList(uaList);
            result.setPlatUAConfig(config);
        }
        return result;
    }

    private boolean isDuplicateAgreement(PlatUAItem agreement, List<PlatUAItem> agreementList) {
        // An empty list, as on the first entry, can hold no duplicate; otherwise a linear scan
        // compares titles with TextUtils.equals, which treats two null titles as equal.
        if (CollectionUtils.isEmpty(agreementList)) {
            return false;
        }
        for (PlatUAItem item : agreementList) {
            // 公约标题重复, 认为公约重复
            if (TextUtils.equals(item.getTitle(), agreement.getTitle())) {
                return true;
            }
        }
        return false;
    }
}
