/*
 * Gson adapter that writes an AtomicIntegerArray as a JSON array of numbers and reads one back.
 */
package b.a.c.b.a;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicIntegerArray;

class AtomicIntegerArrayTypeAdapter extends TypeAdapter<AtomicIntegerArray> {
    @Override
    public AtomicIntegerArray read(JsonReader in) throws IOException {
        // Values are collected in a list first because the array's length must be known before it
        // is created. Example: [3, 5] gives length 2, with 3 at index 0 and 5 at index 1.
        List<Integer> list = new ArrayList<>();
        in.beginArray();
        while (in.hasNext()) {
            try {
                list.add(in.nextInt());
            } catch (NumberFormatException e) {
                // An element that nextInt cannot read as an int, such as 1.5, is reported as a
                // JSON syntax error.
                throw new JsonSyntaxException(e);
            }
        }
        in.endArray();
        int length = list.size();
        AtomicIntegerArray array = new AtomicIntegerArray(length);
        for (int i = 0; i < length; ++i) {
            array.set(i, list.get(i));
        }
        return array;
    }

    @Override
    public void write(JsonWriter out, AtomicIntegerArray value) throws IOException {
        out.beginArray();
        // Writes each element in index order, reading it once with get.
        for (int ix = 0, l = value.length(); ix < l; ++ix) {
            out.value(value.get(ix));
        }
        out.endArray();
    }
}
