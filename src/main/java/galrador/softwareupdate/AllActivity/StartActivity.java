/*
 * Runs the launch screen: a grid of apps from a remote JSON feed, a native ad strip, start and
 * share buttons, and an options menu of store, feedback, share and privacy links. onCreate counts
 * network-available starts in SharedPrefs under isAdLoad and requests the feed only once that
 * count reaches 2. The response fills three parallel lists and binds an ImageListAdapter whose
 * clicks open each entry's path. The start button opens MainActivity and loads a Facebook object
 * that shows itself from its own load callback. Back press finishes this screen, loads a new
 * object into adMobInterstitial whose callback shows it, and opens ExitActivity.
 */
package galrador.softwareupdate.AllActivity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.c;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.ads.d;
import com.facebook.ads.j;
import com.facebook.ads.l;
import com.facebook.ads.p;
import com.facebook.ads.q;
import com.facebook.ads.r;
import com.facebook.ads.t;
import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.g;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import galrador.softwareupdate.R;
import galrador.softwareupdate.adapter.ImageListAdapter;
import galrador.softwareupdate.network.VolleySingleton;
import galrador.softwareupdate.utils.NetworkUtils;
import galrador.softwareupdate.utils.SharedPrefs;

public class StartActivity extends c {
    private GridView gridView;
    /**
     * Entry i of images and names is drawn at grid position i, and a click opens paths at i. All
     * three lists are allocated only just before requestApps.
     */
    private ArrayList<String> names;
    private ArrayList<String> paths;
    private ArrayList<String> images;
    ImageView startImage;
    ImageView shareImage;
    ImageView smallBanner;
    Context context;
    public static boolean firstRun=true;
    private SharedPrefs prefs;

    private g adMobInterstitial;
    private t nativeAd;
    private q nativeAdView;

    /**
     * Parses the "api" array. A missing key stops parsing at that entry, keeps what was already
     * added and still sets the adapter.
     */
    private void loadApps(JSONObject response) {
        Log.e("Response", ">" + response);
        try {
            JSONArray feedArray = response.getJSONArray("api");

            for (int i = 0; i < feedArray.length(); i++) {
                JSONObject feedObj = feedArray.getJSONObject(i);

                images.add(feedObj.getString("image"));
                names.add( feedObj.getString("name"));
                paths.add(feedObj.getString("path"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ImageListAdapter adapter= new ImageListAdapter(this, images, names);

        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent= new Intent(Intent.ACTION_VIEW);

                // A path no app can handle raises ActivityNotFoundException, which becomes a
                // toast.
                intent.setData(Uri.parse(paths.get(position)));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(StartActivity.this, " unable to find market app", Toast.LENGTH_LONG).show();
                }

            }
        });

    }

    private void requestApps() {
        // Takes the base URL from the feeds.url system property or its default and appends
        // first_api.php; the POST carries no body.
        String url = System.getProperty("feeds.url", "https://feeds.example/api/") + "first_api.php";

        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("Responce11111 ", "> " + response);
                loadApps(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley error, not only a lack of network, shows this same message.
                Toast.makeText(StartActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
            }
        });

