/*
 * Holds one gallery image's fields, each set one at a time by its filler; the id can be set but
 * not read here, and every other field has a getter and a setter.
 */
package com.lanbelio.instant.app.kama.util;

/**
 * A gallery image: its file, caption, caption colour and video link ("no" for a plain image).
 */
public class ImageObject {

	private String id;
	private String fileName;
	private String fileHeading;
	private String fileHeadingTextColor;
	/**
	 * The link is a string and not a flag: a plain image carries the literal "no", so a null check
	 * alone won't tell the two kinds apart.
	 */
	private String videoLink;

	public void setId(String id) {
		this.id = id;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileHeading() {
		return fileHeading;
	}

	public void setFileHeading(String fileHeading) {
		this.fileHeading = fileHeading;
	}

	public String getFileHeadingTextColor() {
		return fileHeadingTextColor;
	}

	public void setFileHeadingTextColor(String fileHeadingTextColor) {
		this.fileHeadingTextColor = fileHeadingTextColor;
	}

	public String getVideoLink() {
		return videoLink;
	}

	public void setVideoLink(String videoLink) {
		this.videoLink = videoLink;
	}
}
