/*
 * Shows the splash layout, logs the installed version code, and after a one-second delay opens
 * NavigationMain. It then finishes itself so the splash is not left on the back stack.
 */
package com.evveza.indusgo.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.evveza.indusgo.R;

public class SplashScreen extends AppCompatActivity {

    private String TAG         = SplashScreen.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        //log the installed version code of the app
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);

            int versionCode = info.versionCode;
            Log.e(TAG, "versionCode" + versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            FirebaseCrashlytics.getInstance().log(""+ e);
            e.printStackTrace();
        }

        // A Handler built without a Looper argument binds to the calling thread's looper, here the
        // main thread, since onCreate runs on it; the 1000 ms delay sets how long the splash stays
        // visible.
        new Handler().postDelayed(new Runnable() {
            public void run() {

                moveToMain();
            }
        }, 1000);

    }

    private void moveToMain(){
        Intent move = new Intent(SplashScreen.this, NavigationMain.class);
        // isFrom carries this class's simple name, "SplashScreen", to the next screen.
        move.putExtra("isFrom", ""+ TAG);
        startActivity(move);
        finish();
    }
}
