/*
 * Shows the splash layout for about 1.5 seconds, then opens MenuActivity and finishes itself, so
 * pressing back from the menu does not return here.
 */
package com.quadeno.numberplaterecognition.SplashScreen;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.quadeno.numberplaterecognition.MainMenu.MenuActivity;
import com.quadeno.numberplaterecognition.R;

public class Splashscreen extends AppCompatActivity {

    private ImageView splashimage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashscreen);
        splashimage = findViewById(R.id.comsatssplashimg);
        final Intent intent=new Intent(Splashscreen.this, MenuActivity.class);
        // Sleeping on a separate thread keeps the UI thread free while the splash image shows. The
        // finally block runs even after an interrupt, so the menu still opens in that case.
        Thread thread=new Thread(){

            @Override
            public void run() {
                try{
                    sleep(1500);
                }
                catch (InterruptedException ex)
                {ex.printStackTrace();}
                finally
                {
                    startActivity(intent);
                    finish();
                }

            }
        };
        thread.start();
    }

}
