/*
 * Dialog click listener that closes the dialog it was clicked in, whichever button id fired.
 */
package com.GarneVan;

import android.content.DialogInterface;

// Click listener that dismisses the dialog
class DismissListener implements DialogInterface.OnClickListener {
    final UrlWebView webView;

    DismissListener(UrlWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
