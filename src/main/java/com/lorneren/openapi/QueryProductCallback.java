/*
 * Success delivers the product list and failure an ErrorInfo; ProductQueringListener, by contrast,
 * has one method for both.
 */
package com.lorneren.openapi;

import com.lorneren.open.ErrorInfo;
import com.lorneren.open.ProductInfo;

import java.util.List;

/**
 * Product query result of the openapi layer.
 */
public interface QueryProductCallback {
    void onQuerySuccess(List<ProductInfo> productList);

    void onQueryFailed(ErrorInfo errorInfo);
}
