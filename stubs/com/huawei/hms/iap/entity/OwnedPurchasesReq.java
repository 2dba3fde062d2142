// Stand-in for Huawei IAP: a query of the owned purchases. The stand-in's products are all consumables and fit one
// page, so neither setting changes its answer.
package com.huawei.hms.iap.entity;

public class OwnedPurchasesReq {

    public void setPriceType(int priceType) {
    }

    public void setContinuationToken(String continuationToken) {
    }
}
