/*
 * Plain holder for one numbered configuration entry with an integer value, a float rate and a
 * level range. The setters store values as given, so nothing keeps minLevel at or below maxLevel.
 */
package com.jalratra.chesscircle.shop.model;

public class ShopConfig {

	public int id;//配置id
	/**
	 * 配置的参数值，数值类型
	 */
	public int value;
	/**
	 * 配置的参数值，浮点数类型
	 */
	public float rate; 
	public int minLevel;
	public int maxLevel; 
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	/**
	 * 获取配置参数（整型）
	 */
	public int getValue() {
		return value;
	}
	/**
	 * 设置配置参数（整型）
	 */
	public void setValue(int value) {
		this.value = value;
	}
	/**
	 * 获取配置参数（浮点型）
	 */
	public float getRate() {
		return rate;
	}
	/**
	 * 设置配置参数（浮点型）
	 */
	public void setRate(float rate) {
		this.rate = rate;
	}
	public int getMinLevel() {
		return minLevel;
	}
	public void setMinLevel(int minLevel) {
		this.minLevel = minLevel;
	}
	public int getMaxLevel() {
		return maxLevel;
	}
	public void setMaxLevel(int maxLevel) {
		this.maxLevel = maxLevel;
	}

	
}
