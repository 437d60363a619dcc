package com.GarneVan;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Tapping a recent PNR copies it into the input field and looks it up again; tapping a wallet PNR
 * opens it in WalletPNR.
 */
class PnrItemClickListener implements AdapterView.OnItemClickListener {
    final PNRActivity activity;

    Wallet wallet;

    PnrItemClickListener(PNRActivity pNRActivity) {
        this.activity = pNRActivity;
    }

    PnrItemClickListener(Wallet wallet) {
        this.activity = null;
        this.wallet = wallet;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // A wallet row opens the saved answer that its hidden pnr_txt view holds.
        if (this.wallet != null) {
            String json = ((TextView) view.findViewById(R.id.pnr_txt)).getText().toString();
            this.wallet.startActivity(new Intent(this.wallet, WalletPNR.class).putExtra("pnr_txt_json", json));
            return;
        }
        String charSequence = ((TextView) view.findViewById(R.id.pnr_num)).getText().toString();
        ((EditText) this.activity.findViewById(R.id.editText1)).setText(charSequence);
        // A fresh checker is made on each tap so the connection state is current.
        this.activity.connectivity = new NetworkChecker(this.activity.getApplicationContext());
        if (!this.activity.connectivity.isConnected()) {
            Toast.makeText(this.activity.getApplicationContext(), "No Internet connection", Toast.LENGTH_LONG).show();
        } else {
            // FetchPnrTask reads the PNR from editText1, so the field must be filled before the
            // task starts.
            this.activity.new FetchPnrTask().execute(new Void[0]);
        }
    }
}
