/*
 * Stand-in for the Places SDK's AutocompleteActivity (Places is a service that can't be had here).
 * Instead of searching Google's places it takes the address as typed, with the latitude and
 * longitude as "address; latitude, longitude" when the user gives them.
 */
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

public class AutocompleteActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText query = new EditText(this);
        query.setHint("Address");
        query.setImeOptions(EditorInfo.IME_ACTION_DONE);
        query.setSingleLine();
        query.setOnEditorActionListener((view, actionId, event) -> {
            returnPlace(query.getText().toString());
            return true;
        });
        setContentView(query);
    }

    void returnPlace(String typed) {
        Intent data = new Intent();
        String[] parts = typed.split(";");
        data.putExtra(Autocomplete.EXTRA_ADDRESS, parts[0].trim());
        if (parts.length > 1) {
            String[] position = parts[1].split(",");
            data.putExtra(Autocomplete.EXTRA_LATITUDE, Double.parseDouble(position[0].trim()));
            data.putExtra(Autocomplete.EXTRA_LONGITUDE, Double.parseDouble(position[1].trim()));
        }
        setResult(RESULT_OK, data);
        finish();
    }
}
