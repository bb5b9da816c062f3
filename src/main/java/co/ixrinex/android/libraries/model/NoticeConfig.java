/*
 * Gson-mapped configuration record whose fields are filled from JSON by matching each
 * @SerializedName key. Keys absent from the JSON leave the Java defaults (0, false or null), and
 * UpdateInfo copies its three version numbers.
 */
package co.ixrinex.android.libraries.model;

import com.google.gson.annotations.SerializedName;

public class NoticeConfig {

	@SerializedName("minVersion")
	public int minVersion;

	@SerializedName("minVersionWifi")
	public int minVersionWifi;

	@SerializedName("currentVersion")
	public int currentVersion;

	@SerializedName("url")
	public String url;

	@SerializedName("title")
	public String title;

	@SerializedName("message")
	public String message;

	@SerializedName("playSound")
	public boolean playSound;

	@SerializedName("newsId")
	public long newsId;

	@SerializedName("type")
	public int type;

	@SerializedName("force")
	public boolean force;

}
