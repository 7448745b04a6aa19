/*
 * Exercises the adapters of package b.a.c.b.a through real Gson instances. Time goes through its
 * factory on a 12-hour clock. TreeTypeAdapter is created by a small factory for Point that hands
 * itself over as skipPast, so the null-serializer case reaches Gson's own reflective adapter.
 * TypeAdapterRuntimeTypeWrapper is checked with a delegate that writes a fixed marker and reads a
 * fixed answer, and the array, long and float adapters are registered directly for their types.
 */
package b.a.c.b.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Time;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicIntegerArray;

import org.junit.Test;

public class GsonAdaptersTest {
    /**
     * Has no adapter of its own, so Gson's reflective adapter writes it as an object with x and y.
     */
    static class Point {
        int x;
        int y;
    }

    @Test
    public void timeIsWrittenAndReadOnATwelveHourClockThroughItsFactory() {
        // The AM/PM marker depends on the default locale, so US is set to make "PM" certain; the
        // setting stays for the rest of the JVM.
        Locale.setDefault(Locale.US);
        Gson gson = new GsonBuilder().registerTypeAdapterFactory(TimeTypeAdapter.FACTORY).create();
        // 13:05 on a 12-hour clock is 01:05 with the PM marker.
        assertEquals("\"01:05:00 PM\"", gson.toJson(Time.valueOf("13:05:00")));
        assertEquals(Time.valueOf("13:05:00"), gson.fromJson("\"01:05:00 PM\"", Time.class));
        assertNull(gson.fromJson("null", Time.class));
        // "13h05" does not match hh:mm:ss a, so parsing fails and surfaces as JsonSyntaxException.
        assertThrows(JsonSyntaxException.class, () -> gson.fromJson("\"13h05\"", Time.class));
        // Any type other than Time gets null from the factory.
        assertNull(TimeTypeAdapter.FACTORY.create(gson, TypeToken.get(java.util.Date.class)));
    }

    @Test
    public void treeAdapterUsesTheSerializersOrElseTheNextAdapter() {
        // Writes a Point as one string "x,y", e.g. x 3 and y 4 give "3,4".
        JsonSerializer<Point> serializer = (point, type, context) -> new JsonPrimitive(point.x + "," + point.y);
        JsonDeserializer<Point> deserializer = (json, type, context) -> {
            Point point = new Point();
            String[] parts = json.getAsString().split(",");
            // x goes through the context to prove the callback into Gson works; y is parsed
            // directly.
            point.x = context.deserialize(new JsonPrimitive(parts[0]), int.class);
            point.y = Integer.parseInt(parts[1]);
            return point;
        };
        Gson both = gsonWith(serializer, deserializer);
        Point point = both.fromJson("\"3,4\"", Point.class);
        assertEquals(4, point.y);
        assertEquals(3, point.x);
        assertEquals("\"3,4\"", both.toJson(point));
        // JSON null never reaches the deserializer, and a null Point is written as null without
        // calling the serializer.
        assertNull(both.fromJson("null", Point.class));
        assertEquals("null", both.toJson(null, Point.class));

        // With both sides null every call falls to the delegate past this factory, here Gson's
        // reflective adapter, which writes both fields and reads x from an object.
        Gson neither = gsonWith(null, null);
        assertEquals("{\"x\":3,\"y\":4}", neither.toJson(point));
        assertEquals(7, neither.fromJson("{\"x\":7}", Point.class).x);
    }

    private static Gson gsonWith(JsonSerializer<Point> serializer, JsonDeserializer<Point> deserializer) {
        // The anonymous factory passes itself as skipPast, so the delegate lookup skips it and
        // does not build another TreeTypeAdapter for Point.
        return new GsonBuilder().registerTypeAdapterFactory(new TypeAdapterFactory() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
                return type.getRawType() == Point.class
                        ? (TypeAdapter<T>) new TreeTypeAdapter<>(serializer, deserializer, gson, (TypeToken<Point>) type, this) : null;
            }
        }).create();
    }

    @Test
    public void runtimeTypeWrapperWritesTheValuesOwnTypeUnlessThatIsOnlyReflective() throws IOException {
        Gson gson = new Gson();
        TypeAdapter<Object> delegate = new TypeAdapter<Object>() {
            @Override
            public void write(JsonWriter out, Object value) throws IOException {
                out.value("delegate");
            }

            @Override
            public Object read(JsonReader in) throws IOException {
                in.skipValue();
                return "read by delegate";
            }
        };
        // Declared type Object, so each non-null value is looked up by its own class.
        TypeAdapterRuntimeTypeWrapper<Object> wrapper = new TypeAdapterRuntimeTypeWrapper<>(gson, delegate, Object.class);
        // Integer's adapter is not reflective, so it wins over the delegate and 5 is written as a
        // number.
        assertEquals("5", wrapper.toJson(5));
        // Point's adapter is reflective and the delegate is not, so the delegate's marker is
        // written instead.
        assertEquals("\"delegate\"", wrapper.toJson(new Point()));
        // A null value keeps the declared type, so the delegate writes it.
        assertEquals("\"delegate\"", wrapper.toJson(null));
        // Reading never looks at runtime types and always calls the delegate.
        assertEquals("read by delegate", wrapper.fromJson("5"));
        // Here the delegate is itself reflective, so the adapter found for Point is used and
        // writes its fields.
        assertEquals("{\"x\":0,\"y\":0}", new TypeAdapterRuntimeTypeWrapper<>(gson, gson.getAdapter(Point.class), Object.class).toJson(new Point()));
    }

    @Test
    public void atomicIntegerArraysLongsAndFloats() {
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(AtomicIntegerArray.class, new AtomicIntegerArrayTypeAdapter())
                .registerTypeAdapter(Long.class, new LongTypeAdapter())
                .registerTypeAdapter(Float.class, new FloatTypeAdapter())
                .create();
        assertEquals("[1,-2,3]", gson.toJson(new AtomicIntegerArray(new int[]{1, -2, 3})));
        AtomicIntegerArray read = gson.fromJson("[4,5]", AtomicIntegerArray.class);
        // AtomicIntegerArray.toString prints a Java list form with a space after each comma, not
        // JSON.
        assertEquals("[4, 5]", read.toString());
        assertEquals(0, gson.fromJson("[]", AtomicIntegerArray.class).length());
        // "a" makes nextInt throw NumberFormatException, which the adapter rethrows as
        // JsonSyntaxException.
        assertThrows(JsonSyntaxException.class, () -> gson.fromJson("[1,\"a\"]", AtomicIntegerArray.class));

        // 12345678901 is beyond int range and still comes back intact as a long.
        assertEquals(Long.valueOf(12345678901L), gson.fromJson("12345678901", Long.class));
        assertNull(gson.fromJson("null", Long.class));
        assertThrows(JsonSyntaxException.class, () -> gson.fromJson("1.5", Long.class));
        assertEquals("7", gson.toJson(7L, Long.class));

        // 16777217 is 2^24 + 1, which a float cannot hold, so it reads as 16777216; a delta of 0
        // demands that exact value.
        assertEquals(16777216f, gson.fromJson("16777217", Float.class), 0f);
        assertNull(gson.fromJson("null", Float.class));
        assertEquals("2.5", gson.toJson(2.5f, Float.class));
    }
}
