/*
 * Holds a product's price, currency and two product ids as strings, and maps them onto the public
 * ProductInfo type.
 */
package com.lorneren.bean;

import com.lorneren.core.SdkUtils;
import com.lorneren.open.ProductInfo;
import com.lorneren.util.NumberUtils;

/**
 * 商品详情（二级详情）
 */

public class ProductDetail2 {
	/** 商品价格 */
	private String price;
	/** 货币 */
	private String currency;
	/** CP的商品ID*/
	private String cpProductId;
	/** 商品的真实ID*/
	private String realProductId;
	
	public String getPrice() {
		return price;
	}
	
	public void setPrice(String price) {
		this.price = price;
	}
	
	public String getCurrency() {
		return currency;
	}
	
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	
	public String getCpProductId() {
		return cpProductId;
	}
	
	public void setCpProductId(String cpProductId) {
		this.cpProductId = cpProductId;
	}
	
	public String getRealProductId() {
		return realProductId;
	}
	
	public void setRealProductId(String realProductId) {
		this.realProductId = realProductId;
	}
	
	@Override
	public String toString() {
		String result =	"{" +
			"\"price\":" + "\"" + price + "\"" +
			",\"currency\":" + "\"" + currency + "\"" +
			",\"cpProductId\":" + "\"" + cpProductId + "\"" +
			",\"realProductId\":" + "\"" + realProductId + "\"" +
			"}";
		return result;
	}
	
	/**
	 * Price and currency fill both the regular and the local fields. The CP product id becomes the
	 * product id, realProductId is not carried over, and the description is set empty.
	 */
	public ProductInfo toProductInfo() {
		ProductInfo info = new ProductInfo();
		
		info.setPrice(price);
		// The display text comes from SdkUtils.formatPrice, given the same price and currency.
		info.setDisplayPrice(SdkUtils.formatPrice(price, currency));
		info.setLocalPrice(price);
		info.setLocalCurrency(currency);
		info.setProductId(cpProductId);
		info.setCurrency(currency);
		info.setDescription("");
		
		// 价格换算为微单位
		info.setPriceAmountMicros(NumberUtils.multiply(price, "1000000", 0).longValue());
		return info;
	}
}
