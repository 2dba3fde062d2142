/*
 * Factory base whose subclasses supply an IMainSdk instance through createSdk.
 */
package com.ew.unity.open;

/**
 * @Description: Sdk创建器
 */
public abstract class AbstractMainSdkCreator {

    public abstract IMainSdk createSdk();
}
