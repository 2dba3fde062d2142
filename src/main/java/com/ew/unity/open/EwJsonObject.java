/*
 * Contract for types that can render themselves as a JSON string via toJson.
 */
package com.ew.unity.open;

/**
 * @Description: Json对象数据
 */
public interface EwJsonObject {

    String toJson();
}
