/*
 * A single method receives the list, so success and failure share one path.
 */
package com.lorneren.open;

import java.util.List;

/**
 * Product query result; a failed query gives an empty list.
 */
public interface ProductQueringListener {
    void onQueryFinished(List<ProductInfo> productList);
}
