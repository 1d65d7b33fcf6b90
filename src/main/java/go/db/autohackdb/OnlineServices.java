/*
 * Displays a version-dependent logo and reads the OnlineService string extra from the launching
 * intent, which it only logs.
 */
package go.db.autohackdb;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class OnlineServices extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_services);

        // Android O and later show the name logo; older versions swap in the launcher background
        // and hide it.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ImageView mImage = (ImageView) findViewById(R.id.imageView6);
            mImage.setImageDrawable(getResources().getDrawable(R.drawable.logoname));
        } else{
            ImageView mImage = (ImageView) findViewById(R.id.imageView6);
            mImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_launcher_background));
            mImage.setVisibility(View.INVISIBLE);
        }

        Intent intent = getIntent();
        String ServicesData = intent.getStringExtra("OnlineService");
        Log.i("Services Data", ServicesData);

    }
}
