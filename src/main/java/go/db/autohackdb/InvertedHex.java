/*
 * Turns a hex string into its digit-wise complement and shows it both forwards and reversed.
 * btnConvertHex reads the input field and maps each of "0" to "9" and upper-case "A" to "F" to 15
 * minus its value. It keeps spaces and writes the result and its reversal into two text views.
 * onCreate sets up the logo, keeps HomeSave from the launching intent and hides the info label
 * that btnConvertHex later shows in red. Back passes HomeSave on to Toolbox.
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

import androidx.appcompat.app.AppCompatActivity;

public class InvertedHex extends AppCompatActivity {

    String HomeSave="";

    /**
     * Starts Toolbox with HomeSave rather than only finishing, so the home data travels on to that
     * screen.
     */
    public void onBackPressed() {
        Intent i = new Intent(getBaseContext(), Toolbox.class);
        i.putExtra("HomeSave",HomeSave);
        startActivity(i);
    }

    /**
     * Its public signature with a single View argument is the form that android:onClick handlers
     * take.
     */
    public void btnConvertHex(View view) {
        TextView txtOutput=(TextView) findViewById(R.id.textOutput);
        TextView txtOutputReverse=(TextView) findViewById(R.id.textOutputReverse);
        TextView txtOutputError=(TextView) findViewById(R.id.textRevInfo);
        EditText HexInput = (EditText) findViewById(R.id.textInput);
        // The info label is hidden in onCreate and becomes visible, in red, on the first
        // conversion.
        txtOutputError.setTextColor(Color.RED);

            txtOutputError.setVisibility(View.VISIBLE);


            String input;
        String output="";
        StringBuffer s;
        // String.valueOf of the Editable gives the field's current text, which is empty if nothing
        // was typed. That yields an empty output and no error.
        input=String.valueOf(HexInput.getText());


            // Replace each hex digit by its complement (15 - digit), keeping spaces
            for(int t=0; t<input.length(); t++)
            {

                // Characters that match none of these tests are dropped, including lower-case a to
                // f, so the output can be shorter than the input. Example: "1A f" gives "E5 "
                // because 'f' matches nothing.
                if(String.valueOf(input.charAt(t)).equals(" ")){output=output+" ";}
                if(String.valueOf(input.charAt(t)).equals("0")){output=output+"F";}
                if(String.valueOf(input.charAt(t)).equals("1")){output=output+"E";}
                if(String.valueOf(input.charAt(t)).equals("2")){output=output+"D";}
                if(String.valueOf(input.charAt(t)).equals("3")){output=output+"C";}
                if(String.valueOf(input.charAt(t)).equals("4")){output=output+"B";}
                if(String.valueOf(input.charAt(t)).equals("5")){output=output+"A";}
                if(String.valueOf(input.charAt(t)).equals("6")){output=output+"9";}
                if(String.valueOf(input.charAt(t)).equals("7")){output=output+"8";}
                if(String.valueOf(input.charAt(t)).equals("8")){output=output+"7";}
                if(String.valueOf(input.charAt(t)).equals("9")){output=output+"6";}
                if(String.valueOf(input.charAt(t)).equals("A")){output=output+"5";}
                if(String.valueOf(input.charAt(t)).equals("B")){output=output+"4";}
                if(String.valueOf(input.charAt(t)).equals("C")){output=output+"3";}
                if(String.valueOf(input.charAt(t)).equals("D")){output=output+"2";}
                if(String.valueOf(input.charAt(t)).equals("E")){output=output+"1";}
                if(String.valueOf(input.charAt(t)).equals("F")){output=output+"0";}



            }


        Log.i("NORMAL HEX",output);
        Log.i("Reverse Size HEX",String.valueOf(output.length()));

        // StringBuffer.reverse flips the whole string character by character. So "E5 3C" comes out
        // as "C3 5E": digits swap inside each byte as well as the bytes trading places.
        s = new StringBuffer(output);
        s.reverse();


         txtOutput.setText(output);
        txtOutputReverse.setText(s);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_inverted_hex);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ImageView i = (ImageView) findViewById(R.id.imageView12);
            Drawable myImage = getResources().getDrawable(R.drawable.logoname);
            i.setImageDrawable(myImage);

        }else
        {
            ImageView i = (ImageView) findViewById(R.id.imageView12);

            Drawable myImage = getResources().getDrawable(R.drawable.ic_launcher_background);
            i.setImageDrawable(myImage);
            i.setVisibility(View.INVISIBLE);

        }







        // HomeSave is kept only to hand back to Toolbox on Back.
        Intent i = getIntent();



            HomeSave=i.getStringExtra("HomeSave");

            // This label stays hidden until the first conversion shows it.
            TextView txtOutputError=(TextView) findViewById(R.id.textRevInfo);
            txtOutputError.setVisibility(View.INVISIBLE);









    }
}
