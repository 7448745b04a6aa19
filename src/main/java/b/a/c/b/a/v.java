package b.a.c.b.a;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.Streams;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

public final class v<T> extends TypeAdapter<T> {
  private final JsonSerializer<T> a;
  private final JsonDeserializer<T> b_4;
  final Gson c;
  private final TypeToken<T> d;
  private final TypeAdapterFactory e;
  private final v<T>.a_2 f = new a_2();
  private TypeAdapter<T> g;

  public v(JsonSerializer<T> serializer, JsonDeserializer<T> deserializer, Gson gson, TypeToken<T> typeToken, TypeAdapterFactory factory) {
    this.a = serializer;
    this.b_4 = deserializer;
    this.c = gson;
    this.d = typeToken;
    this.e = factory;
  }

  /**
   * Fetched from c with e and d on first use only, then cached in g; it is needed only when the
   * matching serializer or deserializer is null.
   */
  private TypeAdapter<T> b() {
    TypeAdapter<T> g = this.g;
    if(g == null) {
      g = this.c.getDelegateAdapter(this.e, this.d);
      this.g = g;
    }
    return g;
  }

  @Override
  public T read(JsonReader in) throws IOException {
    if(this.b_4 == null) {
      return this.b().read(in);
    } else {
      JsonElement value = Streams.parse(in);
      // When value.isJsonNull() is true, null is returned and the deserializer is never called.
      if(value.isJsonNull()) {
        return null;
      } else {
        return this.b_4.deserialize(value, this.d.getType(), this.f);
      }
    }
  }

  @Override
  public void write(JsonWriter out, T value) throws IOException {
    JsonSerializer<T> s = this.a;
    if(s == null) {
      this.b().write(out, value);
    } else if(value == null) {
      out.nullValue();
    } else {
      JsonElement tree = s.serialize(value, this.d.getType(), this.f);
      Streams.write(tree, out);
    }
  }

  private final class a_2 implements JsonSerializationContext, JsonDeserializationContext {
    @Override
    public JsonElement serialize(Object src) {
      return c.toJsonTree(src);
    }

    @Override
    public JsonElement serialize(Object src, Type typeOfSrc) {
      return c.toJsonTree(src, typeOfSrc);
    }

    @Override
    public <R> R deserialize(JsonElement json, Type typeOfT) throws JsonParseException {
      return c.fromJson(json, typeOfT);
    }
  }
}
