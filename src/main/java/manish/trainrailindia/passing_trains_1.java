package manish.trainrailindia;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListAdapter;
import android.widget.SimpleAdapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists trains at the station whose code arrives in the "pehla" extra, one row per object in the
 * response's "train" array.
 */
public class passing_trains_1 extends ListActivity {

    // JSON Node names
    private static final String TAG_CONTACTS = "train";
    /**
     * The string values are the JSON keys read from each train object and also the map keys bound
     * to views in onPostExecute.
     */
    private static final String TAG_NUMBER = "number";
    private static final String TAG_NAME = "name";
    private static final String TAG_SCHARR = "scharr";
    private static final String TAG_SCHDEP = "schdep";
    private static final String TAG_ACTARR = "actarr";
    private static final String TAG_ACTDEP = "actdep";

    // contacts JSONArray
    JSONArray contacts = null;

    // Hashmap for ListView
    ArrayList<HashMap<String, String>> contactList;
    private ProgressDialog pDialog;
    private GetTrains task;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passing_trains_1);
        // Create an ad.
        AdView mAdView = findViewById(R.id.adView);
// Create an ad request.
        AdRequest adRequest = new AdRequest.Builder()                        .build();
// Start loading the ad in the background.
        mAdView.loadAd(adRequest);
        contactList = new ArrayList<HashMap<String, String>>();

        // Calling async task to get json
        task = new GetTrains();
        task.execute();
    }

    @Override
    protected void onDestroy() {
        // A fetch still running must neither dismiss nor fill this screen once it is gone.
        task.cancel(true);
        if (pDialog.isShowing())
            pDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Async task class to get json by making HTTP call
     * */
    private class GetTrains extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(passing_trains_1.this);
            pDialog.setMessage("Please wait...");
            // Not cancelable, so the dialog stays until onPostExecute or onDestroy dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();

            // Runs on a worker thread; the extras were set by passing_trains before this activity
            // started.
            Bundle bundle = getIntent().getExtras();

            String pehla = bundle.getString("pehla");

            // Making a request to url and getting response
            String url = "http://api.railwayapi.com/arrivals/station/"+pehla+"/hours/4/apikey/YOUR_API_KEY/";
            String jsonStr = sh.makeServiceCall(url, 1);

            Log.d("Response: ", "> " + jsonStr);

            // A null response leaves contactList empty, so the list shows no rows.
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    // Getting JSON Array node
                    contacts = jsonObj.getJSONArray(TAG_CONTACTS);

                    // looping through All Contacts
                    for (int i = 0; i < contacts.length(); i++) {
                        JSONObject c = contacts.getJSONObject(i);

                        // getString throws JSONException for a missing key; the catch then ends
                        // the loop, so trains already added stay and the rest are dropped.
                        String scharr = c.getString(TAG_SCHARR);
                        String schdep = c.getString(TAG_SCHDEP);
                        String tname = c.getString(TAG_NAME);
                        String ad = c.getString(TAG_ACTDEP);
                        String aa = c.getString(TAG_ACTARR);
                        String num = c.getString(TAG_NUMBER);

                        // tmp hashmap for single contact
                        HashMap<String, String> contact = new HashMap<String, String>();

                        // adding each child node to HashMap key => value
                        contact.put(TAG_SCHARR, scharr);
                        contact.put(TAG_SCHDEP, schdep);
                        contact.put(TAG_NAME,tname);
                        contact.put(TAG_ACTDEP, ad);
                        contact.put(TAG_ACTARR, aa);
                        contact.put(TAG_NUMBER,num);

                        // adding contact to contact list
                        contactList.add(contact);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
            }

            return null;
        }


        /**
         * Runs on the UI thread after doInBackground returns, so contactList is complete when the
         * adapter reads it.
         */
        @Override
        protected void onPostExecute(Void result) {
            // The key array and view-id array below are parallel: key k fills view k, e.g.
            // "scharr" fills R.id.email, so both must change together.
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (pDialog.isShowing())
                pDialog.dismiss();
            /**
             * Updating parsed JSON data into ListView
             * */
            ListAdapter adapter = new SimpleAdapter(
                    passing_trains_1.this, contactList,
                    R.layout.list_item_4, new String[] { TAG_SCHARR, TAG_SCHDEP,
                    TAG_NAME,TAG_ACTDEP,TAG_ACTARR,
            TAG_NUMBER }, new int[] { R.id.email,
                    R.id.gender, R.id.tname, R.id.ad, R.id.aa, R.id.num});

            setListAdapter(adapter);
        }

    }
}
