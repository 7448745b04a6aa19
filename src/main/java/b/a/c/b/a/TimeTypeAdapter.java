/*
 * Gson adapter that writes java.sql.Time as a 12-hour clock string with seconds and an AM/PM
 * marker, and parses that string back.
 */
package b.a.c.b.a;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class TimeTypeAdapter extends TypeAdapter<Time> {
  public static final TypeAdapterFactory FACTORY = new TimeTypeAdapterFactory();

  /**
   * SimpleDateFormat is not thread-safe, so both methods that use this shared instance are
   * synchronized on the adapter; the AM/PM text follows the default locale.
   */
  private final DateFormat format = new SimpleDateFormat("hh:mm:ss a");

  @Override
  public synchronized Time read(JsonReader in) throws IOException {
    // A JSON null is consumed and returned as null.
    if (in.peek() == JsonToken.NULL) {
        in.nextNull();
      return null;
    }

    try {
        Date date = format.parse(in.nextString());
      return new Time(date.getTime());
    } catch (ParseException e) {
        // A string that does not match the pattern is rethrown wrapped in JsonSyntaxException.
        throw  new JsonSyntaxException(e);
    }
  }

  @Override
  public synchronized void write(JsonWriter out, Time value) throws IOException {
      // A null value is written as JSON null.
      out.value(value == null ? null : format.format(value));
  }
}
