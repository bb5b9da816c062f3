/*
 * Builds the REST endpoint addresses the app calls, all as strings rooted at one base URL except
 * the policy page. It also builds JSON request bodies for app info, registration and settings
 * through the inherited serializeToJson. The base comes from the api.base.url system property when
 * that is set; otherwise it is https, the domain and the versioned path. Paged list URLs use a
 * fixed page size as their limit. normalizeUrl re-encodes arbitrary URLs through java.net.URI.
 */
package co.ixrinex.android.chanchan.helpers;

import co.ixrinex.android.chanchan.models.PeriodModel;
import co.ixrinex.android.chanchan.models.SettingsModel;
import co.ixrinex.android.chanchan.models.request.AppRegistrationRequest;
import co.ixrinex.android.libraries.model.api.payload.AppInfo;
import co.ixrinex.android.libraries.model.api.payload.RequestPayload;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

import org.json.JSONObject;

public class Urls extends ChanchanNetworkUtils {
	public static final String API_VERSION = "2.0";
	public static final String DOMAIN = "api.service.example";

	// The system property "api.base.url" points the app at another server (e.g. a local stand-in).
	private static final String BASE_URL = System.getProperty("api.base.url", "https://" + DOMAIN + "/v" + API_VERSION + "/");

	/**
	 * Serves as the limit parameter for the leagues, matches, predictions and predicted-leagues
	 * URLs. Invitations take their limit from the caller instead.
	 */
	public static int getPageSize() {
		return 10;
	}

	public static String getUsersUrl() {
		return BASE_URL + "users";
	}

	public static String getUserSessionUrl(long userId) {
		// %s prints the long id in decimal, so user 42 gives users/42/session.
		return BASE_URL + String.format("users/%s/session", userId);
	}

	public static String getUserUrl(long userId) {
		return BASE_URL + String.format("users/%s", userId);
	}

	public static String getUserPhotoUrl(long userId) {
		return BASE_URL + String.format("users/%s/photo", userId);
	}

	public static String getLeaguesUrl(int start, int deviceType) {
		// %s prints booleans as true or false, so active=true is always sent. For example, start
		// 20 with deviceType 1 gives leagues?start=20&limit=10&deviceType=1&active=true.
		return BASE_URL + String.format("leagues?start=%s&limit=%s&deviceType=%s&active=%s", start, getPageSize(), deviceType, true);
	}

	public static String getLeaguePeriodsUrl(long leagueId, int deviceType) {
		return BASE_URL + String.format("leagues/%s/periods?deviceType=%s", leagueId, deviceType);
	}

	public static String getMatchesUrl(long leagueId, int start, long periodId, boolean excludePeriods, boolean predictableOnly, int deviceType) {
		// &periods=true is appended only when excludePeriods is false. The other parameters are
		// always present, even when periodId or leagueId is 0.
		return BASE_URL + String.format("matches?start=%s&limit=%s&period_id=%s&league_id=%s&predictable_only=%s&deviceType=%s", start, getPageSize(), periodId, leagueId, predictableOnly, deviceType)
				+ (!excludePeriods ? "&periods=true" : "");
	}

	public static String getMatchVideosUrl(long matchId) {
		return BASE_URL + String.format("matches/%s/videos", matchId);
	}

	public static String getPredictionsUrl() {
		return BASE_URL + "predictions";
	}

	public static String getPredictionUrl(long predictionId) {
		return BASE_URL + String.format("predictions/%s", predictionId);
	}

	public static String getPredictionsPageUrl(int start, boolean excludePeriods, PeriodModel period) {
		// The periods flag is joined into the format string before formatting, so it lands right
		// after limit.
		String raw = "predictions?start=%s&limit=%s" + (!excludePeriods ? "&periods=true" : "");
		String url = BASE_URL + String.format(raw, start, getPageSize());
		// A null period leaves period_id out entirely. Otherwise period_id comes last, e.g.
		// predictions?start=0&limit=10&periods=true&period_id=5.
		if (period != null) {
			url += "&" + String.format("period_id=%s", period.id);
		}
		return url;
	}

	public static String getUserPackageUrl(long userId, long packageId) {
		return BASE_URL + String.format("users/%s/packages/%s", userId, packageId);
	}

	public static String getInvitationsUrl() {
		return BASE_URL + "invitations";
	}

	public static String getInvitationsPageUrl(int start, int limit) {
		// Unlike the other paged URLs, this one takes its limit from the caller rather than
		// getPageSize.
		return BASE_URL + String.format("invitations?start=%s&limit=%s", start, limit);
	}

	public static String getPredictedLeaguesUrl(int start, int deviceType) {
		return BASE_URL + String.format("leagues?start=%s&limit=%s&deviceType=%s&predicted=%s", start, getPageSize(), deviceType, true);
	}

