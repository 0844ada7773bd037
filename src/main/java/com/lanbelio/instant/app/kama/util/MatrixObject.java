/*
 * Holds a matrix's int ids and type and its name; hId can only be set, while the others have
 * getters and setters, none checked.
 */
package com.lanbelio.instant.app.kama.util;

public class MatrixObject {

	private int hId, mId, mType;
	private String mName;

	public void sethId(int hId) {
		this.hId = hId;
	}

	public int getmId() {
		return mId;
	}

	public void setmId(int mId) {
		this.mId = mId;
	}

	public int getmType() {
		return mType;
	}

	public void setmType(int mType) {
		this.mType = mType;
	}

	public String getmName() {
		return mName;
	}

	public void setmName(String mName) {
		this.mName = mName;
	}
}
