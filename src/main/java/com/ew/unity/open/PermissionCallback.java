package com.ew.unity.open;

import java.util.List;

/**
 * <pre>
 *     desc   : 应用权限请求回调
 * </pre>
 */
public interface PermissionCallback {
    /**
     * 所有权限请求处理完成的回调
     *
     * @param results 每项权限的请求结果
     */
    void onFinish(List<PermissionResult> results);
}
