/*
 * Fetches the fare for one train journey from a web API and shows it as a list with one row per
 * fare entry. onCreate starts a GetFares task, and onPreExecute shows a blocking progress dialog.
 * doInBackground builds the request URL from six intent extras, downloads the JSON and parses it
 * into contactList. onPostExecute dismisses the dialog and binds contactList to the list through a
 * SimpleAdapter. The activity and its task share pDialog and contactList, and onDestroy cancels
 * the task and closes the dialog.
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

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ticket_fare_1 extends ListActivity {

    // JSON Node names

    private static final String TAG_CONTACTS = "fare";
    private static final String TAG_NUMBER = "number";

    /**
     * Read from five places: the train object, the from, to and quota objects, and each fare
     * element. In a row it holds only the train's name; the other names go under short keys.
     */
    private static final String TAG_NAME = "name";


    private static final String TAG_TO = "to";
    private static final String TAG_FROM = "from";
    private static final String TAG_TRAIN= "train";
    /**
     * Same string as TAG_CONTACTS, so "fare" names both the top-level array and the amount field
     * inside each of its elements.
     */
    private static final String TAG_FARE="fare";
    private static final String TAG_QUOTA="quota";


    // contacts JSONArray
    JSONArray contacts = null;

    // Hashmap for ListView
    ArrayList<HashMap<String, String>> contactList;
    private ProgressDialog pDialog;
    private GetFares task;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_fare_1);
        // Created before the task starts because doInBackground appends to it and onPostExecute
        // binds it.
        contactList = new ArrayList<HashMap<String, String>>();

        task = new GetFares();
        // execute runs onPreExecute on the UI thread first, so pDialog exists before the
        // background work starts.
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
    private class GetFares extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(ticket_fare_1.this);
            pDialog.setMessage("Please wait...");
            // The dialog cannot be cancelled, so it covers the screen until onPostExecute or
            // onDestroy dismisses it, even when the request fails.
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Creating service handler class instance

            ServiceHandler sh = new ServiceHandler();
            Intent i = getIntent();
            Bundle b = i.getExtras();
            // The extras map to URL segments: six is the train, pehla the source, dusara the
            // destination, four the age, five the quota and teesra the journey date.
            String pehla = b.getString("pehla");
            String dusara = b.getString("dusara");
            String teesra = b.getString("teesra");
            String four = b.getString("four");
            String five = b.getString("five");
            String six = b.getString("six");
            // Each value goes through Uri.encode, so a space or slash in a code or date cannot
            // split the path into extra segments.
            String url = "http://api.railwayapi.com/fare/train/"+Uri.encode(six)+"/source/"+Uri.encode(pehla)+"/dest/"+Uri.encode(dusara)+"/age/"+Uri.encode(four)+"/quota/"+Uri.encode(five)+"/doj/"+Uri.encode(teesra)+"/apikey/YOUR_API_KEY/";
            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(url, 1);

            Log.d("Response: ", "> " + jsonStr);

            // A null response skips parsing, so the list is later shown empty.
            if (jsonStr != null) {
                try {
                    // Parsing stops at the first JSONException. The four objects are read before
                    // the array, so if any is missing the list stays empty; an error inside the
                    // loop keeps the rows already added.
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    // Getting JSON object nodes
                    JSONObject train = jsonObj.getJSONObject(TAG_TRAIN);

                    JSONObject from = jsonObj.getJSONObject(TAG_FROM);
                    JSONObject quota = jsonObj.getJSONObject(TAG_QUOTA);
                    JSONObject to = jsonObj.getJSONObject(TAG_TO);

                    contacts = jsonObj.getJSONArray(TAG_CONTACTS);




                    // looping through All Contacts
                    for (int i1 = 0; i1 < contacts.length(); i1++) {
                        JSONObject c = contacts.getJSONObject(i1);

                        // The train, from, quota and to values are the same on every pass; only
                        // c's name and fare differ, so each row repeats the journey details beside
                        // one fare entry.
                        String number = train.getString(TAG_NUMBER);
                        String name = train.getString(TAG_NAME);
                        String tfrom = from.getString(TAG_NAME);
                        String tquota = quota.getString(TAG_NAME);
                        String tto = to.getString(TAG_NAME);
                        String fn = c.getString(TAG_NAME);
                        String ff = c.getString(TAG_FARE);


                        // tmp hashmap for single contact
                        HashMap<String, String> contact = new HashMap<String, String>();

                        // adding each child node to HashMap key => value

                        contact.put(TAG_NUMBER, number);
                        contact.put(TAG_NAME, name);
                        // The short keys keep the station, quota and fare-entry names apart from
                        // the train name stored under TAG_NAME, and they must match the key array
                        // in onPostExecute.
                        contact.put("fro", tfrom);
                        contact.put("tq", tquota);
                        contact.put("ttoo", tto);
                        contact.put("fnn", fn);
                        contact.put("ffa",ff);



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
            // SimpleAdapter pairs keys with view ids by position, so both arrays must keep the
            // same order and length; for example, "fro" at index 2 fills R.id.tfrom.
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (pDialog.isShowing())
                pDialog.dismiss();
            /**
             * Updating parsed JSON data into ListView
             * */
            ListAdapter adapter = new SimpleAdapter(ticket_fare_1.this, contactList,
                    R.layout.list_item_6, new String[] {  TAG_NAME,TAG_NUMBER,"fro","tq","ttoo","fnn","ffa" }, new int[] { R.id.name, R.id.tno,R.id.tfrom,R.id.tquota,R.id.tto,R.id.fn,R.id.ff });

            setListAdapter(adapter);
        }

    }
}
