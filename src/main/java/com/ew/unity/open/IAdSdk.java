package com.ew.unity.open;

/**
 * <pre>
 *     desc   : sdk广告接口
 * </pre>
 */
public interface IAdSdk {
}
