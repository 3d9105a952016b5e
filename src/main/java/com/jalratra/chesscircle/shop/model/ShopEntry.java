/*
 * Data holder for a shop entry with a title, a link url and an icon url. The no-argument
 * constructor leaves all three null, and the three-argument one sets them in that order.
 */
package com.jalratra.chesscircle.shop.model;

public class ShopEntry {

	public String title;
	public String url;
	public String iconUrl;

	public ShopEntry() {

	}

	public ShopEntry(String title, String url, String iconUrl) {
		this.title = title;
		this.url = url;
		this.iconUrl = iconUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

}
