/*
 * Gson asks this factory about each type it needs an adapter for.
 */
package b.a.c.b.a;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.sql.Time;

/**
 * Hands out TimeTypeAdapter for java.sql.Time and nothing else.
 */
final class TimeTypeAdapterFactory implements TypeAdapterFactory {
  @Override
  @SuppressWarnings("unchecked")
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
    // The raw type must equal Time.class exactly, so a subclass of Time gets null and Gson moves
    // on to its next factory; each match builds a new adapter with its own formatter.
    return typeToken.getRawType() == Time.class ? (TypeAdapter<T>) new TimeTypeAdapter() : null;
  }
}
