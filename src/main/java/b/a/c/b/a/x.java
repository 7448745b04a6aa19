package b.a.c.b.a;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicIntegerArray;

class x extends b.a.c.J<AtomicIntegerArray> {
    @Override
    public AtomicIntegerArray a(b.a.c.d.b_2 in) {
        // Elements are collected into a list first because an AtomicIntegerArray's length is fixed
        // at construction. An empty input array gives length 0.
        List list = new ArrayList();
        in.a();
        while (in.g()) {
            try {
                list.add(in.l());
            } catch (NumberFormatException e) {
                throw new b.a.c.E(e);
            }
        }
        in.d();
        int length = list.size();
        AtomicIntegerArray array = new AtomicIntegerArray(length);
        for (int i = 0; i < length; ++i) {
            array.set(i, (Integer) list.get(i));
        }
        return array;
    }

    @Override
    public void a(b.a.c.d.d out, AtomicIntegerArray value) {
        out.a();
        // Each element is read separately, so the output is not a single snapshot if the array
        // changes meanwhile.
        for (int ix = 0, l = value.length(); ix < l; ++ix) {
            out.b(value.get(ix));
        }
        out.c();
    }
}
