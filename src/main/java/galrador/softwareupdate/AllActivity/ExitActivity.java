/*
 * Shows an exit screen with two grids of apps loaded from remote JSON feeds and, on back, either
 * an exit dialog with ad views or an immediate close. onCreate checks connectivity. When online it
 * allocates six parallel lists and queues two Volley POST requests; their success callbacks parse
 * each feed into its lists, bind a BlinkingListAdapter and make item clicks open the entry's path.
 * When offline the grids and exit panel are hidden and the lists stay null; no loader runs then,
 * because loaders are reached only through those requests. Back press re-checks connectivity:
 * online it builds a fresh dialog whose Yes opens a developer store page and whose No closes the
 * task, and offline it closes at once.
 */
package galrador.softwareupdate.AllActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.ads.a_2;
import com.facebook.ads.b;
import com.facebook.ads.g;
import com.facebook.ads.h;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.c_2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import galrador.softwareupdate.R;
import galrador.softwareupdate.adapter.BlinkingListAdapter;
import galrador.softwareupdate.network.VolleySingleton;

public class ExitActivity extends Activity {
    /**
     * Per feed, entry i of the images and names lists is drawn at grid position i, and the click
     * handler opens the path at that same index.
     */
    private GridView gridGrossing,gridRecommended;
    private ArrayList<String> grossingNames;
    private ArrayList<String> recommendedImages;
    private ArrayList<String> grossingImages;
    private ArrayList<String> recommendedNames;
    private ArrayList<String> recommendedPaths;
    private ArrayList<String> grossingPaths;
    private LinearLayout yesButton;
    private LinearLayout noButton;
    private AdView adView;
    /**
     * Set in onCreate; onBackPressed reads it for the offline toast.
     */
    Context context;

