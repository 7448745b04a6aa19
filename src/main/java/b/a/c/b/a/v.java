package b.a.c.b.a;

public final class v<T> extends b.a.c.J<T> {
  private final b.a.c.D<T> a;
  private final b.a.c.v<T> b_4;
  final b.a.c.q c;
  private final b.a.c.c.a_2<T> d;
  private final b.a.c.K e;
  private final v<T>.a_2 f = new a_2();
  private b.a.c.J<T> g;

  public v(b.a.c.D<T> serializer, b.a.c.v<T> deserializer, b.a.c.q gson, b.a.c.c.a_2<T> typeToken, b.a.c.K factory) {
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
  private b.a.c.J<T> b() {
    b.a.c.J g = this.g;
    if(g == null) {
      g = this.c.a(this.e, this.d);
      this.g = g;
    }
    return g;
  }

  @Override
  public T a(b.a.c.d.b_2 in) {
    if(this.b_4 == null) {
      return this.b().a(in);
    } else {
      b.a.c.w value = b.a.c.b.D.a(in);
      // When value.i() is true, null is returned and the deserializer is never called.
      if(value.i()) {
        return null;
      } else {
        return this.b_4.a(value, this.d.b(), this.f);
      }
    }
  }

  @Override
  public void a(b.a.c.d.d out, T value) {
    b.a.c.D s = this.a;
    if(s == null) {
      this.b().a(out, value);
    } else if(value == null) {
      out.h();
    } else {
      b.a.c.w tree = s.a(value, this.d.b(), this.f);
      b.a.c.b.D.a(tree, out);
    }
  }

  private final class a_2 implements b.a.c.C, b.a.c.u {
  }
}
