/*
 * Carries one content page to the screens that show it and is Serializable, so it can travel
 * inside an Intent. It holds text, colours, contact details, map coordinates and calendar times,
 * plus a flag string for each optional action. Every field is a String and every accessor passes
 * its field straight through, so a flag's values and a coordinate's format are whatever the filler
 * stored.
 */
package com.lanbelio.instant.app.kama.util;

import java.io.Serializable;

/**
 * A content page; MapView receives it as an extra.
 */
public class contentObject implements Serializable {

	/**
	 * The id is fixed so serialization does not rely on a computed id, which would change with any
	 * edit to the class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * _id and fb_text have setters only, so they travel with the object but nothing here reads
	 * them.
	 */
	private String _id;
	private String header;
	private String headerTextColor;
	private String description;
	private String bgImage;
	private String hid;
	/**
	 * Each is* field is a text flag paired with the data it enables, for example isCall with
	 * teleNo and isMap with lat and lng, so compare them as strings.
	 */
	private String isCall;
	private String teleNo;
	private String isEmail;
	private String email_address;
	private String isFB;
	private String fb_text;
	private String isFB_share;
	private String isEmail_share;
	private String isMap;
	/**
	 * The coordinates stay text; a reader must parse them into numbers, so a null or malformed
	 * value fails there and not here.
	 */
	private String lat;
	private String lng;
	private String isCalendar;
	/**
	 * The date and times are text as stored, and this class enforces no format on them.
	 */
	private String date;
	private String startTime;
	private String endTime;
	private String isFBComment;

	public void set_id(String _id) {
		this._id = _id;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public String getHeaderTextColor() {
		return headerTextColor;
	}

	public void setHeaderTextColor(String headerTextColor) {
		this.headerTextColor = headerTextColor;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getBgImage() {
		return bgImage;
	}

	public void setBgImage(String bgImage) {
		this.bgImage = bgImage;
	}

	public String getHid() {
		return hid;
	}

	public void setHid(String hid) {
		this.hid = hid;
	}

	public String getIsCall() {
		return isCall;
	}

	public void setIsCall(String isCall) {
		this.isCall = isCall;
	}

	public String getTeleNo() {
		return teleNo;
	}

	public void setTeleNo(String teleNo) {
		this.teleNo = teleNo;
	}

	public String getIsEmail() {
		return isEmail;
	}

	public void setIsEmail(String isEmail) {
		this.isEmail = isEmail;
	}

	public String getEmail_address() {
		return email_address;
	}

	public void setEmail_address(String email_address) {
		this.email_address = email_address;
	}

	public String getIsFB() {
		return isFB;
	}

	public void setIsFB(String isFB) {
		this.isFB = isFB;
	}

	public void setFb_text(String fb_text) {
		this.fb_text = fb_text;
	}

	public String getIsFB_share() {
		return isFB_share;
	}

	public void setIsFB_share(String isFB_share) {
		this.isFB_share = isFB_share;
	}

	public String getIsEmail_share() {
		return isEmail_share;
	}

	public void setIsEmail_share(String isEmail_share) {
		this.isEmail_share = isEmail_share;
	}

	public String getIsMap() {
		return isMap;
	}

	public void setIsMap(String isMap) {
		this.isMap = isMap;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getIsCalendar() {
		return isCalendar;
	}

	public void setIsCalendar(String isCalendar) {
		this.isCalendar = isCalendar;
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

	public String getIsFBComment() {
		return isFBComment;
	}

	public void setIsFBComment(String isFBComment) {
		this.isFBComment = isFBComment;
	}
}
