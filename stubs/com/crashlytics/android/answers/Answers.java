/*
 * Stand-in for Fabric Answers: getInstance() is the shared instance, logContentView(event)
 * records an event. No analytics service is reached: the event goes to the log.
 */
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {
    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logContentView(ContentViewEvent event) {
        Log.d("Answers", event.toString());
    }
}
