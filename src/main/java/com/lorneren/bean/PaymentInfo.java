/*
 * Plain holder for a payment's price, order id, channel product id and currency. All of them are
 * kept as strings, with no validation or conversion.
 */
package com.lorneren.bean;

/**
 * 支付信息
 */
public class PaymentInfo {
	/** 支付价格 */
	private String price;
	/** 订单ID */
	private String order;
	/** 渠道商品ID */
	private String channelProductId;
	/** 货币 */
	private String currency;
	
	public String getPrice() {
		return price;
	}
	
	public void setPrice(String price) {
		this.price = price;
	}
	
	public String getOrder() {
		return order;
	}
	
	public void setOrder(String order) {
		this.order = order;
	}
	
	public String getChannelProductId() {
		return channelProductId;
	}
	
	public void setChannelProductId(String channelProductId) {
		this.channelProductId = channelProductId;
	}
	
	public String getCurrency() {
		return currency;
	}
	
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	
	@Override
	public String toString() {
		// Values are inserted without escaping, and a null field appears as null inside quotes.
		String result =	"{" +
			"\"price\":" + "\"" + price + "\"" +
			",\"order\":" + "\"" + order + "\"" +
			",\"channelProductId\":" + "\"" + channelProductId + "\"" +
			",\"currency\":" + "\"" + currency + "\"" +
			"}";
		return result;
	}
}
