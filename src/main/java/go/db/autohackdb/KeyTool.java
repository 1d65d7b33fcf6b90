/*
 * Lists the makes passed in, fetches the chosen make's models over HTTP and opens KeyInfo with
 * them. onCreate splits the "MakesKey" extra on "splitXhere" to fill the list. A tap on a make
 * hides the list and starts DownloadTaskA with a URL built from the GoogleScriptLink string
 * resource. The task reads the whole reply off the main thread. onPostExecute, back on the main
 * thread, takes the text after the first "XLAASX" marker and passes it to KeyInfo with the make
 * and the raw make data. On failure it shows the list again.
 */
package go.db.autohackdb;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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

public class KeyTool extends AppCompatActivity {
    /**
     * Never assigned in this class, so it reaches KeyInfo as "".
     */
    String HomeSave="";
    String MakeSelected="";
    String URLforModels="";
    String rawData="";
    String[] newData;


    /**
     * Starts Toolbox without any extras.
     */
    public void onBackPressed() {
        Intent i = new Intent(getBaseContext(), Toolbox.class);
        startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_key_tool);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ImageView i = (ImageView) findViewById(R.id.imageView15);
            Drawable myImage = getResources().getDrawable(R.drawable.logoname);
            i.setImageDrawable(myImage);

        }else
        {
            ImageView i = (ImageView) findViewById(R.id.imageView15);

            Drawable myImage = getResources().getDrawable(R.drawable.ic_launcher_background);
            i.setImageDrawable(myImage);
            i.setVisibility(View.INVISIBLE);

        }



        Intent i = getIntent();
        // The prefix puts a throwaway piece at index 0, so make t sits at newData[t] and at list
        // row t. A missing extra gives "NONEnull", which becomes one piece and only the heading
        // row.
        rawData="NONE"+i.getStringExtra("MakesKey");
        newData = rawData.split("splitXhere");


        Log.i("DEBUGGER","INTENT");

        final ListView listMake = (ListView) findViewById(R.id.listMakes);
        listMake.setVisibility(View.VISIBLE);
        ArrayList<String> myMakes= new ArrayList<String>();
        Log.i("DEBUGGER","INTENT");
        for(int t=0; t<newData.length;t++)
        {
            if (t >=1){
                myMakes.add(newData[t]);
            }
            if(t==0)
            {
                // The heading replaces the prefix piece in row 0.
                myMakes.add("Please Select a Make :");
            }

            Log.i("WEB KAK", newData[t]+"["+t+"]");


        }

        ArrayAdapter<String> arrayAdapterBrand=new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1 ,myMakes);
        listMake.setAdapter(arrayAdapterBrand);

        listMake.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(position==0)
                {Toast.makeText(KeyTool.this, "Please Select Again", Toast.LENGTH_SHORT).show(); }

                if (position>=1) {
                    // The row position indexes newData directly because row 0 stands in for
                    // newData[0].
                    MakeSelected=newData[position];
                    // A hidden list takes no taps, so a second make can't be chosen while the
                    // request runs. onPostExecute makes it visible again on failure.
                    listMake.setVisibility(View.INVISIBLE);
                    Toast.makeText(KeyTool.this, "Loading Models... Please Wait", Toast.LENGTH_SHORT).show();


                    DownloadTaskA task = new DownloadTaskA();
                    // Uri.encode percent-escapes the make so spaces and symbols stay inside the
                    // query. Example: make "A B" gives "?readModelsKeyRef/S=A%20B/end" after the
                    // script link.
                    URLforModels=getResources().getString(R.string.GoogleScriptLink)+"?readModelsKeyRef/S="+Uri.encode(MakeSelected)+"/end";
                    task.execute(URLforModels);
                }


            }

        });
    }


    /**
     * An inner class, so onPostExecute can reach the activity's views and fields.
     */
    public class DownloadTaskA extends AsyncTask<String, Void, String> {

        /**
         * Runs on a background thread. It returns the full response body, or null when the URL is
         * malformed or any I/O step fails.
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
                // Reads one char at a time in the platform default charset until read returns -1
                // at end of stream.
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
                // The finally block disconnects on every path, including the early return of
                // result.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }

            // Reached only after an exception was caught. onPostExecute treats null as a failed
            // connection.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // The payload must sit between "XLAASX" markers, and element 1 is the model list. A
            // failed request (null) or a reply without a payload is reported, and the list comes
            // back.
            String[] splitX = (s == null ? "" : s).split("XLAASX");
            if (splitX.length < 2) {
                findViewById(R.id.listMakes).setVisibility(View.VISIBLE);
                Toast.makeText(KeyTool.this, "Connection Failed", Toast.LENGTH_SHORT).show();
                return;
            }


            // Example: "xXLAASXpayloadXLAASX" splits into ["x", "payload"] because trailing empty
            // pieces are dropped. With only one marker, element 1 runs to the end of the reply.
            Log.i("WEB KAK", splitX[1]);


            // The payload goes on as "ModelsDash", which KeyInfo splits on "SplitXModel" and then
            // on "XsplitX".
            Intent i = new Intent(getBaseContext(), KeyInfo.class);
            i.putExtra("HomeSave",HomeSave);
            i.putExtra("MakesDash",rawData);
            i.putExtra("ModelsDash",splitX[1]);
            i.putExtra("MakeSelected",MakeSelected);
            startActivity(i);




        }
    }
}
