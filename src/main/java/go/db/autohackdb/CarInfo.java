/*
 * Shows the chosen car: a published document page whose id comes from urlSave loads into a
 * WebView, and the car name labels a button. When FREEMODE is "NO", the notes button fetches notes
 * for the brand and position, saves the payload as dataNotes and opens Notes. When it is "YES", a
 * banner ad loads instead. Any other value, including "" for a missing key, gives neither ads nor
 * notes, only the "Please Subscribe" toast. FLAG_SECURE keeps the window out of screenshots.
 */
package go.db.autohackdb;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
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

public class CarInfo extends AppCompatActivity {

    private AdView mAdView;

    String CarSave = "";
    String Position = "";
    String BrandSelectedSave = "";
    String CarPos = "";
    String script = "";
    String FreeMode = "YES";

    /**
     * Holds only the document id. onCreate places it between a fixed prefix and "/pub" to form the
     * page address.
     */
    String urlCar = "";

    /**
     * Only the exact value "NO" allows the request. "YES", "" or anything else falls to the
     * subscribe toast.
     */
    public void btnNotes(View view){

        if(FreeMode.equals("NO")){
            Button btnclick = (Button) findViewById(R.id.btnNotesView);
            // Disabled before the request so a second tap cannot start another download. A failed
            // request turns it back on.
            btnclick.setClickable(false);

            CarInfo.DownloadTaskA read = new CarInfo.DownloadTaskA();

            // With brand "Audi" and position "4" this gives script + "?readNotes/S=Audi/C=4/end".
            // The brand is percent-encoded, but the position is not.
            String readURL = script+"?readNotes/S="+Uri.encode(BrandSelectedSave)+"/C="+Position+"/end";

            Log.i("URL FOR NOTES ",readURL);
            CarPos = Position;
            Log.i("POSITION CAR INFO ", CarPos);
            Toast.makeText(this,"Loading Feedback...  Please Wait",Toast.LENGTH_SHORT).show();
            read.execute(readURL);
        } else{
            Toast.makeText(this,"Please Subscribe",Toast.LENGTH_SHORT).show();

        }
    }
    @Override
    public void onBackPressed() {

        // Starts Model instead of calling super, so this screen is not finished and Model reads
        // its data from preferences again.
        startActivity(new Intent(getBaseContext(),Model.class));

        return;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before setContentView, so the window is secure from its first frame and its content
        // is left out of screenshots and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_car_info);

        SharedPreferences prefs = getSharedPreferences("MyPrefsFile",MODE_PRIVATE);
        urlCar = prefs.getString("urlSave","");
        CarSave = prefs.getString("CarSelected","");
        Position = prefs.getString("Position","");
        BrandSelectedSave = prefs.getString("BrandSelectedSave","");
        FreeMode = prefs.getString("FREEMODE","");
        script = getResources().getString(R.string.GoogleScriptLink);

        Log.i("URL ",urlCar);
        Log.i("Position ",Position);
        Log.i("BrandSelectedSave ",BrandSelectedSave);

        CarPos = Position;



        // JavaScript is enabled for the published page. The wide viewport with overview mode fits
        // the page width to the screen, and built-in zoom allows pinching. An empty urlCar leaves
        // the id segment of the URL empty.
        WebView webView =(WebView) findViewById(R.id.carView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.loadUrl("https://docs.google.com/document/d/e/"+urlCar+"/pub");

        Button btnCarInfo = (Button) findViewById(R.id.btnCarDetail);
        // The button shows the selected car name as its label. It is empty if CarSelected was
        // never saved.
        btnCarInfo.setText(CarSave);

        if(FreeMode.equals("YES")){
        BannerAdMain();
        }

    }
    public void BannerAdMain(){
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The listener only logs a successful load. It is attached after loadAd has already
        // started the request.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.i("AD","BANNER LOADED");
            }
        });
    }

    public class DownloadTaskA extends AsyncTask<String,Void,String> {

        @Override
        protected String doInBackground(String... urls) {

            String result = "";
            URL url;
            HttpURLConnection urlConnect = null;
            // The reply is read in full as chars using the default charset. A malformed URL or an
            // I/O error is printed and ends in the null return, and finally always disconnects.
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
            // A failed request (null) or a reply without a payload is reported, and the Notes
            // button works again.
            String[] splitX = (result == null ? "" : result).split("XLAASX");
            if (splitX.length < 2) {
                findViewById(R.id.btnNotesView).setClickable(true);
                Toast.makeText(CarInfo.this, "Connection Failed", Toast.LENGTH_SHORT).show();
                return;
            }
            String x1 = splitX[1];

            Log.i("WEB KAK",x1);

            Intent nextPage = new Intent(getBaseContext(),Notes.class);
            SharedPreferences.Editor editor = getSharedPreferences("MyPrefsFile",MODE_PRIVATE).edit();
            // The raw payload is stored unparsed, and Notes reads it from the dataNotes key.
            editor.putString("dataNotes",x1);
            editor.apply();

            startActivity(nextPage);


        }
    }

}
