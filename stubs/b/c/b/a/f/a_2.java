/*
 * Stand-in for Play services' security provider installer (generated name a_2). There is no
 * Play services here; the platform's security provider stays as it is.
 */
package b.c.b.a.f;

import android.content.Context;

public class a_2 {
    public static void a(Context context) {
    }
}
