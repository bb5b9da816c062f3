/*
 * Empty target type for parsing replies whose body carries nothing the caller needs.
 */
package co.ixrinex.android.chanchan.models.response;

public class EmptyResponse {
}
