/*
 * Bridges a JsonSerializer and JsonDeserializer pair into Gson's streaming TypeAdapter. Reading
 * parses one whole value into a JsonElement tree and hands it to the deserializer; writing asks
 * the serializer for a tree and streams it out. When either side is null, that direction is passed
 * to the adapter Gson would pick next after skipPast, fetched lazily. The inner context lets
 * serializers and deserializers call back into the same Gson for nested values.
 */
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

public final class TreeTypeAdapter<T> extends TypeAdapter<T> {
  private final JsonSerializer<T> serializer;
  private final JsonDeserializer<T> deserializer;
  final Gson gson;
  private final TypeToken<T> typeToken;
  /**
   * The factory that built this adapter; giving it to getDelegateAdapter makes Gson look only past
   * it, so the delegate is not another adapter from the same factory.
   */
  private final TypeAdapterFactory skipPast;
  /**
   * One context object per adapter, reused by every call; it holds no state beyond the outer gson.
   */
  private final TreeTypeAdapter<T>.GsonContextImpl context = new GsonContextImpl();
  private TypeAdapter<T> delegate;

  public TreeTypeAdapter(JsonSerializer<T> serializer, JsonDeserializer<T> deserializer, Gson gson, TypeToken<T> typeToken, TypeAdapterFactory skipPast) {
    this.serializer = serializer;
    this.deserializer = deserializer;
    this.gson = gson;
    this.typeToken = typeToken;
    this.skipPast = skipPast;
  }

  /**
   * Fetched from gson with skipPast and typeToken on first use only, then cached in delegate; it is
   * needed only when the matching serializer or deserializer is null.
   */
  private TypeAdapter<T> delegate() {
    TypeAdapter<T> delegate = this.delegate;
    if(delegate == null) {
      delegate = this.gson.getDelegateAdapter(this.skipPast, this.typeToken);
      this.delegate = delegate;
    }
    return delegate;
  }

  @Override
  public T read(JsonReader in) throws IOException {
    if(this.deserializer == null) {
      return this.delegate().read(in);
    } else {
      // Streams.parse reads one complete value, and a JSON null comes back as JsonNull rather than
      // Java null, which is why isJsonNull is checked next.
      JsonElement value = Streams.parse(in);
      // When value.isJsonNull() is true, null is returned and the deserializer is never called.
      if(value.isJsonNull()) {
        return null;
      } else {
        // typeToken.getType() keeps generic arguments, so the deserializer sees the full declared
        // type, not just the raw class.
        return this.deserializer.deserialize(value, this.typeToken.getType(), this.context);
      }
    }
  }

  @Override
  public void write(JsonWriter out, T value) throws IOException {
    // Without a serializer the delegate handles every value, null included.
    if(this.serializer == null) {
      this.delegate().write(out, value);
    } else if(value == null) {
      out.nullValue();
    } else {
      JsonElement tree = this.serializer.serialize(value, this.typeToken.getType(), this.context);
      Streams.write(tree, out);
    }
  }

  /**
   * Forwards each call to the outer gson, so nested values go through that Gson's full adapter
   * chain; for example a deserializer can turn a JsonPrimitive "3" into the int 3.
   */
  private final class GsonContextImpl implements JsonSerializationContext, JsonDeserializationContext {
    @Override
    public JsonElement serialize(Object src) {
      return gson.toJsonTree(src);
    }

    @Override
    public JsonElement serialize(Object src, Type typeOfSrc) {
      return gson.toJsonTree(src, typeOfSrc);
    }

    @Override
    public <R> R deserialize(JsonElement json, Type typeOfT) throws JsonParseException {
      return gson.fromJson(json, typeOfT);
    }
  }
}
