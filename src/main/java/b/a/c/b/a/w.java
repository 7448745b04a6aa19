package b.a.c.b.a;

import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

final class w<T> extends b.a.c.J<T> {
  private final b.a.c.q a;
  private final b.a.c.J<T> b_4;
  private final Type c;

  w(b.a.c.q context, b.a.c.J<T> delegate, Type type) {
    this.a = context;
    this.b_4 = delegate;
    this.c = type;
  }

  /**
   * The value's own class is used only when the value is non-null and the declared type is Object,
   * a type variable or a Class. For example, declared Number holding an Integer gives Integer.
   */
  private Type a(Type declaredType, Object value) {
    return value != null && (declaredType == Object.class || declaredType instanceof TypeVariable || declaredType instanceof Class)?value.getClass():declaredType;
  }

  @Override
  public T a(b.a.c.d.b_2 in) {
    // Reading always goes to the delegate; only writing looks at the runtime type.
    return this.b_4.a(in);
  }

  @Override
  public void a(b.a.c.d.d out, T value) {
    b.a.c.J chosen = this.b_4;
    Type runtimeType = this.a(this.c, value);
    if(runtimeType != this.c) {
      chosen = this.a.a(b.a.c.c.a_2.a(runtimeType));
        // If the adapter found for the runtime type is a p.a_2, the delegate is kept, unless the
        // delegate is itself a p.a_2.
        if(chosen instanceof p.a_2 && !(this.b_4 instanceof p.a_2)) {
          chosen = this.b_4;
        }
    }

    chosen.a(out, value);
  }
}
