/*
 * Converts between kilometres and miles using a factor of 1.6 in both directions. btnKM reads the
 * km field and writes miles, and btnMiles does the reverse. Each parses its own field and refuses
 * text that does not parse. onCreate sets up the logo and keeps HomeSave from the intent so that
 * Back can pass it on to Toolbox.
 */
package go.db.autohackdb;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class MilesConverter extends AppCompatActivity {


    String HomeSave="";

    /**
     * Starts Toolbox with HomeSave rather than only finishing.
     */
    public void onBackPressed() {
        Intent i = new Intent(getBaseContext(), Toolbox.class);
        i.putExtra("HomeSave",HomeSave);
        startActivity(i);
    }

    public void btnKM(View view) {

        EditText inputView = (EditText) findViewById(R.id.txtInputKm);
        TextView outputView = (TextView) findViewById(R.id.txtMiles);

        // Whole and decimal numbers parse; anything else, such as an empty field, is refused with
        // a message. Example: 100 km gives 62.5 Miles.
        double km;
        try {
            // parseDouble trims surrounding spaces and also accepts forms such as "1e3" or
            // "Infinity", so those are converted rather than refused.
            km = Double.parseDouble(inputView.getText().toString());
        } catch (NumberFormatException e) {
            Toast.makeText(this, "Please Enter a Number", Toast.LENGTH_SHORT).show();
            return;
        }

        Log.i("MILES VALUE",String.valueOf(km));
        // The factor 1.6 is applied as given, so the result is an approximation rather than an
        // exact conversion.
        double output = km/1.6;
        // String.valueOf switches to exponent form at ten million and above. Example: 100000000 km
        // gives "6.25E7 Miles".
        outputView.setText(String.valueOf(output)+" Miles");
        outputView.setTextColor(Color.RED);


    }


    public void btnMiles(View view) {

        EditText inputView = (EditText) findViewById(R.id.txtInputMiles);
        TextView outputView = (TextView) findViewById(R.id.txtKM);

        // Same rule as above. Example: 10 miles gives 16.0 KM.
        double miles;
        try {
            miles = Double.parseDouble(inputView.getText().toString());
        } catch (NumberFormatException e) {
            Toast.makeText(this, "Please Enter a Number", Toast.LENGTH_SHORT).show();
            return;
        }

        Log.i("MILES VALUE",String.valueOf(miles));
        // The inverse of btnKM, so converting a value one way and then back returns roughly the
        // same number.
        double output = miles*1.6;
        outputView.setText(String.valueOf(output)+ " KM");
        outputView.setTextColor(Color.RED);


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_miles_converter);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ImageView i = (ImageView) findViewById(R.id.imageView11);
            Drawable myImage = getResources().getDrawable(R.drawable.logoname);
            i.setImageDrawable(myImage);

        }else
        {
            ImageView i = (ImageView) findViewById(R.id.imageView11);

            Drawable myImage = getResources().getDrawable(R.drawable.ic_launcher_background);
            i.setImageDrawable(myImage);
            i.setVisibility(View.INVISIBLE);

        }

        // HomeSave is null if the extra is absent, and it is passed on to Toolbox in that state.
        Intent i = getIntent();


        // Kept only to hand back to Toolbox on Back.
        HomeSave=i.getStringExtra("HomeSave");

    }
}
