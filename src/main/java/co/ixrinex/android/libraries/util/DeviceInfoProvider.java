/*
 * Builds a DeviceInfo snapshot from android.os.Build constants, the context's display metrics, the
 * application's real screen size, a UdidProvider identifier and three ABI lists. collect creates a
 * fresh DeviceInfo on each call, and each private helper turns one Build ABI array into a single
 * comma-separated string. The provider holds no state besides the shared instance from
 * getInstance.
 */
package co.ixrinex.android.libraries.util;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import co.ixrinex.android.libraries.BaseApplication;
import co.ixrinex.android.libraries.helper.BaseHelper;
import co.ixrinex.android.libraries.model.api.payload.DeviceInfo;

public class DeviceInfoProvider extends BaseHelper{

	private static DeviceInfoProvider _instance;

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static DeviceInfoProvider getInstance(){
		if(_instance == null)
			_instance = new DeviceInfoProvider();

		return _instance;
	}

	public DeviceInfo collect( Context context){

		DeviceInfo deviceInfo = new DeviceInfo();

		deviceInfo.board = Build.BOARD;
		deviceInfo.bootLoader = Build.BOOTLOADER;
		deviceInfo.brand = Build.BRAND;
		deviceInfo.device = Build.DEVICE;
		deviceInfo.display = Build.DISPLAY;

		// density is a scale factor (densityDpi 480 gives 3.0), while densityDpi, xdpi and ydpi
		// are dots per inch, all read from the given context's resources.
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		deviceInfo.densityDpi = metrics.densityDpi;
		deviceInfo.dpi = metrics.density;
		deviceInfo.xdpi = metrics.xdpi;
		deviceInfo.ydpi = metrics.ydpi;

		deviceInfo.fingerPrint = Build.FINGERPRINT;
		deviceInfo.hardware = Build.HARDWARE;
		deviceInfo.host = Build.HOST;
		deviceInfo.manufacturer = Build.MANUFACTURER;
		deviceInfo.model = Build.MODEL;
		deviceInfo.product = Build.PRODUCT;

		deviceInfo.screenHeight = BaseApplication.getInstance().getRealHeight();
		deviceInfo.screenWidth = BaseApplication.getInstance().getRealWidth();

		deviceInfo.serial = Build.SERIAL;

		deviceInfo.supported32ABI = supported32Abis();
		deviceInfo.supported64ABI = supported64Abis();
		deviceInfo.supportedABI = supportedAbis();

		deviceInfo.udid = new UdidProvider(context).getUdid().toString();
		deviceInfo.versionCode = Build.VERSION.SDK_INT;
		deviceInfo.versionName = Build.VERSION.RELEASE;

		return deviceInfo;
	}

	/**
	 * Joins Build.SUPPORTED_32_BIT_ABIS with commas, so {armeabi-v7a, armeabi} gives
	 * "armeabi-v7a,armeabi". Returns null below API 21, where the field does not exist, and an
	 * empty string for a null or empty array.
	 */
	private String supported32Abis(){

		if (Build.VERSION.SDK_INT >= 21) {
			String[] abis;
			StringBuilder abisStringBuilder = new StringBuilder();
			try {
				abis = Build.SUPPORTED_32_BIT_ABIS;
				int abisLenght = abis != null ? abis.length : 0;
				for (int i = 0; i < abisLenght ; i++) {
					if ( i > 0) {
						abisStringBuilder.append(",");
					}
					abisStringBuilder.append(abis[i]);
				}
				return abisStringBuilder.toString();
			} catch (Exception e) {
				return null;
			}
		}

		return null;
	}
	
	/**
	 * Same join as supported32Abis for the 64-bit list, so a device with no 64-bit ABIs yields an
	 * empty string.
	 */
	private String supported64Abis(){

		if (Build.VERSION.SDK_INT >= 21) {
			String[] abis;
			StringBuilder abisStringBuilder = new StringBuilder();
			try {
				abis = Build.SUPPORTED_64_BIT_ABIS;
				int abisLenght = abis != null ? abis.length : 0;
				for (int i = 0; i < abisLenght ; i++) {
					if ( i > 0) {
						abisStringBuilder.append(",");
					}
					abisStringBuilder.append(abis[i]);
				}
				return abisStringBuilder.toString();
			} catch (Exception e) {
				return null;
			}
		}

		return null;
	}

	/**
	 * Below API 21 it falls back to CPU_ABI and CPU_ABI2 joined by one comma even when the second
	 * is empty, giving for example "armeabi-v7a,"; from API 21 on it joins SUPPORTED_ABIS like the
	 * other helpers.
	 */
	private String supportedAbis(){
		String[] abis;
		StringBuilder abisStringBuilder = new StringBuilder();

		if (Build.VERSION.SDK_INT >= 21) {
			try {
				abis = Build.SUPPORTED_ABIS;
				int abisLenght = abis != null ? abis.length : 0;
				for (int i = 0; i < abisLenght ; i++) {
					if ( i > 0) {
						abisStringBuilder.append(",");
					}				

					abisStringBuilder.append(abis[i]);
				}
				return abisStringBuilder.toString();
			} catch (Exception e) {
				return null;
			}
		} else {
			try {
				abisStringBuilder.append(Build.CPU_ABI).append(",").append(Build.CPU_ABI2);
				return abisStringBuilder.toString();
			} catch (Exception e) {
				return null;
			}
		}

	}

}
