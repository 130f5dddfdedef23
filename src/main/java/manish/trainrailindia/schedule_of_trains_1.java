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
 * Shows the route of the train whose number arrives in the "pehla" extra, one row per stop in the
 * "route" array.
 */
public class schedule_of_trains_1 extends ListActivity {


    // JSON Node names
    private static final String TAG_CONTACTS = "route";
    private static final String TAG_TRAIN = "train";
    private static final String TAG_FULLNAME = "fullname";
    /**
     * Each stop reads only TAG_FULLNAME, TAG_SCHARR and TAG_SCHDEP; their values serve both as JSON
     * keys and as adapter keys.
     */
    private static final String TAG_SCHARR = "scharr";
    private static final String TAG_NAME = "name";
    private static final String TAG_DAYS = "days";
    private static final String TAG_DAY_CODE = "day-code";
    private static final String TAG_SCHDEP = "schdep";
    private static final String TAG_NUMBER = "number";
    private static final String TAG_RUNS = "runs";

    // contacts JSONArray
    JSONArray contacts = null;
    JSONArray tin =null;

    // Hashmap for ListView
    ArrayList<HashMap<String, String>> contactList;
    private ProgressDialog pDialog;
    private GetRoute task;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_of_trains_1);
        // Create an ad.
        AdView mAdView = findViewById(R.id.adView);
// Create an ad request.
        AdRequest adRequest = new AdRequest.Builder()                        .build();
// Start loading the ad in the background.
        mAdView.loadAd(adRequest);
        contactList = new ArrayList<HashMap<String, String>>();

        task = new GetRoute();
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

    private class GetRoute extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(schedule_of_trains_1.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();

            Bundle bundle = getIntent().getExtras();

            String pehla = bundle.getString("pehla");

            // Making a request to url and getting response
            String url = "http://api.railwayapi.com/route/train/"+pehla+"/apikey/YOUR_API_KEY/";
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
                        // An empty "route" array skips the loop, so the train-object check below
                        // never runs and the list stays empty.
                        JSONObject c = contacts.getJSONObject(i);

                        // fails the parse if the response has no train object
                        jsonObj.getJSONObject(TAG_TRAIN);
                        // A missing key throws JSONException; the catch ends the loop, keeping
                        // stops already added and dropping the rest.
                        String name = c.getString(TAG_FULLNAME);
                        String scharr = c.getString(TAG_SCHARR);
                        String schdep = c.getString(TAG_SCHDEP);

                        // tmp hashmap for single contact
                        HashMap<String, String> contact = new HashMap<String, String>();

                        // adding each child node to HashMap key => value
                        contact.put(TAG_FULLNAME, name);
                        contact.put(TAG_SCHARR, scharr);
                        contact.put(TAG_SCHDEP, schdep);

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
         * Runs on the UI thread after doInBackground, so contactList is complete. Keys and view
         * ids are parallel: "fullname" fills R.id.sname, "scharr" R.id.sa, "schdep" R.id.sd.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (pDialog.isShowing())
                pDialog.dismiss();
            /**
             * Updating parsed JSON data into ListView
             * */
            ListAdapter adapter = new SimpleAdapter(
                    schedule_of_trains_1.this, contactList,
                    R.layout.list_item_7, new String[]{ TAG_FULLNAME, TAG_SCHARR,
                   TAG_SCHDEP}, new int[]{R.id.sname,
                    R.id.sa, R.id.sd});

            setListAdapter(adapter);
        }

    }
}
