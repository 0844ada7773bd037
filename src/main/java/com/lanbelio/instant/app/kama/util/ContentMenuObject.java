/*
 * Holds one content row's fields as its filler sets them; every accessor passes its field straight
 * through with no checks, so any text field stays null until set, and description has a setter but
 * no getter here.
 */
package com.lanbelio.instant.app.kama.util;

/**
 * A content row of a matrix list.
 */
public class ContentMenuObject {

	private String cId;
	private String name;
	private String imgName;
	private String intro;
	private String date;
	private String startTime;
	private String endTime;
	private String description;
	/**
	 * distance and time are numbers, unlike the text fields, so an unset row reads 0 rather than
	 * null.
	 */
	private double distance;
	private long time;

	public String getcId() {
		return cId;
	}

	public void setcId(String cId) {
		this.cId = cId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImgName() {
		return imgName;
	}

	public void setImgName(String imgName) {
		this.imgName = imgName;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
