/*
 * Home screen: shows a database summary from cached text, may load a banner ad, and routes the
 * buttons to other screens. onCreate reads "startData" and "FREEMODE" from the "MyPrefsFile"
 * preferences. It splits startData on "XsplitX", fills labels from fields 0 to 4, and keeps field
 * 5 as the update log and field 7 as the online-services switch. btnTest locks the four buttons
 * and starts DownloadTaskA against the script URL. Its onPostExecute either saves the payload as
 * "BrandSave" in the same preferences and opens Brand, or unlocks the buttons on failure. btnLog
 * hands the log to Updates through those preferences.
 */
package go.db.autohackdb;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class MainActivity extends AppCompatActivity {

    /**
     * Set before a download starts so onPostExecute knows which action to finish. Only "DB" is
     * acted on.
     */
    String btnClicked="";
    String urlView="";

    String dataUpdate="";
    /**
     * Base URL from the GoogleScriptLink resource, set in onCreate. btnTest appends its query to
     * it, so it depends on onCreate having run.
     */
    String script="";
    /**
     * Overwritten in onCreate from "FREEMODE". A missing value becomes "", and only exactly "YES"
     * loads the banner.
     */
    String FreeMode="YES";
    /**
     * The whole startData text, passed unchanged to OnlineServices.
     */
    String pageDataSave="";
    /**
     * Field 7 of startData, compared in btnOnlineServices.
     */
    String OnlineServicesButtonActive="";
    private AdView mAdView;


    public void btnTest(View view) {

        // Making all four buttons unclickable stops taps from starting a second request or leaving
        // while this one runs. onPostExecute restores them only when the request fails.
        Button dbButton = (Button) findViewById(R.id.btnDB);
        Button logButton = (Button) findViewById(R.id.bntLog);
        Button toolboxButton = (Button) findViewById(R.id.btnToolbox);
        Button aboutButton = (Button) findViewById(R.id.btnAbout);

            aboutButton.setClickable(false);
        logButton.setClickable(false);
            toolboxButton.setClickable(false);
            dbButton.setClickable(false);


        DownloadTaskA task = new DownloadTaskA();
        btnClicked="DB";
        // The result is the script URL followed by "?readMakes/S=", with nothing after the "=".
        urlView=script+"?readMakes/S=";
        Toast.makeText(MainActivity.this, "Connecting...  Please Wait", Toast.LENGTH_SHORT).show();


            task.execute(urlView);


    }
    public void btnLog(View view) {

        Intent i = new Intent(getBaseContext(), Updates.class);
        // The log travels through the preferences key "updateData" instead of an intent extra.
        // apply updates the in-memory preferences at once and writes to disk later.
        SharedPreferences.Editor editor2 = getSharedPreferences("MyPrefsFile", MODE_PRIVATE).edit();
        editor2.putString("updateData",dataUpdate);
        editor2.apply();
        startActivity(i);

    }


    public void btnOnlineServices(View view) {

    // Only these three spellings of false show the toast. Any other value opens OnlineServices.
    if(OnlineServicesButtonActive.equals("false") || OnlineServicesButtonActive.equals("False") || OnlineServicesButtonActive.equals("FALSE")) {

        Toast.makeText(MainActivity.this, "No Services at the Moment", Toast.LENGTH_SHORT).show();
    } else {
        Intent i = new Intent(getBaseContext(), OnlineServices.class);
        // OnlineServices receives the full startData text, not just field 7.
        i.putExtra("OnlineService", pageDataSave);
        startActivity(i);
    }


    }


    public void btnToolbox(View view) {
        Intent i = new Intent(getBaseContext(), Toolbox.class);
        startActivity(i);
    }
public void btnAbout(View view) {
        Intent i = new Intent(getBaseContext(), About.class);
        startActivity(i);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ImageView i = (ImageView) findViewById(R.id.imageView);
            Drawable myImage = getResources().getDrawable(R.drawable.logoname);
            i.setImageDrawable(myImage);

        }else
        {
            ImageView i = (ImageView) findViewById(R.id.imageView);

            Drawable myImage = getResources().getDrawable(R.drawable.ic_launcher_background);
            i.setImageDrawable(myImage);
            i.setVisibility(View.INVISIBLE);

        }

        SharedPreferences prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        // A missing key gives "", which splits into a single empty piece, so the reads of
        // newData[5] and newData[7] below would throw. startData must hold at least eight fields.
        String savedData3 = prefs.getString("startData", "");
        String savedFree3 = prefs.getString("FREEMODE", "");

        FreeMode=savedFree3;
        script=getResources().getString(R.string.GoogleScriptLink);

        pageDataSave=savedData3;
        // split drops trailing empty fields, so field 7 must not be empty unless a non-empty field
        // follows it. Fields 0 to 5 and 7 are read below; field 6 is not read.
        String[] newData = savedData3.split("XsplitX");


        for(int b=0; b<newData.length;b++)
        {


            Log.i("newData["+b+"]", newData[b]);


        }

        dataUpdate=newData[5];//Log Data
        OnlineServicesButtonActive=newData[7];


        final TextView txtDB_Updated=(TextView) findViewById(R.id.txtDBupdated);
        final TextView txtApp=(TextView) findViewById(R.id.txtApp);
        final TextView txtNumOfCars=(TextView) findViewById(R.id.txtNumOfCars);
        final TextView txtNumOfCars2=(TextView) findViewById(R.id.txtNumOfCars2);
        final TextView txtMessage=(TextView) findViewById(R.id.txtMessage);

        final TextView ver=(TextView) findViewById(R.id.txtDBupdated4);

        // Only the text before the first "Split" is shown as the update date. Example: field 0
        // "aSplitb" shows "DB last Update- a".
        String[]  newData3 = newData[0].split("Split");

        txtApp.setText("App Version- "+newData[4]);
        txtDB_Updated.setText("DB last Update- "+newData3[0]);
        txtNumOfCars.setText(newData[1]+" Makes Detected");
        txtNumOfCars2.setText(newData[2]+" Cars Detected");
        txtMessage.setText(newData[3]);


        txtMessage.setGravity(Gravity.CENTER);
        txtApp.setGravity(Gravity.CENTER);
        txtNumOfCars.setGravity(Gravity.CENTER);
        txtNumOfCars2.setGravity(Gravity.CENTER);
        txtDB_Updated.setGravity(Gravity.CENTER);
        ver.setGravity(Gravity.CENTER);



        Button btndb = (Button) findViewById(R.id.btnDB);
        Button btnlog = (Button) findViewById(R.id.bntLog);

            btndb.setVisibility(View.VISIBLE);
        btnlog.setVisibility(View.VISIBLE);

        // The comparison is case-sensitive, so "yes" or "" leaves the banner unloaded.
        if (FreeMode.equals("YES")) {

            BannerAdMain();

        }

    }

    /**
     * Starts the Mobile Ads SDK and requests a banner for the adView in the layout. loadAd runs
     * right away without waiting for the initialization callback, whose body is empty.
     */
    public void BannerAdMain() {

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mAdView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);


    }

    /**
     * Inner class so onPostExecute can reach the buttons, btnClicked and the preferences.
     */
    public class DownloadTaskA extends AsyncTask<String, Void, String> {

        /**
         * Reads the whole body one char at a time on a background thread. It returns null after a
         * malformed URL or any I/O error.
         */
        @Override
        protected String doInBackground(String... urls) {

            String result = "";
            URL url;
            HttpURLConnection urlConnection = null;

            try {
                url = new URL(urls[0]);
                urlConnection = (HttpURLConnection) url.openConnection();
                InputStream in = urlConnection.getInputStream();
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
                // Runs on every path, including after the early return of result.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // The payload sits between "XLAASX" markers. A failed request (null) or a reply
            // without a payload is reported, and the buttons work again.
            String[] splitX = (s == null ? "" : s).split("XLAASX");
            if (splitX.length < 2) {
                // Restores the clickability that btnTest removed, so the user can retry.
                for (int id : new int[] {R.id.btnDB, R.id.bntLog, R.id.btnToolbox, R.id.btnAbout}) {
                    findViewById(id).setClickable(true);
                }
                Toast.makeText(MainActivity.this, "Connection Failed", Toast.LENGTH_SHORT).show();
                return;
            }


            Log.i("WEB KAK", splitX[1]);
// Brand is opened only after the payload is stored under "BrandSave". apply updates the in-memory
// preferences immediately, so the value is already there when Brand starts.
if(btnClicked.equals("DB")){
            SharedPreferences.Editor editor2 = getSharedPreferences("MyPrefsFile", MODE_PRIVATE).edit();
            editor2.putString("BrandSave", splitX[1]);
            editor2.apply();
            Intent i = new Intent(getBaseContext(), Brand.class);
            startActivity(i);}




        }
    }
}
