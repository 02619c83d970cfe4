/*
 * Lists every intent extra as a "key: value" line in one TextView filling the screen;
 * CompanyTreeActivity does the same.
 */
package com.example.avicanton.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** Shows the extras it was handed as plain text. */
public class EquipmentDetailsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        Bundle extras = getIntent().getExtras();
        for (String key : extras.keySet()) {
            // Concatenation prints a null value as null.
            text.append(key + ": " + extras.get(key) + "\n");
        }
        setContentView(text);
    }
}
