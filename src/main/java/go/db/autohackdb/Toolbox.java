/*
 * Both online tools share one download task. The button stores which tool was pressed in
 * btnClicked and sends its makes command to the script link that onCreate reads. The task's result
 * then uses that field to pick the screen and the extra's name. The inverted-hex and miles tools
 * start their screens at once, with no request.
 */
package go.db.autohackdb;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Opens the four tools. Dash Chip and Key Tool first fetch their makes list and hand it on as an
 * extra.
 */
public class Toolbox extends AppCompatActivity {

    /**
     * Written before each request and read only when its reply arrives. Any value but "DASH",
     * including the empty starting value, opens KeyTool.
     */
    String btnClicked = "";
    /**
     * Base script URL, empty until onCreate. Each command is appended as a query, e.g.
     * "?readMakesKeyRef/S=" with nothing after the make key.
     */
    String script = "";

    public void btnDashChip(View view) {
        btnClicked = "DASH";
        Toast.makeText(Toolbox.this, "Connecting...  Please Wait", Toast.LENGTH_SHORT).show();
        new DownloadTaskA().execute(script + "?readMakesDashRef/S=");
    }

    public void btnKeyTool(View view) {
        btnClicked = "KEY";
        Toast.makeText(Toolbox.this, "Connecting...  Please Wait", Toast.LENGTH_SHORT).show();
        new DownloadTaskA().execute(script + "?readMakesKeyRef/S=");
    }

    public void btnInvertedHex(View view) {
        startActivity(new Intent(getBaseContext(), InvertedHex.class));
    }

    public void btnMilesConverter(View view) {
        startActivity(new Intent(getBaseContext(), MilesConverter.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbox);
        script = getResources().getString(R.string.GoogleScriptLink);
    }

    public class DownloadTaskA extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... urls) {

            String result = "";
            try {
                // HttpURLConnection's getInputStream throws IOException for an error status. So a
                // 400 reply ends in the catch below and yields null rather than its body.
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

            // The makes list sits between the first two "XLAASX" markers. A failed request (null)
            // or a reply without it is reported.
            String[] splitX = (s == null ? "" : s).split("XLAASX");
            // Example: "XLAASXsplitXhereVWXLAASX" splits into "" and "splitXhereVW", since split
            // drops the trailing empty part, so length 2 passes. A reply with no marker gives
            // length 1.
            if (splitX.length < 2) {
                Toast.makeText(Toolbox.this, "Connection Failed", Toast.LENGTH_SHORT).show();
                // Unlike Splash, the toolbox stays open after a failure, so the user can press the
                // button again.
                return;
            }
            String makes = splitX[1];
            Intent i;
            if (btnClicked.equals("DASH")) {
                i = new Intent(getBaseContext(), DashChip.class);
                i.putExtra("MakesDash", makes);
            } else {
                i = new Intent(getBaseContext(), KeyTool.class);
                i.putExtra("MakesKey", makes);
            }
            startActivity(i);
        }
    }
}
