/*
 * Shows the trains that run between two stations on a date, read from the intent extras that
 * search_train sets. onCreate loads the ad banner, creates the empty result list and starts a
 * GetTrains task. The task shows a blocking progress dialog. On a background thread it requests
 * the route from the remote service, parses each train into a map of display fields and appends
 * the map to contactList. Back on the UI thread it dismisses the dialog and binds the list to
 * list_item rows through a SimpleAdapter, while onDestroy cancels the task and dismisses the
 * dialog if it is still showing.
 */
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

public class search_train_1 extends ListActivity {

    /**
     * One map per train, keyed by the names the adapter in onPostExecute binds; it is filled on
     * the background thread and read after that thread finishes.
     */
    ArrayList<HashMap<String, String>> contactList;
    JSONArray contacts = null;
    JSONArray days = null;

    private ProgressDialog pDialog;
    /**
     * Kept so onDestroy can cancel it.
     */
    private GetTrains task;

    /**
     * JSON keys of the response: a top-level "train" array whose entries hold name, number, days
     * and the two times, plus nested from and to objects that each carry a name.
     */
    private static final String TAG_CONTACTS = "train";
    private static final String TAG_FROM = "from";
    private static final String TAG_NAME = "name";
    private static final String TAG_NUMBER = "number";
    private static final String TAG_DAYS = "days";
    private static final String TAG_TO = "to";
    private static final String TAG_ARRITIME = "dest_arrival_time";
    private static final String TAG_DEPTTIME = "src_departure_time";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_train_1);

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        contactList = new ArrayList<HashMap<String, String>>();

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

    private class GetTrains extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog is not cancelable, so the screen waits until onPostExecute or onDestroy
            // dismisses it.
            pDialog = new ProgressDialog(search_train_1.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            ServiceHandler sh = new ServiceHandler();

            // Extras set by search_train: "pehla" and "dusara" carry station codes and "teesra"
            // carries the day-month date.
            Bundle bundle = getIntent().getExtras();
            String pehla = bundle.getString("pehla");
            String dusara = bundle.getString("dusara");
            String teesra = bundle.getString("teesra");


            // Values are placed straight into the path, so source AF, destination NDLS and date
            // 5-3 give .../source/AF/dest/NDLS/date/5-3/...
            String url = "https://api.railwayapi.com/between/source/"+pehla+"/dest/"+dusara+"/date/"+teesra+"/apikey/YOUR_API_KEY/";

            String jsonStr = sh.makeServiceCall(url, 1);

            Log.d("Response: ", "> " + jsonStr);

            // A null response skips parsing, so contactList stays empty and the list shows no
            // rows.
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // Getting JSON Array node
                    contacts = jsonObj.getJSONArray(TAG_CONTACTS);

                    // looping through All Contacts
                    for (int i = 0; i < contacts.length(); i++) {
                        JSONObject c = contacts.getJSONObject(i);
                        days = c.getJSONArray(TAG_DAYS);
                        String name = c.getString(TAG_NAME);
                        String number = c.getString(TAG_NUMBER);
                        String depttime = c.getString(TAG_DEPTTIME);
                        String arritime = c.getString(TAG_ARRITIME);

                        // Station names sit in nested objects, in the shape {"from":{"name":...}},
                        // so each one takes two lookups.
                        JSONObject nl = c.getJSONObject(TAG_FROM);
                        String from = nl.getString(TAG_NAME);

                        JSONObject lk = c.getJSONObject(TAG_TO);
                        String to = lk.getString(TAG_NAME);

                        // tmp hashmap for single contact
                        HashMap<String, String> contact = new HashMap<String, String>();

                        // adding each child node to HashMap key => value
                        contact.put(TAG_NAME, name);
                        contact.put(TAG_NUMBER, number);
                        contact.put(TAG_DEPTTIME, depttime);
                        contact.put(TAG_ARRITIME, arritime);
                        // The source and destination names need keys other than "name", which
                        // already holds the train name.
                        contact.put("kahan_se", from);
                        contact.put("kahan_tk",to);


                        contactList.add(contact);
                    }
                } catch (final JSONException e) {
                    // A parse error stops the loop, but trains added before it stay in contactList
                    // and are still shown.
                    e.printStackTrace();
                }
            } else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (pDialog.isShowing())
                pDialog.dismiss();

            // The key array and the view id array are matched by position: TAG_NAME fills
            // R.id.name, TAG_NUMBER fills R.id.no, and so on through "kahan_tk" into
            // R.id.name_of_dest.
            ListAdapter adapter = new SimpleAdapter(
                    search_train_1.this, contactList, R.layout.list_item,
                    new String[] { TAG_NAME, TAG_NUMBER, TAG_DEPTTIME,TAG_ARRITIME,"kahan_se","kahan_tk"}, new int[] {
                    R.id.name,R.id.no, R.id.src_time, R.id.dest_time,R.id.name_of_src,R.id.name_of_dest });

            setListAdapter(adapter);
        }
    }
}
