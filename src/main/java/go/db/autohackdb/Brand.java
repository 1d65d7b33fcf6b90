/*
 * Lists car brands stored in preferences as one string separated by "XSPLIT HEREX". Tapping a
 * brand requests its models from the script service, with the list hidden while the request runs.
 * The reply payload is saved as ModelsSave together with the chosen brand, and then Model opens. A
 * banner ad loads only when FREEMODE is "YES", and Back starts MainActivity.
 */
package go.db.autohackdb;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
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
import java.util.ArrayList;

public class Brand extends AppCompatActivity {

    /**
     * Assigned only in BannerAdMain, so it stays null when ads are off.
     */
    private AdView mAdView;

    String script = "";
    String BrandSave = "";
    String BrandSelectedSave = "";
    /**
     * The "YES" default is overwritten in onCreate. A missing FREEMODE key reads as "", so no
     * banner is loaded.
     */
    String FreeMode = "YES";

    @Override
    public void onBackPressed() {

        startActivity(new Intent(getBaseContext(),MainActivity.class));

        return;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand);

        // API 26 and up shows the long logo. Older versions hide both the logo and the selection
        // prompt text.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O){

            ImageView img = (ImageView) findViewById(R.id.imageView3);

            img.setImageDrawable(this.getResources().getDrawable(R.drawable.logolong));
        } else{
            ImageView img = (ImageView) findViewById(R.id.imageView3);

            img.setImageDrawable(this.getResources().getDrawable(R.drawable.ic_launcher_background));

            img.setVisibility(View.INVISIBLE);
            TextView text = (TextView) findViewById(R.id.txtSelect);
            text.setVisibility(View.INVISIBLE);
        }

        final ListView makesListC = (ListView) findViewById(R.id.listModel);

        SharedPreferences prefs = getSharedPreferences("MyPrefsFile",MODE_PRIVATE);
        String BrandGet = prefs.getString("BrandSave","");
        FreeMode = prefs.getString("FREEMODE","");
        script = getResources().getString(R.string.GoogleScriptLink);

        BrandSave = BrandGet;

        // "AudiXSPLIT HEREXBMW" gives [Audi, BMW]. An empty BrandSave gives one empty row, because
        // splitting "" returns [""]. Trailing empty pieces are dropped.
        String[] brands = BrandGet.split("XSPLIT HEREX");
        makesListC.setVisibility(View.VISIBLE);

        // Final so the click listener can read it. Row i matches brands[i], so the tapped index
        // selects the brand name directly.
        final ArrayList<String> brandList;
        brandList = new ArrayList<String>();

        for(int i = 0; i < brands.length; i++) {
            Log.i("Data", brands[i]);
            brandList.add(brands[i]);
        }
        ArrayAdapter adp1 = new ArrayAdapter(Brand.this,android.R.layout.simple_list_item_1,brandList);
        makesListC.setAdapter(adp1);
        makesListC.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Hiding the list stops a second tap while the request runs. onPostExecute shows
                // it again if the request fails.
                makesListC.setVisibility(View.INVISIBLE);
                Log.i("Make Selected ",brandList.get(i));

                Brand.DownloadTaskA task = new Brand.DownloadTaskA();
                // Stored in a field before the request, so onPostExecute saves the brand that
                // started it.
                BrandSelectedSave = brandList.get(i);
                String write = "?readModels/S="; //----------------------Script Settings
                String midSplit1 = "/end";
                // Example: script + "?readModels/S=A/end" for brand "A". The name is
                // percent-encoded, so "Land Rover" goes as "Land%20Rover".
                String url = script+write+Uri.encode(BrandSelectedSave)+midSplit1;

                Toast.makeText(Brand.this,"Connecting...  Please Wait",Toast.LENGTH_SHORT).show();

                task.execute(url);

            }
        });




        if(FreeMode.equals("YES")){
            BannerAdMain();}

    }
    public void BannerAdMain(){
        // The completion callback is empty, and the ad is requested right after without waiting
        // for initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Needs an AdView with id adView in activity_brand. loadAd fetches and shows the banner
        // asynchronously.
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    public class DownloadTaskA extends AsyncTask<String,Void,String> {

        @Override
        protected String doInBackground(String... urls) {

            String result = "";
            URL url;
            HttpURLConnection urlConnect = null;
            // The reply is read in full as chars using the default charset. Any malformed-URL or
            // I/O error is printed and ends in the null return, and finally disconnects in every
            // case.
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
            // The models payload is the text after the first "XLAASX" marker and before any second
            // one. A failed request (null) or a reply without a payload is reported, and the list
            // comes back.
            String[] splitX = (result == null ? "" : result).split("XLAASX");
            if (splitX.length < 2) {
                findViewById(R.id.listModel).setVisibility(View.VISIBLE);
                Toast.makeText(Brand.this, "Connection Failed", Toast.LENGTH_SHORT).show();
                return;
            }
            String x1 = splitX[1];

            Log.i("WEB KAK",x1);


            Intent nextPage = new Intent(getBaseContext(),Model.class);
            // Both keys go through one editor. apply() updates the in-memory preferences at once,
            // so Model can read them as soon as it starts, even before the disk write finishes.
            SharedPreferences.Editor editor = getSharedPreferences("MyPrefsFile",MODE_PRIVATE).edit();
            editor.putString("ModelsSave",x1);
            editor.putString("BrandSelectedSave", BrandSelectedSave);
            editor.apply();

            // This activity is not finished, so Model opens on top of it.
            startActivity(nextPage);


        }
    }
}
