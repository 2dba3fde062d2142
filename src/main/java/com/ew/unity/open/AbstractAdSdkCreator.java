/*
 * Factory base whose subclasses supply an IAdSdk instance through createSdk.
 */
package com.ew.unity.open;

/**
 * @Description: 广告Sdk创建器
 */
public abstract class AbstractAdSdkCreator {

    public abstract IAdSdk createSdk();
}
