/*
 * A title-less dialog built from the welcome_dialog layout that closes when clicked.
 */
package com.cyvara.russia.views;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.cyvara.russia.R;

public class WelcomeDialog extends Dialog implements View.OnClickListener {
    public Activity activity;
    public Dialog dialog;
    public Button okButton;

    public WelcomeDialog(Activity a) {
        super(a);
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        // Every click dismisses the dialog, whichever view it came from.
        if (v.getId() == R.id.okButton)
            dismiss();
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.welcome_dialog);
        // Looked up only after setContentView, since before that the layout's views do not exist.
        okButton = findViewById(R.id.okButton);
        okButton.setOnClickListener(this);
    }
}
