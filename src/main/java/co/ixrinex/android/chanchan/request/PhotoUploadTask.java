package co.ixrinex.android.chanchan.request;

import android.os.AsyncTask;

import c.a.b.b.c.h;
import c.a.b.b.e_2;
import c.a.b.b.i;
import c.a.b.g.e;
import c.a.b.h.b.j;
import c.a.b.s;

import co.ixrinex.android.chanchan.MyApplication;
import co.ixrinex.android.chanchan.helpers.Urls;
import co.ixrinex.android.chanchan.models.UserModel;
import co.ixrinex.android.chanchan.request.response.HttpResponse;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Uploads the file at filePath as the user's photo and hands the parsed user, or null, to the
 * callback on the main thread.
 */
public class PhotoUploadTask extends AsyncTask<Void, Void, UserModel> {
	private long userId;
	private String filePath;
	private UploadCallback callback;
	private i client = j.a().b();
	private HttpResponse response = new HttpResponse();
	private h request;

	public PhotoUploadTask(String filePath, long userId, UploadCallback callback) {
		this.filePath = filePath;
		this.callback = callback;
		this.userId = userId;
	}

	@Override
	protected UserModel doInBackground(Void... params) {
		UserModel result = null;
		String url = Urls.getUserPhotoUrl(userId);
		request = new h(url);
		File file = new File(filePath);
		// A missing file skips the upload entirely, so the callback receives null.
		if (file.exists()) {
			c.a.b.g.a.j multipartEntity = c.a.b.g.a.j.a();
			multipartEntity.a("file", file, e.a("image/png"), file.getName());
			request.a(multipartEntity.c());
			response = sendPhotoRequest();
			// Only 200 and 201 are parsed. Any other status, including -1 when sending threw
			// before a status was read, yields null.
			if (response.statusCode == 200 || response.statusCode == 201) {
				try {
					result = MyApplication.getRequestQueue().newGson().fromJson(response.body, UserModel.class);
				} catch (Exception e) {
				}
			}
		}
		return result;
	}

	@Override
	protected void onPostExecute(UserModel result) {
		super.onPostExecute(result);
		// The callback may be null. The upload still runs, but its result is dropped.
		if (callback != null) {
			callback.onPhotoUploaded(result);
		}
	}

	private HttpResponse sendPhotoRequest() {
		// Starts from a fresh response, so a send that throws before the status is read reports
		// -1.
		response = new HttpResponse();
		request.b("access_token", MyApplication.getRequestQueue().getUserToken());
		try {
			s httpResponse = client.a(request);
			response.body = readBody(httpResponse);
			response.statusCode = httpResponse.a().b();
		} catch (e_2 e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return response;
	}

	private String readBody(s httpResponse) {
		String responseBody = null;
		try {
			InputStream instream = httpResponse.b().f();
			// readLine drops line endings and every line gets "\n" back, so the body always ends
			// with a newline and "\r\n" becomes "\n".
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

	public interface UploadCallback {
		void onPhotoUploaded(UserModel user);
	}
}
