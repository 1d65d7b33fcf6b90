/*
 * Builds a note from the title and body fields and sends it to the script service as a GET URL.
 * The brand and car position come from shared preferences read in onCreate, so btnAddNote relies
 * on onCreate having run first. The request runs in a background AsyncTask. Its result comes back
 * on the main thread, which either reports a failure or shows success and opens CarInfo. Each
 * built URL is also stored under ADDNOTE.
 */
package go.db.autohackdb;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class AddNote extends AppCompatActivity {

    String URL = "";
    String DataPack = "";
    String HomeSave = "";
    String BrandSave = "";
    String ModelsSave = "";
    String urlSave = "";
    String CarSave = "";
    String Position = "";
    String CarPos = "";
    String BrandSelectedSave = "";
    String script = "";

    /**
     * Title and body are joined by the XsplitTX marker, so the receiving script must split on it.
     * A title "Brakes" and a body "Pads worn" give "BrakesXsplitTXPads worn", which is sent as
     * "BrakesXsplitTXPads%20worn".
     */
    public void btnAddNote(View view){
        EditText inputT = (EditText) findViewById(R.id.inputTitle);
        EditText inputD = (EditText) findViewById(R.id.inputData);
        String fixed = "";
        String Title = inputT.getText()+"";
        String Data = inputD.getText()+"";
        String outputD = Title+"XsplitTX"+Data;
        DataPack = outputD;
        String sSearch = DataPack.trim();
        // Trimming and splitting on whitespace turns any run of spaces, tabs or line breaks into a
        // single %20. For example, "Oil  leak\nfix" becomes "Oil%20leak%20fix". Each word is
        // percent-encoded, so "/", "#", "&" and "%" reach the script as text. Because the marker is
        // always present, the text is never empty.
        String[] aSearch = sSearch.split("\\s+");

        // Join the words with encoded spaces for the request URL
        for(int i = 0; i < aSearch.length; i++){
            if(i == 0){fixed = Uri.encode(aSearch[i]);}
            if(i >= 1){
                fixed = fixed+"%20"+Uri.encode(aSearch[i]);}
        }
        Log.i("DataFiltered",fixed+"["+aSearch.length+"]");
        String write = "?postNote/S="; //----------------------Script Settings
        // Segments S, C and V carry brand, position and note text. Position goes in unencoded, as
        // read from preferences. With brand "Audi" and position "4" this gives script +
        // "?postNote/S=Audi/C=4/V=.../end".
        URL = script+write+Uri.encode(BrandSelectedSave)+"/C="+Position+"/V="+fixed+"/end";

        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the save does not hold up the request.
        SharedPreferences.Editor editor = this.getSharedPreferences("MyPrefsFile", MODE_PRIVATE).edit();
        editor.putString("ADDNOTE", URL);
        editor.apply();

        Log.i("URL FOR NOTES ",URL);

        // A fresh task is needed on each tap, because an AsyncTask instance can be executed only
        // once.
        AddNote.DownloadTaskA task = new AddNote.DownloadTaskA();

        Toast.makeText(this,"Saving Post...  Please Wait",Toast.LENGTH_SHORT).show();
        task.execute(URL);
    }
    /**
     * An inner, non-static class, so onPostExecute can show toasts and start activities through
     * the enclosing AddNote.
     */
    public class DownloadTaskA extends AsyncTask<String,Void,String> {

        @Override
        protected String doInBackground(String... urls) {

            String result = "";
            URL url;
            HttpURLConnection urlConnect = null;
            // Reads the reply one char at a time using the default charset. A malformed URL or an
            // I/O error is printed and ends in the null return below. The connection is
            // disconnected in finally on both paths.
            try {
                url = new URL(urls[0]);
                urlConnect = (HttpURLConnection) url.openConnection();
                InputStream in = urlConnect.getInputStream();
                InputStreamReader reader = new InputStreamReader(in);
                int data = reader.read();
                while (data != -1) {
                    char current = (char) data;
                    result += current;
                    data = reader.read();
                }

                return result;

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (urlConnect != null) {
                    urlConnect.disconnect();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);
            // The payload is taken as the text between the first and second "XLAASX" markers. For
            // example, "aXLAASXokXLAASXb" gives "ok". A failed request (null) or a reply without a
            // payload is reported, and the note stays on screen.
            String[] splitX = (result == null ? "" : result).split("XLAASX");
            if (splitX.length < 2) {
                Toast.makeText(AddNote.this, "Connection Failed", Toast.LENGTH_SHORT).show();
                return;
            }
            String x1 = splitX[1];

            Log.i("WEB KAK",x1);

            // Success only requires a payload to exist. Its content is logged and not checked.
            Toast.makeText(AddNote.this,"Saved Note", Toast.LENGTH_SHORT).show();

            // No extras are attached, because CarInfo reads its brand, position and page id from
            // shared preferences.
            Intent nextPage = new Intent(getBaseContext(), CarInfo.class);
            startActivity(nextPage);

        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_note);

        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O){

            ImageView imgNote = (ImageView) findViewById(R.id.imageView13);

            imgNote.setImageDrawable(this.getResources().getDrawable(R.drawable.logoname));

        } else {
            ImageView imgNote = (ImageView) findViewById(R.id.imageView13);

            imgNote.setImageDrawable(this.getResources().getDrawable(R.drawable.ic_launcher_background));

            imgNote.setVisibility(View.INVISIBLE);
        }
        // Missing keys give empty strings, which then appear as empty S or C segments in the
        // request URL.
        SharedPreferences prefs = getSharedPreferences("MyPrefsFile",MODE_PRIVATE);
        BrandSelectedSave = prefs.getString("BrandSelectedSave","");
        Position = prefs.getString("Position","");
        // The base script URL comes from a string resource, and every request path is appended to
        // it.
        script = getResources().getString(R.string.GoogleScriptLink);

    }
}
