/*
 * Stand-in for the material-design library's dialog: a title, a message and one accept button
 * (id android.R.id.button1); setOnAcceptButtonClickListener sets what the button does, and the
 * button closes the dialog.
 */
package com.gc.materialdesign.widgets;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds a plain layout in code, unlike the library's dialog, which inflates its own styled
 * layout.
 */
public class Dialog extends android.app.Dialog {
    private final Button acceptButton;
    private View.OnClickListener onAccept;

    public Dialog(Context context, String title, String message) {
        super(context);
        setTitle(title);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(32, 16, 32, 16);
        TextView messageView = new TextView(context);
        messageView.setText(message);
        content.addView(messageView);
        acceptButton = new Button(context);
        acceptButton.setId(android.R.id.button1);
        acceptButton.setText(android.R.string.ok);
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onAccept != null) {
                    onAccept.onClick(v);
                }
            }
        });
        content.addView(acceptButton);
        setContentView(content);
    }

    public void setOnAcceptButtonClickListener(View.OnClickListener listener) {
        onAccept = listener;
    }
}
