/*
 * Stand-in for Fabric Answers (generated name a_2): t() is the shared instance, a(event) records
 * an event. No analytics service is reached: the event goes to the log.
 */
package b.a.a.a;

import android.util.Log;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 t() {
        return INSTANCE;
    }

    public void a(r event) {
        Log.d("Answers", event.toString());
    }
}
