/*
 * Holds a banner's link and image file name, both fixed at construction and read-only afterwards.
 */
package com.lanbelio.instant.app.kama.util;

public class bannerObject {

	private String url, imageName;

	public bannerObject(String url, String imageName) {
		this.url = url;
		this.imageName = imageName;
	}

	public String getUrl() {
		return url;
	}

	public String getImageName() {
		return imageName;
	}
}
