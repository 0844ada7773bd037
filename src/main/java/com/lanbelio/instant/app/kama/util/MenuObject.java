/*
 * Groups what one menu page shows: the header text and its colour, a background image name, the
 * rows as MenuItem objects and the images as ImageObject objects.
 */
package com.lanbelio.instant.app.kama.util;

import java.util.ArrayList;

/**
 * A menu page.
 */
public class MenuObject {

	private String headerName;
	private String headerNameTextColor;
	private String bgImage;
	/**
	 * The setters store the caller's list itself and the getters hand it back, so a change to a
	 * returned list changes this page; either list is null until set.
	 */
	private ArrayList<MenuItem> menuItemList;
	private ArrayList<ImageObject> imageList;

	public String getHeaderName() {
		return headerName;
	}

	public void setHeaderName(String headerName) {
		this.headerName = headerName;
	}

	public String getHeaderNameTextColor() {
		return headerNameTextColor;
	}

	public void setHeaderNameTextColor(String headerNameTextColor) {
		this.headerNameTextColor = headerNameTextColor;
	}

	public String getBgImage() {
		return bgImage;
	}

	public void setBgImage(String bgImage) {
		this.bgImage = bgImage;
	}

	public ArrayList<MenuItem> getMenuItemList() {
		return menuItemList;
	}

	public void setMenuItemList(ArrayList<MenuItem> menuItemList) {
		this.menuItemList = menuItemList;
	}

	public ArrayList<ImageObject> getImageList() {
		return imageList;
	}

	public void setImageList(ArrayList<ImageObject> imageList) {
		this.imageList = imageList;
	}
}
