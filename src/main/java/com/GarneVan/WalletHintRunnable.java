/*
 * Runnable that puts a hint about saving a fetched PNR status into the Wallet screen's textView2.
 */
package com.GarneVan;

import android.widget.TextView;

class WalletHintRunnable implements Runnable {
	
	final Wallet wallet;
	WalletHintRunnable(Wallet wallet){
		super();
		this.wallet = wallet;
	}

  @Override
  public void run() {
    TextView textView = (TextView) wallet.findViewById(R.id.textView2);
    textView.setText("After fetching a PNR status, Click save icon to store a PNR in wallet");
  }
}
