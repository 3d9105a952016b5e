/*
 * Plain data holder for one top-up choice; ShopActivity passes a list of them to DiamondDialog.
 * Fields are public and mirrored by getters and setters that do no validation, so any value,
 * including negatives, is stored exactly as given.
 */
package com.jalratra.chesscircle.shop.model;

public class DiamondGoods{
	public int id;
	public String name;
	public String description;
	public int amount;
	public int price;//价格
	public int bonus;
	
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
	public int getAmount() {
		return amount;
	}
	public void setAmount(int amount) {
		this.amount = amount;
	}
	public int getPrice() {
		return price;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public int getBonus() {
		return bonus;
	}
	public void setBonus(int bonus) {
		this.bonus = bonus;
	}
		
	
}
