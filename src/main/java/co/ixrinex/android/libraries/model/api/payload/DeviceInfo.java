/*
 * Gson payload describing the device: build identifiers, display density and size, ABI lists, an
 * identifier, OS version and a platform code fixed at 1. DeviceInfoProvider.collect creates one
 * and fills it field by field for callers to serialize. Numeric fields are boxed so an unset value
 * stays null, and with Gson's default settings a null field is left out of the JSON rather than
 * written as zero.
 */
package co.ixrinex.android.libraries.model.api.payload;

public class DeviceInfo {

	@com.google.gson.annotations.SerializedName("appVersion")
	public Integer appVersion;

	@com.google.gson.annotations.SerializedName("board")
	public String board;

	@com.google.gson.annotations.SerializedName("bootLoader")
	public String bootLoader;

	@com.google.gson.annotations.SerializedName("brand")
	public String brand;

	@com.google.gson.annotations.SerializedName("device")
	public String device;

	@com.google.gson.annotations.SerializedName("display")
	public String display;

	@com.google.gson.annotations.SerializedName("densityDpi")
	public Integer densityDpi;

	@com.google.gson.annotations.SerializedName("dpi")
	public Float dpi;

	@com.google.gson.annotations.SerializedName("xdpi")
	public Float xdpi;

	@com.google.gson.annotations.SerializedName("ydpi")
	public Float ydpi;

	@com.google.gson.annotations.SerializedName("fingerPrint")
	public String fingerPrint;

	@com.google.gson.annotations.SerializedName("hardware")
	public String hardware;

	@com.google.gson.annotations.SerializedName("host")
	public String host;

	@com.google.gson.annotations.SerializedName("manufacturer")
	public String manufacturer;

	@com.google.gson.annotations.SerializedName("model")
	public String model;

	@com.google.gson.annotations.SerializedName("product")
	public String product;

	@com.google.gson.annotations.SerializedName("screenHeight")
	public Integer screenHeight;

	@com.google.gson.annotations.SerializedName("screenWidth")
	public Integer screenWidth;

	@com.google.gson.annotations.SerializedName("serial")
	public String serial;

	/**
	 * Comma-separated ABI lists as joined by DeviceInfoProvider; the 32-bit and 64-bit lists are
	 * null below API 21 or when reading them throws.
	 */
	@com.google.gson.annotations.SerializedName("supported32ABI")
	public String supported32ABI;

	@com.google.gson.annotations.SerializedName("supported64ABI")
	public String supported64ABI;

	@com.google.gson.annotations.SerializedName("supportedABI")
	public String supportedABI;

	@com.google.gson.annotations.SerializedName("udid")
	public String udid;

	@com.google.gson.annotations.SerializedName("versionCode")
	public Integer versionCode;

	@com.google.gson.annotations.SerializedName("versionName")
	public String versionName;

	@com.google.gson.annotations.SerializedName("platform")
	public final int platform;

	/**
	 * The only constructor, so platform is 1 for every instance built in code while all other
	 * fields start null.
	 */
	public DeviceInfo() {
		this.platform = 1;
	}

}
