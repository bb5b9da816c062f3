/*
 * Gson request body pairing a device identifier string with an AppInfo under the keys udid and
 * applicationInfo; both are stored as given, null included.
 */
package co.ixrinex.android.libraries.model.api.payload;

public class RequestPayload {

	@com.google.gson.annotations.SerializedName("udid")
	public String udid;
	
	@com.google.gson.annotations.SerializedName("applicationInfo")
	public AppInfo applicationInfo;

	public RequestPayload(String udid, AppInfo applicationInfo) {
		this.applicationInfo = applicationInfo;
		this.udid = udid;
	}

}
