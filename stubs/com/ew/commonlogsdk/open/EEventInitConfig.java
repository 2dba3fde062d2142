// Stand-in for the EEvent log SDK (com.ew.commonlogsdk, an in-house SDK not in this project): the
// session settings of the client.
package com.ew.commonlogsdk.open;

public class EEventInitConfig {
    private String mainChannel;
    private String secondChannel;
    private String version;
    private String devicecode;
    private EEventExtend globalDataParam;

    public void setMainChannel(String mainChannel) {
        this.mainChannel = mainChannel;
    }

    public void setSecondChannel(String secondChannel) {
        this.secondChannel = secondChannel;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setDevicecode(String devicecode) {
        this.devicecode = devicecode;
    }

    public void setGlobalDataParam(EEventExtend globalDataParam) {
        this.globalDataParam = globalDataParam;
    }

    @Override
    public String toString() {
        return "{mainChannel=" + mainChannel + ", secondChannel=" + secondChannel + ", version=" + version
                + ", devicecode=" + devicecode + ", global=" + globalDataParam + "}";
    }
}
