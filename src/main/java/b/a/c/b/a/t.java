package b.a.c.b.a;

import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Reads and writes java.sql.Time as "hh:mm:ss a", a 12-hour clock with a marker, so 13:05:00 is
 * written as "01:05:00 PM".
 */
public final class t extends b.a.c.J<Time> {
  public static final b.a.c.K a = new s();

  private final DateFormat b_4 = new SimpleDateFormat("hh:mm:ss a");

  /**
   * Synchronized because the one SimpleDateFormat instance is shared, and SimpleDateFormat is not
   * safe for concurrent use.
   */
  @Override
  public synchronized Time a(b.a.c.d.b_2 in) {
    if (in.q() == b.a.c.d.c.NULL) {
        in.o();
      return null;
    }

    try {
        Date date = b_4.parse(in.p());
      return new Time(date.getTime());
    } catch (ParseException e) {
        // A string that does not match the pattern is rethrown wrapped in b.a.c.E.
        throw  new b.a.c.E(e);
    }
  }

  @Override
  public synchronized void a(b.a.c.d.d out, Time value) {
      out.c(value == null ? null : b_4.format(value));
  }
}
