package com.lanbelio.instant.app.kama.util;

/**
 * Where the content server put a zip, the server's update time and the banner rotate time.
 */
public class DownloadInfo {

	private String zipURL, updateTime, rotateTime;

	public DownloadInfo(String zipURL, String updateTime, String rotateTime) {
		this.zipURL = zipURL;
		this.updateTime = updateTime;
		this.rotateTime = rotateTime;
	}

	public String getZipURL() {
		return zipURL;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public String getRotateTime() {
		return rotateTime;
	}
}
