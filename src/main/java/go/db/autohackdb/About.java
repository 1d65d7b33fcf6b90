/*
 * Shows an information screen of logo images and centred text. A button handler opens a store
 * listing through an ACTION_VIEW intent, and Back starts MainActivity. On API 26 and up the logo
 * drawables are shown; on older versions they are swapped for the launcher background and hidden.
 */
package go.db.autohackdb;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class About extends AppCompatActivity {

    String HomeSave = "";

    /**
     * Takes a View so it can serve as a click handler. It hands a store-page URI to ACTION_VIEW,
     * and the system picks the app that opens it.
     */
    public void btnPlayStore(View view){

        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=com.AutoHackDB");
        startActivity(new Intent(Intent.ACTION_VIEW,web));

    }
    @Override
    public void onBackPressed() {

        startActivity(new Intent(getBaseContext(),MainActivity.class));

        return;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        Button youtubeButton = findViewById(R.id.btnYoutube);
        // INVISIBLE hides the button but keeps its space in the layout, so the other views do not
        // shift.
        youtubeButton.setVisibility(View.INVISIBLE);

        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O){

            ImageView imgCar = (ImageView) findViewById(R.id.imageSoftCar);
            ImageView imgName = (ImageView) findViewById(R.id.imageView14);

            imgName.setImageDrawable(this.getResources().getDrawable(R.drawable.logoname));
            imgCar.setImageDrawable(this.getResources().getDrawable(R.drawable.logocar));


        } else {
            ImageView imgCar = (ImageView) findViewById(R.id.imageSoftCar);
            ImageView imgName = (ImageView) findViewById(R.id.imageView14);

            imgCar.setImageDrawable(this.getResources().getDrawable(R.drawable.ic_launcher_background));
            imgName.setImageDrawable(this.getResources().getDrawable(R.drawable.ic_launcher_background));

            imgCar.setVisibility(View.INVISIBLE);
            imgName.setVisibility(View.INVISIBLE);
        }
        ImageView img2 = (ImageView) findViewById(R.id.imageSoftCar);
        // Alpha 50 of 255 is roughly 20% opacity. It is applied on every version, even when the
        // image was made invisible above.
        img2.setImageAlpha(50);

        TextView aboutTXT = (TextView) findViewById(R.id.txtAbout);
        TextView aboutTXT2 = (TextView) findViewById(R.id.txtAbout2);
        TextView end = (TextView) findViewById(R.id.textEmail);

        aboutTXT.setGravity(Gravity.CENTER);
        aboutTXT2.setGravity(Gravity.CENTER);
        end.setGravity(Gravity.CENTER);


    }
}
