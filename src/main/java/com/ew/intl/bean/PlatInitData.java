/*
 * Wraps the platform's UA reporting configuration as a Serializable holder, which GlobalData
 * creates lazily. Its PlatUAConfig stays null until setPlatUAConfig is called.
 */
package com.ew.intl.bean;

import java.io.Serializable;

public class PlatInitData implements Serializable {

    private static final long serialVersionUID = 1L;

    private PlatUAConfig platUAConfig; // UA上报配置信息

    public PlatUAConfig getPlatUAConfig() {
        return platUAConfig;
    }

    public void setPlatUAConfig(PlatUAConfig platUAConfig) {
        this.platUAConfig = platUAConfig;
    }

    @Override
    public String toString() {
        return "{" +
                "\"platUAConfig\":" + platUAConfig + "}";
    }
}
