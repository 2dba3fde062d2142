/*
 * Binds a third-party account and, on success, records the bound platform in the cached user data
 * before the result reaches the callback. parseData builds a BindResult from username, openid and
 * accounttype. The overridden deliverResult passes it to isSuccess(BindResult), which sets one
 * bound flag, saves the cache and then calls the base deliverResult. Requests share the "login"
 * domain cache key.
 */
package com.ew.intl.api;

import com.ew.intl.bean.BindResult;
import com.ew.intl.bean.UserData;
import com.ew.intl.data.DataManager;
import com.ew.intl.util.JsonUtil;
import com.ew.intl.util.LogUtils;

import org.json.JSONObject;

// 绑定第三方账号
class BindApi extends BaseApi {

    private static final String TAG = LogUtils.makeLogTag("BindApi");

    public BindApi(int protocol) {
        super(protocol);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    //绑定成功后，保存第三方平台信息
    @Override
    protected void deliverResult(Object result){
        // The cast holds because parseData always returns an BindResult.
        BindResult info = (BindResult) result;
        isSuccess(info);
    }

    @Override
    protected Object parseData(JSONObject data) throws Exception {
        return parseBindResult(data);
    }

    /**
     * Each listed accounttype sets its matching bound flag; any other value sets none, but the
     * cache is still saved and the result still delivered.
     */
    protected void isSuccess(BindResult info){
        UserData userData = DataManager.getInstance().getUserData(mCtx);
        int accountType = info.getAccountType();
        switch (accountType) {
            case 3:
                //facebook
                userData.setBoundFacebook(true);
                break;
            case 4:
                userData.setBoundTwitter(true);
                break;
            case 6:
                userData.setBoundApple(true);
                break;
            case 7:
                userData.setBoundLine(true);
                break;
            case 5:
                userData.setBoundHuaWei(true);
                break;
            case 1:
                userData.setBoundGoogle(true);
                break;
            case 8:
                userData.setBoundNaver(true);
                break;
            case 100:
                userData.setBoundPlatAccount(true);
                break;
        }
        // Saved before delivery, so the cache already holds the new flag when onSuccess is posted.
        DataManager.getInstance().saveCache(mCtx);
        super.deliverResult(info);
    }

    protected BindResult parseBindResult(JSONObject data) throws Exception{
        BindResult info = new BindResult();
        info.setUsername(JsonUtil.getString(data,"username"));
        info.setOpenId(JsonUtil.getString(data, "openid"));
        info.setAccountType(JsonUtil.getInt(data,"accounttype"));
        return info;
    }

    @Override
    protected String getCacheKey(){
        return "login";
    }
}