	public static String getRanksUrl(long leagueId, long periodId, int topCount, int deviceType) {
		// Both ids go in the path. For example, league 3, period 8, top 20 and device 1 give
		// leagues/3/periods/8/ranks?topCount=20&deviceType=1.
		return BASE_URL + String.format("leagues/%s/periods/%s/ranks?topCount=%s&deviceType=%s", leagueId, periodId, topCount, deviceType);
	}

	public static String getWinnersUrl(long leagueId, long periodId, int topCount, int deviceType) {
		// Same shape as the ranks URL, but ending in winners.
		return BASE_URL + String.format("leagues/%s/periods/%s/winners?topCount=%s&deviceType=%s", leagueId, periodId, topCount, deviceType);
	}

	public static String getUserInfoUrl(long userId) {
		// Produces the same path as getUserUrl.
		return BASE_URL + String.format("users/%s", userId);
	}

	public static String getNotificationTokenUrl(long userId) {
		return BASE_URL + String.format("users/%s/notificationToken", userId);
	}

	public static String getUserSessionAllUrl(long userId, boolean all) {
		// all is written as the literal true or false.
		return BASE_URL + String.format("users/%s/session?all=%s", userId, all ? "true" : "false");
	}

	public static String getPolicyUrl() {
		// A fixed address that does not use BASE_URL, so the api.base.url override does not change
		// it.
		return "http://www.app.example/policy.html";
	}

	public static String getAppUrl() {
		// The app name and the os value are fixed, so only the base varies.
		return BASE_URL + "apps/" + "chanchan" + "?os=1";
	}

	public static String getUserSettingsUrl(long userId) {
		return BASE_URL + String.format("users/%s/settings", userId);
	}

	public static String getUserAppsUrl(long userId) {
		return BASE_URL + String.format("users/%s/apps", userId);
	}

	public static String getNewsUrl() {
		return BASE_URL + "news";
	}

	public static String getVideosUrl() {
		return BASE_URL + "videos";
	}

	public static String getHomeBundleUrl(int deviceType) {
		return BASE_URL + String.format("home/bundle?deviceType=%s", deviceType);
	}

	public static String getPacksUrl() {
		return BASE_URL + "coins/packs";
	}

	public static String getGiftUrl() {
		return BASE_URL + "coins/gifts";
	}

	public static String getTransactionsUrl(long userId) {
		return BASE_URL + String.format("users/%s/transactions", userId);
	}

	public static String getUserPackagesUrl(long userId, Integer levelId, Long levelExpId) {
		// The query is added only when both ids are non-null; if just one is set, neither is sent.
		// entityId takes levelExpId and entityType takes levelId, so user 5, levelId 2 and
		// levelExpId 7 give users/5/packages?entityId=7&entityType=2.
		String expression = "users/%s/packages";
		if (levelId != null && levelExpId != null) {
			// The ids are formatted into the expression first, which leaves only the user-id
			// placeholder for the final format call.
			expression += "?" + String.format("entityId=%s", levelExpId) + "&" + String.format("entityType=%s", levelId);
		}
		return BASE_URL + String.format(expression, userId);
	}

	public static JSONObject buildAppInfoJson(String udid, AppInfo appInfo) {
		// Wraps the device udid and the app info in a RequestPayload before serializing them.
		RequestPayload payload = new RequestPayload(udid, appInfo);
		return serializeToJson(payload);
	}

	public static JSONObject buildRequestJson(String token, AppInfo appInfo, String udid) {
		// The registration body puts the push token, the app info and the udid in one
		// AppRegistrationRequest.
		AppRegistrationRequest payload = new AppRegistrationRequest();
		payload.applicationInfo = appInfo;
		payload.udid = udid;
		payload.token = token;
		return serializeToJson(payload);
	}

	/**
	 * SettingsModel takes finishMatch before specialMatch, the reverse of this method's
	 * parameter order.
	 */
	public static JSONObject buildSettingsJson(boolean update, boolean specialMatch, boolean finishMatch) {
		// Swapping the last two arguments at this call is what keeps each flag in its own field.
		SettingsModel settings = new SettingsModel(update, finishMatch, specialMatch);
		return serializeToJson(settings);
	}

	// Re-encodes the URL through URI; falls back to the parsed URL if that fails
	public static String normalizeUrl(String input) {
		URL result = null;
		try {
			result = new URL(input);
			// The multi-argument URI constructor quotes characters that are illegal in each part;
			// for example, a space in the path becomes %20.
			URI uri = new URI(result.getProtocol(), result.getUserInfo(), result.getHost(), result.getPort(), result.getPath(), result.getQuery(), result.getRef());
			result = uri.toURL();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		// Malformed input leaves result null, so the caller gets an empty string rather than null.
		return result == null ? "" : result.toString();
	}
}
