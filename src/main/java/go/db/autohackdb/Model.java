/*
 * Shows a car-model list for the chosen brand and decides whether a tap may open its details.
 * Model records are read from the shared preferences file MyPrefsFile under ModelsSave and split
 * into parallel name, year and URL arrays that feed a ListView. A permitted tap writes the URL,
 * the name with year, and a one-based position back to the same preferences, then opens CarInfo.
 * Subscribed mode (NO) opens CarInfo at once. Free mode (YES) allows only older models, and opens
 * CarInfo only after loadAd and showAd finish a rewarded ad; it also shows a banner ad.
 */
package go.db.autohackdb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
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
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.ArrayList;

public class Model extends AppCompatActivity {
    /**
     * FreeMode starts as YES in the constructor, but onCreate replaces it with the stored FREEMODE
     * preference, which defaults to an empty string; only YES and NO unlock anything.
     */
    String HomeSave = "", BrandSave = "", ModelsSave = "", FreeMode;
    String CarName = "", BrandSelectedSave = "";
    AdView mAdView;
    private static final String TAG = "MainActivity";
    private RewardedAd mRewardedAd;
    public Model() {

        FreeMode = "YES";
    }

    /**
     * Back starts the Brand screen as a new activity instead of finishing this one.
     */
    @Override
    public void onBackPressed(){
        Intent intent = new Intent(this.getBaseContext(), Brand.class);
        startActivity(intent);
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_model);


        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        // From Android O upward the long logo is shown; on older versions the logo, the select
        // prompt and the count label are all hidden, so the count written later is set but not
        // visible there.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ImageView mImage = (ImageView) findViewById(R.id.imageView4);
            mImage.setImageDrawable(getResources().getDrawable(R.drawable.logolong));
        } else{
            ImageView mImage = (ImageView) findViewById(R.id.imageView4);
            TextView txtSelect = (TextView) findViewById(R.id.txtSelect2);
            TextView db = (TextView) findViewById(R.id.txtDataBase2);

            db.setVisibility(View.INVISIBLE);
            txtSelect.setVisibility(View.INVISIBLE);
            mImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_launcher_background));
            mImage.setVisibility(View.INVISIBLE);
        }

        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);


        //retrieving saved data
        ModelsSave = sharedPreferences.getString("ModelsSave", "");
        FreeMode = sharedPreferences.getString("FREEMODE", "");

        // Records are joined by XSPLIT HEREX and each record's fields by XXSXX, in the order name,
        // year, URL; neither pattern has regex metacharacters, so both match literally, and every
        // record needs at least three fields.
        String[] word = ModelsSave.split("XSPLIT HEREX");
        String [] modelinfo;
        // The three arrays are parallel: index i in each belongs to the same record and to row i
        // of the list, which the click handler relies on.
        String [] models = new String[word.length];
        String [] years = new String[word.length];
        String [] urls = new String[word.length];

        for (int i = 0; i < word.length; i++){
            modelinfo = word[i].split("XXSXX");
            models[i] = modelinfo[0];
            years[i] = modelinfo[1];
            urls[i] = modelinfo[2];
            Log.i("Data ["+i+"]",models[i]+"["+years[i]+"]"+urls[i]);
        }

        final ListView listModels = (ListView) findViewById(R.id.listModel);
        listModels.setVisibility(View.VISIBLE);
        ArrayList<String> modelList = new ArrayList<>();
        for(int xd = 0; xd < word.length; xd++){
            modelList.add(models[xd]+" "+years[xd]);
        }
        TextView txtLength = (TextView) findViewById(R.id.txtDataBase2);
        txtLength.setText(word.length + " Models Detected");


        // Adapter: You need three parameters 'the context, id of the layout (it will be where the data is shown),
        // and the array that contains the data

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1, modelList);

        // Here, you set the data in your ListView
        listModels.setAdapter(adapter);

        listModels.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i("position ", urls[position]);
                // A year that does not parse falls back to 99999, so it counts as newer than the
                // free cutoff.
                int year = 99999;
                try {
                    year = Integer.parseInt(years[position]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // Free mode allows only models before 2011, while NO allows every model; for
                // example year 2009 with YES passes, 2015 with YES shows the subscribe toast, and
                // any year passes with NO, while an empty FreeMode matches neither.
                if((year < 2011 && FreeMode.equals("YES") || FreeMode.equals("NO"))) {
                    CarName = models[position] + " " + years[position];
                    // The list is hidden while the ad runs so no second row can be tapped; it
                    // comes back only when a fresh Model screen is started.
                    listModels.setVisibility(View.INVISIBLE);
                    SharedPreferences sharedPref = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putString("urlSave", urls[position]);
                    editor.putString("CarSelected", CarName);
                    // Position is stored one-based, so tapping the first row saves 1.
                    editor.putString("Position", String.valueOf(position+1));
                    // apply writes the edit in the background, before CarInfo is started either
                    // directly or after the ad.
                    editor.apply();
                    if(FreeMode.equals("YES")) {
                        loadAd();
                    } else{
                        Intent carinfoIntent = new Intent(Model.this.getBaseContext(), CarInfo.class);
                        startActivity(carinfoIntent);
                    }
                } else{
                    Toast.makeText(Model.this, "Please Subscribe", Toast.LENGTH_SHORT).show();
                }


            }
        });
        if(FreeMode.equals("YES")){
            BannerAdMain();

        }

    }
    /**
     * Loads a rewarded ad and, once it loads, hands straight to showAd; if loading fails, a new
     * Model screen is started so the list is usable again, CarInfo is not opened, and the saved
     * selection stays in preferences.
     */
    public void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        RewardedAd.load(this,"ca-app-pub-0000000000000000/0000000000",
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error.
                        Log.d(TAG, loadAdError.getMessage());
                        mRewardedAd = null;
                        Intent intent = new Intent(Model.this.getBaseContext(), Model.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        mRewardedAd = rewardedAd;
                        Log.d(TAG, "Ad was loaded.");
                        showAd();
                    }
                });
    }

    /**
     * CarInfo opens only from the earned-reward callback, so closing the ad early leaves the user
     * on this screen; if no ad is held, a new Model screen is started instead.
     */
    public void showAd() {

        if (mRewardedAd != null) {
            Activity activityContext = Model.this;
            mRewardedAd.show(activityContext, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    // Handle the reward.
                    Log.d(TAG, "The user earned the reward.");
                    rewardItem.getAmount();
                    rewardItem.getType();

                    Intent carinfoIntent = new Intent(Model.this.getBaseContext(), CarInfo.class);
                    startActivity(carinfoIntent);
                }
            });
        } else {
            Log.d(TAG, "The rewarded ad wasn't ready yet.");
            Intent intent = new Intent(this.getBaseContext(), Model.class);
            startActivity(intent);

        }
    }
    /**
     * Runs only in free mode; it initializes the ads SDK again and loads a default request into
     * the adView banner of this layout.
     */
    public void BannerAdMain(){
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }

}
