/*
 * Implements the factory that HuaWeiGameManager loads by name, so renaming or moving this class
 * breaks that lookup; each call builds a new, field-less HuaWeiGameClientImpl.
 */
package com.ew.intl.open;

/**
 * The Huawei plug-in of this SDK: hands out the client over com.ew.intl.huawei.game.
 */
public class HuaWeiGameClientFactory implements IHuaWeiGameClientFactory {

    @Override
    public IHuaWeiGameClient createClient() {
        return new HuaWeiGameClientImpl();
    }
}
