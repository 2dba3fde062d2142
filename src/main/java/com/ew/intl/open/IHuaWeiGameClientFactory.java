/*
 * Keep the implementing class's name and package fixed, or the name lookup fails.
 */
package com.ew.intl.open;

/**
 * Factory of the Huawei plug-in, loaded by HuaWeiGameManager by the class name
 * "com.ew.intl.open.HuaWeiGameClientFactory".
 */
public interface IHuaWeiGameClientFactory {
    IHuaWeiGameClient createClient();
}
