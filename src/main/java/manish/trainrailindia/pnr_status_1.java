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
 * Shows PNR status for the number in the "pehla" extra, one row per passenger, with each row also
 * repeating the journey details.
 */
public class pnr_status_1 extends ListActivity {

    // JSON Node names
    private static final String TAG_CONTACTS = "passengers";
    private static final String TAG_ID = "train_num";
    private static final String TAG_NAME = "pnr";
    private static final String TAG_EMAIL = "doj";
    private static final String TAG_GENDER = "boarding_point";
    private static final String TAG_PHONE_OFFICE = "no";
    private static final String TAG_PHONE_MOBILE = "reservation_upto";
    private static final String TAG_PHONE = "to_station";
    private static final String TAG_PHONE_HOME = "train_name";
    private static final String TAG_CHART = "chart_prepared";
    private static final String TAG_BOOKING_STATUS = "booking_status";
    private static final String TAG_CURRENT_STATUS = "current_status";
    private static final String TAG_CLASS = "class";
    private static final String TAG_TOTAL_PASSENGERS = "total_passengers";

    // contacts JSONArray
    JSONArray contacts = null;

    // Hashmap for ListView
    ArrayList<HashMap<String, String>> contactList;
    private ProgressDialog pDialog;
    private GetPnrStatus task;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pnr_status_1);
        // Create an ad.
        AdView mAdView = findViewById(R.id.adView);
// Create an ad request.
        AdRequest adRequest = new AdRequest.Builder()                        .build();
// Start loading the ad in the background.
        mAdView.loadAd(adRequest);
        contactList = new ArrayList<HashMap<String, String>>();

        // Calling async task to get json
        task = new GetPnrStatus();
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
    private class GetPnrStatus extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(pnr_status_1.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();
            // Extras written by the launching activity; "pehla" goes into the URL path as is.
            Bundle bundle = getIntent().getExtras();

            String pehla = bundle.getString("pehla");

            // Making a request to url and getting response
            String url = "http://api.railwayapi.com/pnr_status/pnr/"+pehla+"/apikey/YOUR_API_KEY/";
            String jsonStr = sh.makeServiceCall(url, 1);

            Log.d("Response: ", "> " + jsonStr);

            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    // Read before the loop, so a response without "to_station" or "from_station"
                    // throws and no passenger row is added at all.
                    JSONObject to = jsonObj.getJSONObject("to_station");
                    JSONObject from = jsonObj.getJSONObject("from_station");
                    // Getting JSON Array node
                    contacts = jsonObj.getJSONArray(TAG_CONTACTS);

                    // looping through All Contacts
                    for (int i = 0; i < contacts.length(); i++) {
                        JSONObject c = contacts.getJSONObject(i);

                        // These fields come from the top-level object, not the passenger, so every
                        // row carries the same values.
                        String train_name = jsonObj.getString("train_name");//Train name
                        String train_num = jsonObj.getString("train_num");//Train number
                        String pnr = jsonObj.getString("pnr");//pnr
                        String doj = jsonObj.getString("doj");//date of journey
                        String chartprepared = jsonObj.getString("chart_prepared");//whether the chart is prepared
                        String travel_class = jsonObj.getString("class");//class of travel
                        String total_passengers = jsonObj.getString("total_passengers");//total number of passengers

                        String from_station = from.getString("name");//from station
                        String to_station = to.getString("name");//to station


                        // Only these three fields differ between rows; a missing one throws and,
                        // through the catch, drops this passenger and all after it.
                        String no = c.getString("no");//passenger number
                        String booking_status = c.getString("booking_status");//booked status
                        String current_status = c.getString("current_status");//current status


                        // tmp hashmap for single contact
                        HashMap<String, String> contact = new HashMap<String, String>();

                        // adding each child node to HashMap key => value
                        contact.put("train_name", train_name);
                        contact.put("train_num", train_num);
                        contact.put("pnr", pnr);
                        contact.put("doj", doj);
                        contact.put("chart_prepared", chartprepared);
                        contact.put("class", travel_class);
                        contact.put("total_passengers", total_passengers);
                        // "kahanse" and "kahantk" are map keys only, not JSON keys; they must
                        // match the names in the adapter's key array.
                        contact.put("kahanse", from_station);
                        contact.put("kahantk", to_station);
                        contact.put("no", no);
                        contact.put("booking_status", booking_status);
                        contact.put("current_status", current_status);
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
         * Runs on the UI thread once doInBackground has returned, so contactList is complete here.
         */
        @Override
        protected void onPostExecute(Void result) {
            // The twelve keys and twelve view ids below are parallel: key k fills view k, e.g.
            // "kahanse" fills R.id.fs and "no" fills R.id.pno.
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (pDialog.isShowing())
                pDialog.dismiss();
            /**
             * Updating parsed JSON data into ListView
             * */
            ListAdapter adapter = new SimpleAdapter(
                    pnr_status_1.this, contactList,
                    R.layout.list_item_5, new String[] { "train_name", "train_num",
                    "pnr", "doj", "chart_prepared", "class", "total_passengers", "kahanse", "kahantk","no","booking_status","current_status" }, new int[] { R.id.name,
                    R.id.num, R.id.pn, R.id.date, R.id.chartprep, R.id.trclass, R.id.tp, R.id.fs, R.id.ts, R.id.pno, R.id.bs,R.id.cs});

            setListAdapter(adapter);
        }

    }
}
