package com.ew.unity.open;

import java.util.List;

/**
 * @Description: 查询产品回调
 */
public interface EwQueryProductCallback {

    /**
     * 查询产品成功
     */
    void onQuerySuccess(List<EwProductInfo> products);

    /**
     * 查询产品失败
     * @param error 错误信息
     */
    void onQueryFailed(EwErrorInfo error);
}
