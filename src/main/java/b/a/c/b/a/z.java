package b.a.c.b.a;

class z extends b.a.c.J<Number> {
    @Override
    public Number a(b.a.c.d.b_2 in) {
        if (in.q() == b.a.c.d.c.NULL) {
            in.o();
            return null;
        }

        // The float cast can drop precision; for example, 16777217 becomes 16777216.
        return (float) in.k();
    }

    @Override
    public void a(b.a.c.d.d out, Number value) {
        out.a(value);
    }
}
