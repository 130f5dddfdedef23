/*
 * Shows seat availability for one train, class and quota between two stations, taken from six
 * intent extras. onCreate loads the ad banner and starts GetAvailability. That task shows a
 * blocking progress dialog, fetches the availability response off the UI thread and turns each
 * entry of its availability array into one row map. Train name, number, source, destination, class
 * and quota come from the top level of the response and repeat on every row; only the date and
 * status change from entry to entry. onPostExecute dismisses the dialog and binds the rows to
 * list_item_1, and onDestroy cancels the task and dismisses the dialog.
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

public class seat_availability_1 extends ListActivity {

    /**
     * Row maps using the key set that onPostExecute binds; they are filled on the background
     * thread and read after it finishes.
     */
    ArrayList<HashMap<String, String>> contactList;
    JSONArray contacts = null;

    private ProgressDialog pDialog;
    /**
     * Kept so onDestroy can cancel it.
     */
    private GetAvailability task;

    /**
     * Response layout: top-level train_name and train_number, the objects from, to, class and
     * quota, and an availability array of entries that each hold a date and a status.
     */
    private static final String TAG_CONTACTS = "availability";
    private static final String TAG_TRAIN_NAME = "train_name";
    private static final String TAG_TRAIN_NUMBER = "train_number";
    private static final String TAG_CLASS = "class";
    private static final String TAG_FROM = "from";
    private static final String TAG_CLASS_NAME = "class_name";
    private static final String TAG_TO = "to";
    private static final String TAG_NAME = "name";
    private static final String TAG_DATE = "date";
    private static final String TAG_STATUS = "status";
    private static final String TAG_QUOTA = "quota";
    private static final String TAG_QUOTA_NAME = "quota_name";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seat_availability_1);

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        contactList = new ArrayList<HashMap<String, String>>();

        task = new GetAvailability();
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

    private class GetAvailability extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(seat_availability_1.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {


            // Judging by where each value lands in the URL, pehla and dusara are station codes,
            // teesra is the date, four is the class, five is the quota and six is the train
            // number.
            Bundle bundle = getIntent().getExtras();
            String pehla = bundle.getString("pehla");
            String dusara = bundle.getString("dusara");
            String teesra = bundle.getString("teesra");
            String four = bundle.getString("four");
            String five = bundle.getString("five");
            String six = bundle.getString("six");


            // Path order is train, source, dest, date, class, quota, so six comes first even
            // though it is read last; the values go into the path as they are.
            String url = "https://api.railwayapi.com/check_seat/train/"+six+"/source/"+pehla+"/dest/"+dusara+"/date/"+teesra+"/class/"+four+"/quota/"+five+"/apikey/YOUR_API_KEY/";

            ServiceHandler sh = new ServiceHandler();

            // A null response skips parsing, so contactList stays empty and the list shows no
            // rows.
            String jsonStr = sh.makeServiceCall(url, 1);

            Log.d("Response: ", "> " + jsonStr);

            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    // Getting JSON object nodes
                    JSONObject from = jsonObj.getJSONObject(TAG_FROM);
                    JSONObject tclass = jsonObj.getJSONObject(TAG_CLASS);
                    JSONObject tto = jsonObj.getJSONObject(TAG_TO);
                    JSONObject quota = jsonObj.getJSONObject(TAG_QUOTA);


                    contacts = jsonObj.getJSONArray(TAG_CONTACTS);



                    // looping through All Contacts
                    for (int i = 0; i < contacts.length(); i++) {
                        // Only date and status are read from the entry; the other fields are read
                        // again from the top-level objects on each pass, so they are the same in
                        // every row.
                        JSONObject c = contacts.getJSONObject(i);

                        String tr_name = jsonObj.getString(TAG_TRAIN_NAME);
                        String tr_number = jsonObj.getString(TAG_TRAIN_NUMBER);
                        String sname = from.getString(TAG_NAME);
                        String kclas = tclass.getString(TAG_CLASS_NAME);
                        String to = tto.getString(TAG_NAME);
                        String date = c.getString(TAG_DATE);
                        String st = c.getString(TAG_STATUS);
                        String quota_name = quota.getString(TAG_QUOTA_NAME);


                        HashMap<String, String> contact = new HashMap<String, String>();

                        // adding each child node to HashMap key => value
                        contact.put(TAG_TRAIN_NAME, tr_name);
                        contact.put(TAG_TRAIN_NUMBER, tr_number);
                        contact.put(TAG_NAME, sname);
                        contact.put(TAG_CLASS_NAME, kclas);
                        // The destination name goes under "kahan_tk" because "name" already holds
                        // the source station name.
                        contact.put("kahan_tk", to);
                        contact.put(TAG_DATE, date);
                        contact.put(TAG_STATUS,st);
                        contact.put(TAG_QUOTA_NAME, quota_name);

                        contactList.add(contact);


                    }
                } catch (final JSONException e) {
                    // A parse error inside the loop stops it; rows added before the error are
                    // still shown.
                    e.printStackTrace();
                }
            } else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the UI thread after doInBackground returns, so every write to contactList is
            // finished before the adapter reads it.
            super.onPostExecute(result);
            if (pDialog.isShowing())
                pDialog.dismiss();

            // Keys and view ids are matched by position: train name to R.id.name, number to
            // R.id.number, source name to R.id.stname, and so on through quota name to R.id.qtn.
            ListAdapter adapter = new SimpleAdapter(
                    seat_availability_1.this, contactList,
                    R.layout.list_item_1, new String[] {TAG_TRAIN_NAME, TAG_TRAIN_NUMBER, TAG_NAME,
                    TAG_CLASS_NAME,"kahan_tk",TAG_DATE,TAG_STATUS,TAG_QUOTA_NAME}, new int[] {R.id.name, R.id.number,
                    R.id.stname,R.id.cname,R.id.to,R.id.date,R.id.st,R.id.qtn });

            setListAdapter(adapter);
        }
    }
}
