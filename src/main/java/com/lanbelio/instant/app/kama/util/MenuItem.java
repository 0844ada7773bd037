/*
 * Carries one menu row's values between its filler and the menu screens; every accessor passes its
 * field straight through, so a value is only as valid as what the filler set.
 */
package com.lanbelio.instant.app.kama.util;

/**
 * A row of a menu: an item (type is its page_status) or a matrix (type "Matrix").
 */
public class MenuItem {

	private String menuId;
	private String name;
	private String info;
	private String image;
	/**
	 * homeId has a setter only, and nothing in this class reads it.
	 */
	private String homeId;
	private String header;
	private String type;
	/**
	 * This is an int, so a row whose order was never set reads 0.
	 */
	private int order;
	/**
	 * Colours are kept as strings and not parsed here, so a malformed value only fails where it is
	 * applied.
	 */
	private String nameTextColor;
	private String infoTextColor;

	public String getMenuId() {
		return menuId;
	}

	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setHomeId(String homeId) {
		this.homeId = homeId;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public String getNameTextColor() {
		return nameTextColor;
	}

	public void setNameTextColor(String nameTextColor) {
		this.nameTextColor = nameTextColor;
	}

	public String getInfoTextColor() {
		return infoTextColor;
	}

	public void setInfoTextColor(String infoTextColor) {
		this.infoTextColor = infoTextColor;
	}
}
