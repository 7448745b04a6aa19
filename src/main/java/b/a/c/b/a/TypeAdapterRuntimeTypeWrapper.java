/*
 * Gson adapter that, when writing, chooses between the adapter for a declared type and the adapter
 * for the value's actual class, and always reads with the declared-type delegate.
 */
package b.a.c.b.a;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

final class TypeAdapterRuntimeTypeWrapper<T> extends TypeAdapter<T> {
  private final Gson context;
  private final TypeAdapter<T> delegate;
  private final Type type;

  TypeAdapterRuntimeTypeWrapper(Gson context, TypeAdapter<T> delegate, Type type) {
    this.context = context;
    this.delegate = delegate;
    this.type = type;
  }

  /**
   * Uses the value's class when the value is non-null and the declared type is a type variable or
   * a plain class; for other types, such as the parameterized List<String>, the declared type is
   * kept.
   */
  private Type getRuntimeTypeIfMoreSpecific(Type declaredType, Object value) {
    return value != null && (declaredType == Object.class || declaredType instanceof TypeVariable || declaredType instanceof Class)?value.getClass():declaredType;
  }

  @Override
  public T read(JsonReader in) throws IOException {
    // Reading always uses the delegate, since the incoming JSON does not name a runtime class.
    return this.delegate.read(in);
  }

  @Override
  public void write(JsonWriter out, T value) throws IOException {
    TypeAdapter chosen = this.delegate;
    Type runtimeType = this.getRuntimeTypeIfMoreSpecific(this.type, value);
    if(runtimeType != this.type) {
      // Example: for a field declared Object that holds a String, this looks up the String
      // adapter.
      chosen = this.context.getAdapter(TypeToken.get(runtimeType));
        // If the adapter found for the runtime type is a reflective one, the delegate is kept, unless
        // the delegate is itself reflective.
        if(chosen instanceof ReflectiveTypeAdapterFactory.Adapter && !(this.delegate instanceof ReflectiveTypeAdapterFactory.Adapter)) {
          chosen = this.delegate;
        }
    }

    chosen.write(out, value);
  }
}