    public static boolean showExitAd=true;
    /**
     * Parses the grossing feed's "api" array. A missing image, name or path stops parsing at that
     * entry, entries already added remain, and the adapter is still set with whatever was parsed.
     */
    private void loadGrossing(JSONObject response) {
        Log.e("Response", ">" + response);
        try {
            JSONArray feedArray = response.getJSONArray("api");

            for (int i = 0; i < feedArray.length(); i++) {
                JSONObject feedObj = feedArray.getJSONObject(i);

                grossingImages.add(feedObj.getString("image"));
                grossingNames.add(feedObj.getString("name"));
                grossingPaths.add(feedObj.getString("path"));


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The adapter receives only images and names; paths stay in this activity for the click
        // handler.
        BlinkingListAdapter adapter=new  BlinkingListAdapter(ExitActivity.this,grossingImages,grossingNames);

        gridGrossing.setAdapter(adapter);
        gridGrossing.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {


                Intent intent= new Intent(Intent.ACTION_VIEW);

                // The path string is parsed as a URI and opened with ACTION_VIEW. When no
                // installed app handles it, the exception becomes a toast instead of a crash.
                intent.setData(Uri.parse(grossingPaths.get(position)));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(ExitActivity.this, " unable to find market app", Toast.LENGTH_LONG).show();
                }

            }
        });

    }

    /**
     * Same shape as loadGrossing but fills only the recommended lists and grid, so the two feeds
     * share no state.
     */
    private void loadRecommended(JSONObject response) {
        Log.e("Response", ">" + response);
        try {
            JSONArray feedArray = response.getJSONArray("api");

            for (int i = 0; i < feedArray.length(); i++) {
                JSONObject feedObj = feedArray.getJSONObject(i);

                recommendedImages.add(feedObj.getString("image"));
                recommendedNames.add(feedObj.getString("name"));
                recommendedPaths.add(feedObj.getString("path"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BlinkingListAdapter adapter=new  BlinkingListAdapter(ExitActivity.this,recommendedImages,recommendedNames);

        gridRecommended.setAdapter(adapter);
        gridRecommended.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {


                Intent intent= new Intent(Intent.ACTION_VIEW);

                intent.setData(Uri.parse(recommendedPaths.get(position)));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(ExitActivity.this, " unable to find market app", Toast.LENGTH_LONG).show();
                }

            }
        });

    }

    private void requestGrossing() {
        // The base URL comes from the feeds.url system property, falling back to the built-in
        // default, with the endpoint name appended.
        String url = System.getProperty("feeds.url", "https://feeds.example/api/") + "desi_exit.php";

        // Any failure, not only a lack of network, shows the same toast.
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, url, null, new Response.Listener<JSONObject>() {
            // Volley delivers this on the main thread, so loadGrossing can touch the grid
            // directly.
            @Override
            public void onResponse(JSONObject response) {
                Log.d("Responce11111 ", "> " + response);
                loadGrossing(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ExitActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();

            }
        });

        // Adding request to request queue
        VolleySingleton.getInstance(this).getRequestQueue().add(req);


    }

    /**
     * Runs independently of requestGrossing, and the two responses may arrive in either order,
     * since each writes only its own lists and grid.
     */
    private void requestRecommended() {
        String url = System.getProperty("feeds.url", "https://feeds.example/api/") + "desi_recommended.php";

        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("Responce11111 ", "> " + response);
                loadRecommended(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ExitActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();

            }
        });

        // Adding request to request queue
        VolleySingleton.getInstance(this).getRequestQueue().add(req);


    }
    /**
     * A network that is still connecting counts as online, so a request made afterwards can still
     * fail and show the error toast.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }
    /**
     * Inflates a new dialog layout on every call. Each online back press therefore builds a new
     * dialog, replaces the adView field and starts new banner loads.
     */
    public void showExitDialog()
    {

        View dialogLayout = getLayoutInflater().inflate(R.layout.exit_dialogue, null);
        adView = (AdView) dialogLayout.findViewById(R.id.adView);
        c_2 adRequest = new c_2.a().a();
        adView.a(adRequest);

        RelativeLayout adcontainer = (RelativeLayout) dialogLayout.findViewById(R.id.adViewContainer);

        // Added to the container in the freshly inflated layout before its listener is attached.
        h fbAdView = new h(this,getResources().getString(R.string.fb_banner), g.a);

        adcontainer.addView(fbAdView);
        fbAdView.a();
        fbAdView.setAdListener(new a_2() {

            @Override
            public void a(b ad) {
                super.a(ad);
            }

        });

        // Looked up in the dialog layout rather than the activity's content view, because the
        // buttons live inside the dialog.
        yesButton=(LinearLayout)dialogLayout.findViewById(R.id.yes);
        noButton=(LinearLayout)dialogLayout.findViewById(R.id.no);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Opens the developer page and leaves the dialog open; a missing handler only
                // shows a toast.
                Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio");
                Intent gotoPlayStore = new Intent(Intent.ACTION_VIEW, uri);

                try {
                    startActivity(gotoPlayStore);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(ExitActivity.this, " unable to find market app", Toast.LENGTH_LONG).show();
                }
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finishAffinity finishes this activity and those below it in the task with the
                // same affinity, so No closes the app instead of returning to the previous screen.
                finishAffinity();
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(ExitActivity.this);

        builder.setView(dialogLayout);

        AlertDialog dialog = builder.create();

        dialog.show();
        // Set after show, once the dialog's window exists, so the default dialog background is
        // replaced and only the layout's own drawing shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
    /**
     * Never calls super, so back never simply pops this screen: it either shows the dialog or
     * closes the task.
     */
    @Override
    public void onBackPressed() {
        if (isOnline())
        {
            showExitDialog();
        }
        else {

            Toast.makeText(context, "Exit apps..", Toast.LENGTH_SHORT).show();
            finishAffinity();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        context=this;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        gridGrossing=(GridView)findViewById(R.id.gridView_grossing);
        gridRecommended=(GridView)findViewById(R.id.gridView_recommand);
        LinearLayout relExit=(LinearLayout)findViewById(R.id.rel_exit);

        // The lists are created only on this branch, right before the requests that fill them are
        // queued.
        if (isOnline()) {
            gridGrossing.setVisibility(View.VISIBLE);
            gridRecommended.setVisibility(View.VISIBLE);
            relExit.setVisibility(View.VISIBLE);
            grossingImages =new ArrayList<String>();
            grossingNames = new ArrayList<String>();
            grossingPaths =new ArrayList<String>();
            recommendedImages = new ArrayList<String>();
            recommendedNames = new ArrayList<String>();
            recommendedPaths =new ArrayList<String>();
            requestGrossing();
            requestRecommended();

        } else {

            // With no network the grids and exit panel are removed from the layout rather than
            // shown empty.
            relExit.setVisibility(View.GONE);
            gridGrossing.setVisibility(View.GONE);
            gridRecommended.setVisibility(View.GONE);

        }



    }

}
