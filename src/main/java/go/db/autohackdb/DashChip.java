/*
 * Lists makes passed in the MakesDash extra, separated by "splitXhere", under a fixed prompt row.
 * Tapping a make fetches its models from the script service. On success, the makes, the models and
 * the chosen make go as extras to DashChip2. FLAG_SECURE keeps the screen out of screenshots, and
 * Back starts Toolbox.
 */
package go.db.autohackdb;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class DashChip extends AppCompatActivity {

    /**
     * Never changed here and forwarded to DashChip2 as an empty string.
     */
    String HomeSave = "";
    /**
     * Row i of the list maps to newData[i]. Index 0 is the slot taken by the prompt row.
     */
    String[] newData;
    String MakeSelected = "";
    String URLforModels = "";
    String rawData = "";

    @Override
    public void onBackPressed() {

        startActivity(new Intent(getBaseContext(),Toolbox.class));

        return;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_dash_chip);

        if(Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O){
            ImageView img = (ImageView) findViewById(R.id.imageView9);
            img.setImageDrawable(this.getResources().getDrawable(R.drawable.logoname));
        } else{
            ImageView img = (ImageView) findViewById(R.id.imageView9);
            img.setImageDrawable(this.getResources().getDrawable(R.drawable.ic_launcher_background));
            img.setVisibility(View.INVISIBLE);
        }

        // The NONE prefix fills index 0. "splitXhereAudisplitXhereBMW" becomes [NONE, Audi, BMW],
        // shown as prompt, Audi, BMW. Text before the first separator is covered by the prompt:
        // "AudisplitXhereBMW" offers only BMW. A missing extra becomes "NONEnull", which leaves
        // only the prompt row.
        rawData="NONE"+this.getIntent().getStringExtra("MakesDash");
        newData=rawData.split("splitXhere");

        final ListView listMakes = (ListView) findViewById(R.id.listDashMake);
        listMakes.setVisibility(View.VISIBLE);
        final ArrayList<String> makeList = new ArrayList<>();

        for(int i = 0; i < newData.length; i++){

            // Every index after 0 becomes a selectable make row.
            if(i >=1 ){
                makeList.add(newData[i]);
            }
            if(i==0){
                makeList.add("Please Select a Make :");}
            Log.i("WEB KAK",newData[i]+"["+i+"]");
        }
        android.widget.ArrayAdapter adapters1 = new android.widget.ArrayAdapter(DashChip.this,android.R.layout.simple_list_item_1,makeList);
        listMakes.setAdapter(adapters1);

        listMakes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Row 0 is the prompt. It only shows a toast and leaves the list visible.
                if (i==0){Toast.makeText(DashChip.this,"Please Select Again",Toast.LENGTH_SHORT).show();}
                if(i >= 1){
                    // Read from newData rather than the list, which works because both share the
                    // same indices.
                    MakeSelected = newData[i];
                    // Hidden so no second make can be tapped while the request runs. A failed
                    // request shows the list again.
                    listMakes.setVisibility(View.INVISIBLE);
                    DashChip.DownloadTaskA task = new DashChip.DownloadTaskA();

                    //Loading Models For the New Dash Page
                    Toast.makeText(DashChip.this,"Loading Models... Please Wait",Toast.LENGTH_SHORT).show();
                    // The base URL comes from GoogleScriptLink, as on the other screens. The make
                    // name is percent-encoded.
                    URLforModels = getResources().getString(R.string.GoogleScriptLink)+"?readModelsDashRef/S="+Uri.encode(MakeSelected)+"/end";
                    task.execute(URLforModels);

                }
            }
        });
    }
    public class DownloadTaskA extends AsyncTask<String,Void,String> {

        @Override
        protected String doInBackground(String... urls) {

            String result = "";
            URL url;
            HttpURLConnection urlConnect = null;
            // Reads the whole reply as chars using the default charset. Malformed-URL and I/O
            // errors are printed and end in the null return, and the connection is disconnected in
            // finally either way.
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
            // A failed request (null) or a reply without a payload is reported, and the list
            // comes back.
            String[] splitX = (result == null ? "" : result).split("XLAASX");
            if (splitX.length < 2) {
                findViewById(R.id.listDashMake).setVisibility(View.VISIBLE);
                Toast.makeText(DashChip.this, "Connection Failed", Toast.LENGTH_SHORT).show();
                return;
            }
            String x1 = splitX[1];

            Log.i("WEB KAK",x1);

            // The extras are the only data path to DashChip2. Nothing from this flow is written to
            // shared preferences.
            Intent nextPage = new Intent(getBaseContext(),DashChip2.class);
            nextPage.putExtra("HomeSave",HomeSave);
            // rawData is forwarded with its NONE prefix still attached.
            nextPage.putExtra("MakesDash",rawData);
            nextPage.putExtra("ModelsDash",x1);
            nextPage.putExtra("MakeSelected",MakeSelected);
            startActivity(nextPage);

        }
    }
}
