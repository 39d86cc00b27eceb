package com.brilalia.util.gson;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates on the wire are ISO-8601 in UTC with whole seconds, e.g. "2015-06-30T18:45:00Z"; JSON null
 * is a null Date both ways.
 */
public class MyDateTypeAdapter extends TypeAdapter<Date> {

    /**
     * The 'Z' is a literal letter, not a zone, so only the UTC zone set in newFormat makes these
     * times UTC. Offsets or fractional seconds fail to parse.
     */
    private static final String PATTERN = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    @Override
    public void write(JsonWriter out, Date date) throws IOException {
        if (date == null) {
            out.nullValue();
        } else {
            out.value(newFormat().format(date));
        }
    }

    @Override
    public Date read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String text = in.nextString();
        try {
            return newFormat().parse(text);
        } catch (ParseException e) {
            throw new JsonSyntaxException("Not a date: " + text, e);
        }
    }

    /**
     * A new format per call, as SimpleDateFormat is not thread-safe.
     */
    private static DateFormat newFormat() {
        // Locale.US keeps the digits and calendar fixed whatever the device locale is.
        SimpleDateFormat format = new SimpleDateFormat(PATTERN, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Strict, so a value such as month 13 is rejected instead of rolled over.
        format.setLenient(false);
        return format;
    }
}