        // Adding request to request queue
        VolleySingleton.getInstance(this).getRequestQueue().add(req);

    }
    /**
     * Has no null check; it runs only from the listener that loadAdMobAd attaches after assigning
     * the field.
     */
    private void showAdMobInterstitial()
    {
        if (adMobInterstitial.a()) {
            adMobInterstitial.b();
        }
    }
    private void loadFbInterstitial()
    {
        // Held in a final local rather than a field so the listener can reach it; nothing else in
        // this class keeps a reference.
        final j interstitial = new j(this, getResources().getString(R.string.fb_interstitial));

        interstitial.a(new l() {
            @Override
            public void a(com.facebook.ads.b ad) {
                // Shows itself from its own callback, so it appears as soon as b returns true,
                // with no delay.
                if (interstitial.b()) {
                    interstitial.c();
                }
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

            @Override
            public void d(com.facebook.ads.b ad) {

            }

            @Override
            public void e(com.facebook.ads.b ad) {

            }
        });

        // Load a new interstitial.
        interstitial.a();
    }
    public void loadNativeAd() {
        // Uses the context field, which onCreate sets before calling this method.
        nativeAd = new t(context, getResources().getString(R.string.native_fb), 8);
        nativeAd.a(new t.a() {


            @Override
            public void a() {


                // Each successful callback adds another view to hscrollContainer, and nothing here
                // removes an earlier one.
                nativeAdView = new q(context, nativeAd, r.a.HEIGHT_120);
                LinearLayout adContainer = (LinearLayout) findViewById(R.id.hscrollContainer);
                adContainer.addView(nativeAdView);

            }

            @Override
            public void a(d adError) {

            }
        });

        // Request an ad
        nativeAd.a(p.b.e);
    }
    public void loadAdMobAd()
    {
        // Replaces the field with a new object on every call. The request goes out before the
        // listener is attached, and the listener's b callback shows whatever the field then holds
        // if a returns true.
        adMobInterstitial = new g(this);
        adMobInterstitial.a(getString(R.string.interstitial_full));
        c_2 adRequest = new c_2.a().a();
        adMobInterstitial.a(adRequest);
        adMobInterstitial.a(new a_2() {

            @Override
            public void b() {
                showAdMobInterstitial();
            }
        });
    }
    /**
     * super.onBackPressed finishes this screen first; the new ad load and the ExitActivity launch
     * follow.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        loadAdMobAd();
        startActivity(new Intent(StartActivity.this,ExitActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        context=this;
        prefs = new SharedPrefs(StartActivity.this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        gridView=(GridView)findViewById(R.id.gridView);
        startImage=(ImageView)findViewById(R.id.img_start);
        shareImage=(ImageView)findViewById(R.id.img_share);
        smallBanner=(ImageView)findViewById(R.id.small_banner);

        startImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(StartActivity.this,MainActivity.class));
                loadFbInterstitial();
            }
        });

        shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(Intent.ACTION_SEND);
                // The share text links to this app's store page by package name.
                intent.putExtra(Intent.EXTRA_TEXT, "Check out App at: https://play.google.com/store/apps/details?id=" + getPackageName());
                intent.setType("text/plain");
                startActivity(intent);
            }
        });

        // Only starts with a network update the counter. For example, if the stored value is 0,
        // the first online start makes it 1 and leaves the grid as laid out. The second makes it 2
        // and shows the grid, and every later online start keeps it shown.
        if (NetworkUtils.isNetworkAvailable(this)) {
            prefs.putInt("isAdLoad", (prefs.getInt("isAdLoad") + 1));
            if (prefs.getInt("isAdLoad")>=2) {
                gridView.setVisibility(View.VISIBLE);

                images = new ArrayList<String>();
                names = new ArrayList<String>();
                paths = new ArrayList<String>();
                requestApps();
            }
            // The native ad loads on every online start, whatever the counter holds.
            smallBanner.setVisibility(View.GONE);
            loadNativeAd();
        } else {
            // Offline, the small banner image takes the place of the grid.
            smallBanner.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
         return true;
    }

    /**
     * Each handled item returns true; any other id goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        switch (id) {
            case R.id.rate:
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent gotoPlayStore = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(gotoPlayStore);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(StartActivity.this, " unable to find market app", Toast.LENGTH_LONG).show();
                }
                return true;

            case R.id.more:
                Uri uri1 = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio");
                Intent gotomyPlayStore = new Intent(Intent.ACTION_VIEW, uri1);
                try {
                    startActivity(gotomyPlayStore);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(StartActivity.this, " unable to find market app", Toast.LENGTH_LONG).show();
                }
                return true;
            case R.id.feedback:
                Intent send = new Intent(android.content.Intent.ACTION_SEND);
                String[] to = {"feedback@studio.example"};
                send.putExtra(android.content.Intent.EXTRA_EMAIL, to);
                send.putExtra(android.content.Intent.EXTRA_SUBJECT, "Feedback for Video Music App Software Updates Download for Google Play");
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_TEXT, android.R.id.content);

                // Prefer the last Gmail activity that can handle the intent
                List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(send, 0);
                ResolveInfo best = null;
                for (final ResolveInfo info : resInfo) {
                    // Matches a package ending in .gm or an activity name containing gmail in any
                    // letter case.
                    if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail")) {
                        best = info;
                    }
                }
                // With no match the intent stays implicit and the system resolves it.
                if (best != null) {
                    send.setClassName(best.activityInfo.packageName, best.activityInfo.name);

                }
                startActivity(send);
                return true;
            case R.id.share:
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, "Check out App at: https://play.google.com/store/apps/details?id=" + getPackageName());
                intent.setType("text/plain");
                startActivity(intent);
                return true;

            case R.id.privacy_policy:
                Intent i= new Intent(Intent.ACTION_VIEW);

                i.setData(Uri.parse("http://privacy.example/"));
                startActivity(i);

                return true;







        }
        return super.onOptionsItemSelected(item);
    }


}
