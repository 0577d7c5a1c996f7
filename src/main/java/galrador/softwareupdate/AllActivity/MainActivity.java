/*
 * Runs a hub screen whose six image buttons launch other screens, the system device-info settings
 * or this app's store page, with ad objects loaded and shown around those launches. The object in
 * adMobInterstitial is created and loaded once in onCreate, and its listener's c callback loads it
 * again. Each launcher click calls showAdMobAd after starting the next screen. The Facebook object
 * is recreated on every resume and its show is posted 2200 ms later unless interstitialClosed is
 * set. onPause and the listener's d callback cancel that pending post.
 */
package galrador.softwareupdate.AllActivity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.c;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.facebook.ads.d;
import com.facebook.ads.j;
import com.facebook.ads.l;
import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.g;

import galrador.softwareupdate.R;
import galrador.softwareupdate.SystemActivity.AppUninstall;
import galrador.softwareupdate.SystemActivity.AppUpdate;
import galrador.softwareupdate.SystemActivity.ShareApkList_Activity;
import galrador.softwareupdate.SystemActivity.SystemAppUpdate;

public class MainActivity extends c {
    ImageView phoneUpdateButton;
    ImageView appUpdateButton;
    ImageView systemAppUpdateButton;
    ImageView systemAppRateButton;
    ImageView appUninstallButton;
    ImageView apkShareButton;

    /**
     * Set only in the Facebook listener's d callback and never cleared here. Once it is true,
     * later resumes of this instance stop scheduling the delayed show.
     */
    private boolean interstitialClosed = false;
    /**
     * Created during construction on the main thread, so posted runnables run there too.
     */
    Handler handler = new Handler();
    private g adMobInterstitial;
    private j fbInterstitial;

    /**
     * Attaches a listener whose c callback calls loadAdMobAd, which reads the field. onCreate
     * assigns the field before the first load, so that reference is set.
     */
    private g createAdMobInterstitial()
    {
        g interstitial = new g(this);
        interstitial.a(getString(R.string.interstitial_full));
        interstitial.a(new a_2() {
            @Override
            public void c() {
                loadAdMobAd();
            }
        });

        return interstitial;
    }
    private void loadAdMobAd()
    {
        c_2 adRequest = new c_2.a().a();
        // Begin loading your interstitial.
        adMobInterstitial.a(adRequest);
    }
    /**
     * Calls b only when the field is set and a returns true; otherwise the click just opens the
     * next screen.
     */
    private void showAdMobAd()
    {
        if (adMobInterstitial != null && adMobInterstitial.a())
        {
            adMobInterstitial.b();
        }
    }

    /**
     * Kept as one instance so the removeCallbacks calls match the exact runnable that onResume
     * posted.
     */
    Runnable showFbInterstitialRunnable = new Runnable() {
        @Override
        public void run() {
            showFbInterstitial();
        }
    };
    /**
     * Replaces fbInterstitial with a new object on every call. The listener reads the field, so it
     * acts on whatever object the field holds when a callback fires.
     */
    private void loadFbInterstitial()
    {
        fbInterstitial = new j(this, getResources().getString(R.string.fb_interstitial));

        fbInterstitial.a(new l() {
            @Override
            public void a(com.facebook.ads.b ad) {

            }

            @Override
            public void d(com.facebook.ads.b ad) {
                // Calls a on the field again, the same call that starts the load below, then
                // cancels any pending show and sets the flag.
                fbInterstitial.a();
                handler.removeCallbacks(showFbInterstitialRunnable);
                interstitialClosed = true;
            }

            @Override
            public void e(com.facebook.ads.b ad) {

            }

            @Override
            public void a(com.facebook.ads.b ad, d adError) {

            }

            @Override
            public void b(com.facebook.ads.b ad) {

            }

            @Override
            public void c(com.facebook.ads.b ad) {

            }
        });

        // Load a new interstitial.
        fbInterstitial.a();
    }
    private void showFbInterstitial() {

        if (fbInterstitial != null && fbInterstitial.b()) {
            fbInterstitial.c();
        }
    }
    @Override
    public void onBackPressed() {


        super.onBackPressed();

        finish();


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Created before loadAdMobAd, which dereferences the field.
        adMobInterstitial = createAdMobInterstitial();
        loadAdMobAd();


        phoneUpdateButton=(ImageView) findViewById(R.id.phone_update);
        appUpdateButton =(ImageView) findViewById(R.id.app_update);
        systemAppUpdateButton=(ImageView) findViewById(R.id.system_app_update);
        appUninstallButton=(ImageView) findViewById(R.id.app_uninstall);
        apkShareButton=(ImageView) findViewById(R.id.lin_apkshare);
        systemAppRateButton=(ImageView) findViewById(R.id.system_app_rate);

        appUpdateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, AppUpdate.class));
                // The show attempt comes after startActivity, so the next screen is launched
                // whether or not anything is ready.
                showAdMobAd();
            }
        });
        appUninstallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, AppUninstall.class));
                showAdMobAd();
            }
        });
        systemAppUpdateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SystemAppUpdate.class));
                showAdMobAd();
            }
        });

        apkShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ShareApkList_Activity.class));
                showAdMobAd();
            }
        });

        phoneUpdateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system device-info settings with request code 0.
                startActivityForResult(new Intent(android.provider.Settings.ACTION_DEVICE_INFO_SETTINGS), 0);
                showAdMobAd();
            }
        });

        systemAppRateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent gotoPlayStore = new Intent(Intent.ACTION_VIEW, uri);

                try {
                    startActivity(gotoPlayStore);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(MainActivity.this, " unable to find market app", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A fresh object is loaded on every resume, even when interstitialClosed is already true.
        loadFbInterstitial();
        if (!interstitialClosed )
        {
            // If b still returns false when this fires 2200 ms later, showFbInterstitial does
            // nothing and nothing is rescheduled.
            handler.postDelayed(showFbInterstitialRunnable, 2200);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The show is scheduled again on the next resume.
        handler.removeCallbacks(showFbInterstitialRunnable);
    }
}
