/*
 * Reads "updateData" from "MyPrefsFile" only in onCreate and shows empty text when none is saved,
 * so a later save appears only when the screen is created again.
 */
package go.db.autohackdb;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the log text that MainActivity saves as "updateData".
 */
public class Updates extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updates);

        SharedPreferences prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        TextView txtUpdates = (TextView) findViewById(R.id.txtUpdates);
        txtUpdates.setText(prefs.getString("updateData", ""));
    }
}
