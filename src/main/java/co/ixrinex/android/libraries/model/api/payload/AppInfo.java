/*
 * Gson payload pairing an app version with a platform field that the only constructor fixes at 1.
 */
package co.ixrinex.android.libraries.model.api.payload;

public class AppInfo {

	@com.google.gson.annotations.SerializedName("platform")
	public final int platform;

	@com.google.gson.annotations.SerializedName("appVersion")
	public int appVersion;

	public AppInfo(int appVersion) {
		this.platform = 1;
		this.appVersion = appVersion;
	}

}
