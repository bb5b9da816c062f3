/*
 * Empty type with no fields or methods, so Gson writes an instance as an empty JSON object.
 */
package co.ixrinex.android.libraries.model.api.base;

public class RequestBase {

}
