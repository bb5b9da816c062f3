/*
 * Gson-mapped update notice holding display text, a link and three version numbers, created either
 * empty for deserialization or from a NoticeConfig.
 */
package co.ixrinex.android.libraries.model;

import com.google.gson.annotations.SerializedName;

public class UpdateInfo {

	@SerializedName("title")
	public String title;

	@SerializedName("message")
	public String message;

	@SerializedName("url")
	public String url;

	@SerializedName("currentVersion")
	public int currentVersion;

	@SerializedName("minVersion")
	public int minVersion;

	@SerializedName("minVersionWifi")
	public int minVersionWifi;

	public UpdateInfo() {

	}

	/**
	 * Copies only the three version fields, so title, message and url stay null until the caller
	 * sets them; a null config throws NullPointerException.
	 */
	public UpdateInfo(NoticeConfig config) {
		this.currentVersion = config.currentVersion;
		this.minVersion = config.minVersion;
		this.minVersionWifi = config.minVersionWifi;
	}
}
