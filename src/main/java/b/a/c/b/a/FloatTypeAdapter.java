/*
 * Gson adapter that reads any JSON number as a float, maps JSON null to null and writes a Number
 * back unchanged.
 */
package b.a.c.b.a;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

class FloatTypeAdapter extends TypeAdapter<Number> {
    @Override
    public Number read(JsonReader in) throws IOException {
        // peek does not consume the token, so nextNull must run to move the reader past the null
        // before returning.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        // The float cast can drop precision; for example, 16777217 becomes 16777216.
        return (float) in.nextDouble();
    }

    @Override
    public void write(JsonWriter out, Number value) throws IOException {
        // JsonWriter.value(Number) writes a null Number as JSON null.
        out.value(value);
    }
}
