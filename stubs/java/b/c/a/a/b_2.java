// Stand-in for the group model of an expandable-list library that is not served.
package b.c.a.a;

import java.util.List;

public class b_2<T> {
    public b_2(String header, List<T> items) {
    }
}
