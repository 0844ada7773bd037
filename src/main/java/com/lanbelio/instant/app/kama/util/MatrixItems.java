/*
 * Holds a filter value's id, name, mId and type; toString gives the name, which is the text an
 * ArrayAdapter-backed spinner shows.
 */
package com.lanbelio.instant.app.kama.util;

/**
 * A filter value of a matrix; the spinners show its name.
 */
public class MatrixItems {

	private String id, name, mId, type;

	public MatrixItems() {
	}

	/**
	 * Fills all four fields at once; the empty constructor leaves them null for the setters to
	 * fill.
	 */
	public MatrixItems(String id, String name, String mId, String type) {
		this.id = id;
		this.name = name;
		this.mId = mId;
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setmId(String mId) {
		this.mId = mId;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return name;
	}
}
