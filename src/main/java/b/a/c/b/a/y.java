package b.a.c.b.a;

class y extends b.a.c.J<Number> {
    @Override
    public Number a(b.a.c.d.b_2 in) {
        if (in.q() == b.a.c.d.c.NULL) {
            in.o();
            return null;
        }
        try {
            return in.m();
        } catch (NumberFormatException e) {
            throw new b.a.c.E(e);
        }
    }

    @Override
    public void a(b.a.c.d.d out, Number value) {
        out.a(value);
    }
}
