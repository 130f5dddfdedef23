/*
 * Fetches the running status of one train for a journey date and lists each station on its route.
 * Each row shows scheduled and actual times, arrival and departure flags, and minutes late.
 * onCreate loads a banner ad, creates contactList and starts a GetLiveStatus task. onPreExecute
 * shows a progress dialog, doInBackground requests the JSON and parses it into contactList, and
 * onPostExecute closes the dialog and binds the list through a SimpleAdapter. pDialog and
 * contactList are shared by the activity and its task, and onDestroy cancels the task and
 * dismisses the dialog.
 */
package manish.trainrailindia;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListAdapter;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class train_live_status_1 extends ListActivity {

    // JSON Node names

    private static final String TAG_CONTACTS = "route";

    private static final String TAG_STATION = "station";
    private static final String TAG_SCHARR = "scharr";
    private static final String TAG_SCHDEP = "schdep";

    private static final String TAG_ACTARR="actarr";
    private static final String TAG_ACTDEP = "actdep";
    /**
     * The has_arrived and has_departed values are turned into Yes or No before display.
     */
    private static final String TAG_HAS_ARRIVED = "has_arrived";
    private static final String TAG_HAS_DEPARTED= "has_departed";
    private static final String TAG_LATE = "latemin";
    /**
     * Read from the top-level object, not from a route element, so every row carries the same
     * value.
     */
    private static final String TAG_TRAIN_NO = "train_number";

    // contacts JSONArray
    JSONArray contacts = null;
    JSONArray newarray = null;
    // Hashmap for ListView
    ArrayList<HashMap<String, String>> contactList;
    TextView trainposition;
    private ProgressDialog pDialog;
    private GetLiveStatus task;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_live_status_1);
        // The banner is requested with a default AdRequest before the status fetch starts and does
        // not depend on the fetched data.
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);



        // Must exist before the task runs, since doInBackground fills it and onPostExecute binds
        // it.
        contactList = new ArrayList<HashMap<String, String>>();

        task = new GetLiveStatus();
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
    private class GetLiveStatus extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(train_live_status_1.this);
            pDialog.setMessage("Please wait...");
            // With cancelling off, the dialog stays up until onPostExecute or onDestroy dismisses
            // it, even when the request returns nothing.
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Creating service handler class instance

            ServiceHandler sh = new ServiceHandler();
            Intent i = getIntent();
            Bundle b = i.getExtras();
            // pehla is the train number and teesra the journey date; they become the train and doj
            // path segments.
            String pehla = b.getString("pehla");

            String teesra = b.getString("teesra");

            String url = "http://api.railwayapi.com/live/train/"+Uri.encode(pehla)+"/doj/"+Uri.encode(teesra)+"/apikey/YOUR_API_KEY/";
            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(url, 1);

            Log.d("Response: ", "> " + jsonStr);

            // A null response skips parsing, and onPostExecute then shows an empty list.
            if (jsonStr != null) {
                try {
                    // Any JSONException ends parsing. A missing route array gives no rows, while
                    // an error midway keeps the rows already added, and those rows are still
                    // shown.
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    // Getting JSON Array node


                    contacts = jsonObj.getJSONArray(TAG_CONTACTS);
                    // looping through All Contacts
                    for (int i1 = 0; i1 < contacts.length(); i1++) {
                        JSONObject c = contacts.getJSONObject(i1);
                        String name = c.getString(TAG_STATION);
                        String hasarrived = c.getString(TAG_HAS_ARRIVED);
                        // Only the exact text "true" becomes Yes; false, other text or a different
                        // letter case becomes No. org.json's getString also turns a JSON boolean
                        // true into "true", so both forms map to Yes.
                        if (hasarrived.equals("true")){
                            hasarrived="Yes";
                        }
                        else{
                            hasarrived="No";
                        }
                        String hasdeparted = c.getString(TAG_HAS_DEPARTED);
                        if (hasdeparted.equals("true")){
                            hasdeparted="Yes";
                        }
                        else{
                            hasdeparted="No";
                        }

                        // Times and the late count are stored as the API sends them, with no
                        // parsing or formatting.
                        String sarrival = c.getString(TAG_SCHARR);
                        String sdeparture = c.getString(TAG_SCHDEP);
                        String aarrival = c.getString(TAG_ACTARR);
                        String adeparture = c.getString(TAG_ACTDEP);
                        String late = c.getString(TAG_LATE);

                        // Read again on every pass from the top-level object. If the key is
                        // missing, parsing stops in the first pass before any row is added.
                        String train_no = jsonObj.getString(TAG_TRAIN_NO);











                        // tmp hashmap for single contact
                        HashMap<String, String> contact = new HashMap<String, String>();

                        // adding each child node to HashMap key => value

                        contact.put(TAG_STATION, name);
                        contact.put(TAG_HAS_ARRIVED, hasarrived);
                        contact.put(TAG_HAS_DEPARTED, hasdeparted);
                        contact.put(TAG_SCHARR, sarrival);
                        contact.put(TAG_SCHDEP, sdeparture);
                        contact.put(TAG_ACTARR, aarrival);
                        contact.put(TAG_ACTDEP, adeparture);
                        contact.put(TAG_LATE, late);
                        contact.put(TAG_TRAIN_NO, train_no);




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

        @Override
        protected void onPostExecute(Void result) {
            // SimpleAdapter matches the nine keys to the nine view ids by position, so both arrays
            // must keep the same order; for example, TAG_LATE at index 7 fills R.id.latemin.
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (pDialog.isShowing())
                pDialog.dismiss();
            /**
             * Updating parsed JSON data into ListView
             * */
            ListAdapter adapter = new SimpleAdapter(train_live_status_1.this, contactList,
                    R.layout.list_item_3, new String[] { TAG_STATION,TAG_HAS_ARRIVED,TAG_HAS_DEPARTED, TAG_SCHARR,TAG_SCHDEP,TAG_ACTARR,TAG_ACTDEP,TAG_LATE,TAG_TRAIN_NO }, new int[] { R.id.station, R.id.hasarrived,R.id.hasdeparted,R.id.scharr,R.id.schdep,R.id.actarr,R.id.actdep,R.id.latemin,R.id.trainno });

            // An adapter is set even when contactList is empty, which leaves the list blank
            // instead of unset.
            setListAdapter(adapter);
        }

    }
}
