package go.db.autohackdb;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Launcher. Fetches the start data that MainActivity reads, saves it as "startData" with
 * "FREEMODE", then opens MainActivity.
 */
public class Splash extends AppCompatActivity {

    String script = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        script = getResources().getString(R.string.GoogleScriptLink);
        new DownloadTaskA().execute(script + "?readStart/S=");
    }

    public class DownloadTaskA extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... urls) {

            String result = "";
            try {
                HttpURLConnection urlConnection = (HttpURLConnection) new URL(urls[0]).openConnection();
                InputStream in = urlConnection.getInputStream();
                InputStreamReader reader = new InputStreamReader(in);
                int data = reader.read();
                while (data != -1) {
                    result += (char) data;
                    data = reader.read();
                }
                return result;

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // The eight start fields sit between the first two "XLAASX" markers. Without them the
            // app cannot start: a failed request (null) or a reply without them is reported.
            String[] splitX = (s == null ? "" : s).split("XLAASX");
            if (splitX.length < 2) {
                Toast.makeText(Splash.this, "Connection Failed", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            SharedPreferences.Editor editor = getSharedPreferences("MyPrefsFile", MODE_PRIVATE).edit();
            editor.putString("startData", splitX[1]);
            // The app holds no subscription check, so it starts unpaid.
            editor.putString("FREEMODE", "YES");
            editor.apply();
            startActivity(new Intent(getBaseContext(), MainActivity.class));
            finish();
        }
    }
}
