/*
 * Robolectric tests that open the app's web screens and check the first URL each one loads, its
 * title, its prev, next, refresh and home buttons, the switch to an error page after a failed
 * load, and that back closes the screen. The RecordingWebView shadow, set through @Config for
 * every test, replaces ShadowWebView and logs each loadUrl call, so a page's first URL can still
 * be checked after later loads. The helpers find the page by R.id.webView1, feed a host-lookup
 * failure to the page's own WebViewClient and press back. The package has an activity named
 * WebView, so the platform view is written out as android.webkit.WebView.
 */
package com.GarneVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebViewClient;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebScreensTest.RecordingWebView.class)
public class WebScreensTest {
    /**
     * Asset page the screens load after a load error; the game test also passes it as a URL that
     * counts as an asset page.
     */
    private static final String ERROR_PAGE = "file:///android_asset/del.html";

    /** Keeps every URL a page was asked to load: the screens load their page, then a script. */
    @Implements(android.webkit.WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        /**
         * One list per shadowed view; urls.get(0) is the page's own URL even after a later script
         * load has replaced getLastLoadedUrl.
         */
        final List<String> urls = new ArrayList<>();

        @Implementation
        protected void loadUrl(String url) {
            urls.add(url);
            // Delegating keeps ShadowWebView's own records, which the getLastLoadedUrl and history
            // checks below read.
            super.loadUrl(url);
        }
    }

    private static android.webkit.WebView page(android.app.Activity activity) {
        return (android.webkit.WebView) activity.findViewById(R.id.webView1);
    }

    private static void loadError(android.webkit.WebView page) {
        // Uses the client the activity set on the page, so the activity's own error handling runs
        // as if a host lookup had failed.
        WebViewClient client = shadowOf(page).getWebViewClient();
        client.onReceivedError(page, WebViewClient.ERROR_HOST_LOOKUP, "host lookup", "http://x/");
    }

    private static boolean backCloses(android.app.Activity activity) {
        // Calls onKeyDown directly instead of dispatching the key, and reads isFinishing, which is
        // true once the handler has called finish().
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        return activity.isFinishing();
    }

    @Test
    public void mobileSiteLoadsHomeAndItsButtonsWork() {
        WebView activity = Robolectric.buildActivity(WebView.class).setup().get();
        android.webkit.WebView page = page(activity);
        // Gives a RecordingWebView because @Config registered it as the shadow of
        // android.webkit.WebView.
        RecordingWebView web = Shadow.extract(page);
        assertEquals("http://enquiry.indianrail.gov.in/mntes/", web.urls.get(0));
        assertEquals("Mobile Site", activity.getTitle().toString());

        activity.findViewById(R.id.prev).performClick();
        // The shadow history is empty until entries are pushed, so going back is refused with a
        // toast.
        assertEquals("Can not go back", ShadowToast.getTextOfLatestToast());
        web.pushEntryToHistory("http://x/a");
        web.pushEntryToHistory("http://x/b");
        // With a then b pushed, the current entry is b: prev moves to a, next returns to b, and a
        // second next has nowhere to go.
        activity.findViewById(R.id.prev).performClick();
        assertEquals("http://x/a", page.getUrl());
        activity.findViewById(R.id.next).performClick();
        assertEquals("http://x/b", page.getUrl());
        activity.findViewById(R.id.next).performClick();
        assertEquals("Can not go forward", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.refresh).performClick();
        // Exactly one reload, since refresh is the first reload in this test.
        assertEquals(1, web.getReloadInvocations());
        activity.findViewById(R.id.home).performClick();
        assertEquals("http://enquiry.indianrail.gov.in/mntes/", web.getLastLoadedUrl());

        // The failure makes the activity load ERROR_PAGE; back is then expected to finish the
        // screen.
        loadError(page);
        assertEquals(ERROR_PAGE, web.getLastLoadedUrl());
        assertTrue(backCloses(activity));
    }

    @Test
    public void privacyPolicyLoadsAndItsLayoutButtonsWork() {
        PrivacyPolicyWebView activity = Robolectric.buildActivity(PrivacyPolicyWebView.class).setup().get();
        RecordingWebView web = Shadow.extract(page(activity));
        // The policy URL comes from the activity's policyUrl field, not a literal.
        assertEquals(activity.policyUrl, web.urls.get(0));
        assertEquals("Privacy Policy", activity.getTitle().toString());

        activity.findViewById(R.id.home).performClick();
        assertEquals(activity.policyUrl, web.getLastLoadedUrl());
        activity.findViewById(R.id.refresh).performClick();
        assertEquals(1, web.getReloadInvocations());
        activity.findViewById(R.id.next).performClick();
        // No history was pushed here, so both directions end in a toast.
        assertEquals("Can not go forward", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.prev).performClick();
        assertEquals("Can not go back", ShadowToast.getTextOfLatestToast());
        assertTrue(backCloses(activity));
    }

    @Test
    public void foodOrderFromMoreShowsDisclaimerAndLoadsPage() {
        MoreOptions more = Robolectric.buildActivity(MoreOptions.class).setup().get();
        more.findViewById(R.id.button7).performClick();
        // The click's intent is captured rather than run; building UrlWebView from it below
        // carries its URL extra into the screen.
        Intent started = shadowOf(more).getNextStartedActivity();
        assertEquals(UrlWebView.class.getName(), started.getComponent().getClassName());

        UrlWebView activity = Robolectric.buildActivity(UrlWebView.class, started).setup().get();
        // The disclaimer is shown while the screen is created, before any page checks.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Disclaimer", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper's pending work lets the dismissal finish before isShowing is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals("Order Food in Train", activity.getTitle().toString());

        android.webkit.WebView page = page(activity);
        RecordingWebView web = Shadow.extract(page);
        assertEquals(started.getStringExtra("URL"), web.urls.get(0));
        loadError(page);
        assertEquals(ERROR_PAGE, web.getLastLoadedUrl());
    }

    @Test
    public void gameWebViewLoadsItsUrlExtra() {
        // The asset URL is what makes the universal file access checked below allowed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameWebView.class)
                .putExtra("URL", ERROR_PAGE);
        GameWebView activity = Robolectric.buildActivity(GameWebView.class, intent).setup().get();
        android.webkit.WebView page = page(activity);
        assertEquals(ERROR_PAGE, shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
        assertTrue(page.getSettings().getAllowUniversalAccessFromFileURLs());
    }

    @Test
    public void universalFileAccessOnlyForAssetPages() throws Exception {
        // The helper is private and static, so it is reached by reflection and invoked with a null
        // receiver.
        Method isAssetUrl = GameWebView.class.getDeclaredMethod("isAssetUrl", String.class);
        isAssetUrl.setAccessible(true);
        assertEquals(true, isAssetUrl.invoke(null, "file:///android_asset/games/index.html"));
        // The scheme matches in any letter case, but the next cases require an empty host, a path
        // under /android_asset/ and no .. segment.
        assertEquals(true, isAssetUrl.invoke(null, "FILE:///android_asset/del.html"));
        assertEquals(false, isAssetUrl.invoke(null, "http://example.com/android_asset/x.html"));
        assertEquals(false, isAssetUrl.invoke(null, "file://host/android_asset/x.html"));
        assertEquals(false, isAssetUrl.invoke(null, "file:///sdcard/x.html"));
        assertEquals(false, isAssetUrl.invoke(null, "file:///android_asset/../databases/x"));
        // The Object cast passes null as the single argument rather than as a null varargs array;
        // a null URL gives false.
        assertEquals(false, isAssetUrl.invoke(null, (Object) null));
    }
}
