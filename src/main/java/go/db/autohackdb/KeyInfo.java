/*
 * Lists models with key data for one make and shows the details of the model that is tapped.
 * onCreate splits the "ModelsDash" extra on "SplitXModel" into records, then splits each record on
 * "XsplitX" into five fields. It fills three arrays indexed like the list rows, and the click
 * listener reads those arrays by row position into three text views. Row 0 is a heading, so
 * tapping it only shows a toast. Back passes HomeSave and the make data on to Toolbox.
 */
package go.db.autohackdb;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class KeyInfo extends AppCompatActivity {

    String HomeSave="";
    String MakeSelected="";
    String Models="";
    String rawData="";
    String[] newData;
    /**
     * Remote text per list row. It is a field, while myModels2 and tpVar are locals the listener
     * captures. Each array holds 1000 entries, indexed by list position.
     */
    String[] remote = new String[1000];
    /**
     * Starts Toolbox with HomeSave and the raw make data, which still carries the "NONE" prefix
     * added below.
     */
    public void onBackPressed() {
        Intent i = new Intent(getBaseContext(), Toolbox.class);
        i.putExtra("HomeSave",HomeSave);
        i.putExtra("MakesDash",rawData);
        startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_key_info);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ImageView i = (ImageView) findViewById(R.id.imageView16);
            Drawable myImage = getResources().getDrawable(R.drawable.logoname);
            i.setImageDrawable(myImage);

        }else
        {
            ImageView i = (ImageView) findViewById(R.id.imageView16);

            Drawable myImage = getResources().getDrawable(R.drawable.ic_launcher_background);
            i.setImageDrawable(myImage);
            i.setVisibility(View.INVISIBLE);

        }


        Log.i("HomeSave","log starts");

        Intent i = getIntent();



        HomeSave=i.getStringExtra("HomeSave");
        Log.i("HomeSave",HomeSave);
        // rawData is not used on this screen except to be passed back on Back.
        rawData="NONE"+i.getStringExtra("MakesDash");

        Models="NONE"+i.getStringExtra("ModelsDash");
        MakeSelected=i.getStringExtra("MakeSelected");

        // The "NONE" prefix puts a throwaway piece at index 0, so record t lands at newData[t] and
        // at list row t. A missing extra gives "NONEnull", a single piece, so only the heading row
        // appears.
        newData = Models.split("SplitXModel");

      final  String[] myModels2 = new String[1000];


        // The anonymous listener can read tpVar without a final modifier because it is never
        // reassigned and so is effectively final.
        String  tpVar[] = new String[1000];




        final TextView carInfo2=(TextView) findViewById(R.id.txtInfoKey0);
        carInfo2.setGravity(Gravity.CENTER);
        carInfo2.setText("");

        final TextView tpInfo=(TextView) findViewById(R.id.txtInfoKey1);
        tpInfo.setGravity(Gravity.CENTER);
        tpInfo.setText("Please Select Model");
        final TextView keyInfo2=(TextView) findViewById(R.id.txtInfoKey2);
        keyInfo2.setGravity(Gravity.CENTER);
        keyInfo2.setText("");


        final ListView listAdd2 = (ListView) findViewById(R.id.listData);
        listAdd2.setVisibility(View.VISIBLE);
        ArrayList<String>   myModels = new ArrayList<String>();

        // Slot 0 of the three arrays is never filled, which is why the listener must not read it.
        for(int t=0; t<newData.length;t++)
        {
            if(t==0)
            {
                myModels.add("Models for "+MakeSelected);
            }else {
                String select = newData[t];

                Log.i("DEBUG", select );
                // Fields: model, year, transponder, cloneable, remote
                String[] newData2 = select.split("XsplitX");



                // A record with fewer than five fields throws ArrayIndexOutOfBoundsException in
                // this block.
                Log.i("DEBUG", newData2[0] + " - " + newData2[1]);
                // Example: "M1XsplitX2005XsplitXT1XsplitXYesXsplitXR2" gives row "M1 - 2005", TP
                // text "T1 Cloneable - Yes" and remote "R2".
                myModels2[t] =  newData2[0] + " - " + newData2[1];

                tpVar[t]=newData2[2] + " Cloneable - " + newData2[3];
                remote[t]=newData2[4];




              myModels.add(myModels2[t]);

                Log.i("DEBUG", "Loop Done");



            }


        }

        ArrayAdapter<String> arrayAdapterBrand=new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1 ,myModels);
        listAdd2.setAdapter(arrayAdapterBrand);


        listAdd2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Row 0 is the heading and its array slots are null, so it gets a toast instead of
                // details.
                if(position==0) {

                    Toast.makeText(KeyInfo.this, "Please Try Again", Toast.LENGTH_SHORT).show();

                }
                if(position>0) {

                    Log.i("POSITION CLICKED",String.valueOf(position));
                    // position equals the loop index t used when building, so the row text and the
                    // arrays line up.
                    carInfo2.setText(myModels2[position]);
                    tpInfo.setText("TP Info - "+tpVar[position]);
                    keyInfo2.setText("Remote - "+remote[position]);
                    keyInfo2.setGravity(Gravity.CENTER);
                    tpInfo.setGravity(Gravity.CENTER);
                    carInfo2.setGravity(Gravity.CENTER);



                }

            }
        });

    }
}
