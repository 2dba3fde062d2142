/*
 * Immutable pair of an h5Url and an areaId, fixed at construction with no setters; toString
 * renders both quoted under an "InitResult" key.
 */
package com.lorneren.open;

public class InitResult {
    private final String h5Url;
    private final String areaId;

    public InitResult(String h5Url, String areaId) {
        this.h5Url = h5Url;
        this.areaId = areaId;
    }

    public String getH5Url() {
        return h5Url;
    }

    public String getAreaId() {
        return areaId;
    }

    @Override
    public String toString() {
        return "\"InitResult\":{" +
                "\"h5Url\":\"" + h5Url + "\"" +
                ",\"areaId\":\"" + areaId + "\"" +
                '}';
    }
}
