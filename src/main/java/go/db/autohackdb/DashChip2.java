/*
 * Shows the models of one make that the previous screen passed in, and hands the make data back on
 * Back. onCreate reads the extras "HomeSave", "MakesDash", "ModelsDash" and "MakeSelected". It
 * splits the model text on "SplitXModel" and fills a plain list, putting a heading row in place of
 * the first piece. onBackPressed sends HomeSave and rawData to DashChip, so it relies on onCreate
 * having filled both fields.
 */
package go.db.autohackdb;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class DashChip2 extends AppCompatActivity {

    String HomeSave="";
    String MakeSelected="";
    String Models="";
    /**
     * Pieces of Models after the split. Index 0 holds the "NONE" prefix, not a model.
     */
    String[] newData;
    String rawData="";

    /**
     * Opens DashChip anew with HomeSave and rawData so that screen can rebuild its make list.
     * rawData still carries the "NONE" prefix added in onCreate.
     */
    public void onBackPressed() {
        Intent i = new Intent(getBaseContext(), DashChip.class);
        i.putExtra("HomeSave",HomeSave);
        i.putExtra("MakesDash",rawData);
        startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE keeps this window out of screenshots and off non-secure displays.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_dash_chip2);

        // On API 26 and up the logo drawable is shown. Below that, a launcher background is set
        // and the view is hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ImageView i = (ImageView) findViewById(R.id.imageView10);
            Drawable myImage = getResources().getDrawable(R.drawable.logoname);
            i.setImageDrawable(myImage);

        }else
        {
            ImageView i = (ImageView) findViewById(R.id.imageView10);

            Drawable myImage = getResources().getDrawable(R.drawable.ic_launcher_background);
            i.setImageDrawable(myImage);
            i.setVisibility(View.INVISIBLE);

        }




        Intent i = getIntent();


        HomeSave=i.getStringExtra("HomeSave");
        Log.i("HomeSave",HomeSave);
        // The "NONE" prefix makes the split always yield a piece before the first marker, even
        // when the extra is missing: concatenating null gives "NONEnull", which becomes one piece
        // and only the heading row.
        rawData="NONE"+i.getStringExtra("MakesDash");

        Models="NONE"+i.getStringExtra("ModelsDash");
        MakeSelected=i.getStringExtra("MakeSelected");

        // Example: Models "NONESplitXModelAlphaSplitXModelBeta" splits into ["NONE", "Alpha",
        // "Beta"], and the list shows "Models for X", "Alpha", "Beta".
        newData = Models.split("SplitXModel");

        ListView listDashModels = (ListView) findViewById(R.id.listDashModels);
        listDashModels.setVisibility(View.VISIBLE);
        ArrayList<String> myModels = new ArrayList<String>();


        // Row 0 becomes the heading instead of the prefix piece, so each list row t matches
        // newData[t].
        for(int t=0; t<newData.length;t++)
        {
            if (t >0){
                myModels.add(newData[t]);
            }
            if(t==0)
            {
                myModels.add("Models for "+MakeSelected);
            }

            Log.i("WEB KAK", newData[t]+"["+t+"]");


        }

        ArrayAdapter<String> arrayAdapterBrand=new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1 ,myModels);
        listDashModels.setAdapter(arrayAdapterBrand);

    }
}
