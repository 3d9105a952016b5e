/*
 * Plain data holder for one shop item. ShopActivity sorts items by id into the VIP map or the
 * normal grid list, shows the price in the buy confirmation and on the VIP rows, and passes the
 * whole object to the purchase request.
 */
package com.jalratra.chesscircle.shop.model;

/**
 * 商品信息
 */
public class GoodsInfo{

	/**
	 * 商品id
	 */
	public int id;
	
	public String name;
	/**
	 * 商品描述
	 */
	public String description;
	public int type;
	public int count;
	/**
	 * 折扣
	 */
	public double discount;
	/**
	 * 商品价格
	 */
	public int price;
	
	public GoodsInfo(){
		
	}
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public double getDiscount() {
		return discount;
	}
	public void setDiscount(double discount) {
		this.discount = discount;
	}
	/**
	 * Integer price; the confirm dialog formats it together with the name, and the VIP rows print
	 * it with String.valueOf.
	 */
	public int getPrice() {
		return price;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	
	
}
