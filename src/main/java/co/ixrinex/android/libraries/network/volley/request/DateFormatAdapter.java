/*
 * A Gson serializer and deserializer for Date, both built on one SimpleDateFormat made from the
 * given pattern. Both methods are synchronized because SimpleDateFormat keeps internal state and
 * this single instance is shared by every call.
 */
package co.ixrinex.android.libraries.network.volley.request;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes and reads dates in one pattern, in the device's time zone. Latin digits whatever the
 * device's language.
 */
public class DateFormatAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {

    private final DateFormat format;

    public DateFormatAdapter(String pattern) {
        // The device's default time zone applies, since none is set on the format.
        format = new SimpleDateFormat(pattern, Locale.US);
    }

    @Override
    public synchronized JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(format.format(src));
    }

    @Override
    public synchronized Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            return format.parse(json.getAsString());
        } catch (ParseException e) {
            // Wrapping the parse failure lets Gson report a bad date string as a JSON parsing
            // error.
            throw new JsonParseException(e);
        }
    }
}
