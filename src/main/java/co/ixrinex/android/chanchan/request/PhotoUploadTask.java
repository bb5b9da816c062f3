/*
 * Uploads an image file as the user's profile photo in the background and hands the updated user
 * back on the main thread. doInBackground posts the file as a multipart body to the user's photo
 * URL with the app's access token in a header. It parses a 200 or 201 reply into a UserModel.
 * onPostExecute passes that result to the callback, if one is set. The result is null when the
 * file is missing, the status is anything else, or the body does not parse. The HTTP request and
 * the last response live in fields shared by the helper methods, so the request must be built
 * before sendPhotoRequest runs.
 */
package co.ixrinex.android.chanchan.request;

import android.os.AsyncTask;

import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.client.ClientProtocolException;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.entity.ContentType;
import cz.msebera.android.httpclient.impl.client.HttpClientBuilder;

import co.ixrinex.android.chanchan.MyApplication;
import co.ixrinex.android.chanchan.helpers.Urls;
import co.ixrinex.android.chanchan.models.UserModel;
import co.ixrinex.android.chanchan.request.response.HttpResponse;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class PhotoUploadTask extends AsyncTask<Void, Void, UserModel> {
	private long userId;
	private String filePath;
	private UploadCallback callback;
	private HttpClient client = HttpClientBuilder.create().build();
	/**
	 * Starts with statusCode -1, and sendPhotoRequest replaces it, so -1 means no reply was
	 * received.
	 */
	private HttpResponse response = new HttpResponse();
	private HttpPost request;

	public PhotoUploadTask(String filePath, long userId, UploadCallback callback) {
		this.filePath = filePath;
		this.callback = callback;
		this.userId = userId;
	}

	@Override
	protected UserModel doInBackground(Void... params) {
		UserModel result = null;
		String url = Urls.getUserPhotoUrl(userId);
		request = new HttpPost(url);
		File file = new File(filePath);
		// A missing file skips the network call entirely, and the task yields null.
		if (file.exists()) {
			cz.msebera.android.httpclient.entity.mime.MultipartEntityBuilder multipartEntity = cz.msebera.android.httpclient.entity.mime.MultipartEntityBuilder.create();
			// The part is named "file", typed image/png and carries the file's own name.
			multipartEntity.addBinaryBody("file", file, ContentType.create("image/png"), file.getName());
			request.setEntity(multipartEntity.build());
			response = sendPhotoRequest();
			// Any other code, including -1 after a failed send, leaves the result null.
			if (response.statusCode == 200 || response.statusCode == 201) {
				try {
					// Malformed JSON is swallowed and yields null, and so does a null body.
					result = MyApplication.getInstance().newGson().fromJson(response.body, UserModel.class);
				} catch (Exception e) {
				}
			}
		}
		return result;
	}

	@Override
	protected void onPostExecute(UserModel result) {
		// Runs on the main thread, so the callback may update views.
		super.onPostExecute(result);
		if (callback != null) {
			callback.onPhotoUploaded(result);
		}
	}

	private HttpResponse sendPhotoRequest() {
		response = new HttpResponse();
		// The token is read from MyApplication at send time and sent in a header named
		// access_token.
		request.setHeader("access_token", MyApplication.getInstance().getUserToken());
		try {
			// If execute throws, the fresh response keeps a null body and statusCode -1.
			cz.msebera.android.httpclient.HttpResponse httpResponse = client.execute(request);
			response.body = readBody(httpResponse);
			response.statusCode = httpResponse.getStatusLine().getStatusCode();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Reads the entity as UTF-8 text line by line and appends a newline after each line. It
	 * returns null if reading throws IllegalStateException or IOException, but the caller still
	 * records the status code.
	 */
	private String readBody(cz.msebera.android.httpclient.HttpResponse httpResponse) {
		String responseBody = null;
		try {
			InputStream instream = httpResponse.getEntity().getContent();
			BufferedReader reader = new BufferedReader(new InputStreamReader(instream, "UTF-8"), 1024);
			StringBuilder builder = new StringBuilder();

			String line;
			while ((line = reader.readLine()) != null) {
				builder.append(line + "\n");
			}
			instream.close();
			responseBody = builder.toString();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return responseBody;
	}

	/**
	 * Receives the parsed user, or null when the upload or the parsing failed.
	 */
	public interface UploadCallback {
		void onPhotoUploaded(UserModel user);
	}
}
