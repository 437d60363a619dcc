/*
 * Stand-in for the support library's AppCompatActivity: the activity base m under its public name.
 */
package android.support.v7.app;

public class AppCompatActivity extends m {
    public ActionBar getSupportActionBar() {
        return q();
    }
}
