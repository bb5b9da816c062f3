/*
 * Holds one HTTP result: the status code, which stays -1 until a reply is read, and the body text.
 */
package co.ixrinex.android.chanchan.request.response;

public class HttpResponse {
	public int statusCode = -1;
	public String body;
}
