package com.lanbelio.instant.app.kama.util;

/**
 * One comment of a page: who wrote it and what.
 */
public class FacebookObject {

	private String userID, userName, comment;

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}
}
