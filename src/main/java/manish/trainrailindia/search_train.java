/*
 * Collects a source station, a destination station and a travel date, and hands them to
 * search_train_1 as intent extras. onCreate builds a name-to-code map from two parallel arrays,
 * gives the map's keys to both station autocomplete fields through one shared adapter, and wires
 * the search button. The date button opens a date picker through the showDialog/onCreateDialog
 * pair. The picker's listener writes the chosen day and month into the same Intent object that the
 * search button later starts, so the date extra is present only if a date was picked before
 * searching. The fields year_x, month_x and day_x are shared by onCreate, the picker listener and
 * onCreateDialog.
 */
package manish.trainrailindia;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class search_train extends AppCompatActivity {

    /**
     * Source station field; when the search button is pressed its text is looked up in the
     * name-to-code map.
     */
    AutoCompleteTextView autoCompleteTextView = null;
    /**
     * Destination station field, read the same way as the source field.
     */
    AutoCompleteTextView autoCompleteTextView1 = null;

    /**
     * Single Intent to search_train_1, created in onCreate and shared with the date listener,
     * which adds the "teesra" extra to it before the search button starts it.
     */
    Intent i;

    /**
     * Date button; the picker listener replaces its label with the chosen day and month.
     */
    Button btn;
    /**
     * Seed values for the date picker: onCreate fills them from today's date, and onDateSet
     * overwrites them with the chosen date, storing the month one-based.
     */
    int year_x,month_x,day_x;
    /**
     * Id passed to showDialog and matched in onCreateDialog.
     */
    static final int DIALOG_ID=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_train);

        // Today's date supplies the picker's first values; Calendar.MONTH is zero-based, which
        // matches what DatePickerDialog takes.
        final Calendar cal=Calendar.getInstance();
        year_x = cal.get(Calendar.YEAR);
        month_x = cal.get(Calendar.MONTH);
        day_x = cal.get(Calendar.DAY_OF_MONTH);

        // Must run after setContentView, because it looks up the date button in the inflated
        // layout.
        showDialogOnButtonClick();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);


        autoCompleteTextView = findViewById(R.id.autoCompleteTextView);
        autoCompleteTextView1 = findViewById(R.id.autoCompleteTextView2);

        // Suggestions appear after one typed character, so typing "K" can already offer "KANPUR -
        // CNB".
        autoCompleteTextView.setThreshold(1);
        autoCompleteTextView1.setThreshold(1);

        // Maps each full display label, such as "AGRA CANTT - AGC", to its bare code "AGC"; it is
        // final so the click listener can read it.
        final HashMap<String,String> hashMap = new HashMap<String,String>();
        // Display labels in the form "NAME - CODE"; the entry at index n pairs with
        // station_code[n], so the two arrays must keep the same length and order.
        String station_name[]={
                "AGRA CANTT - AGC",
                "AGRA FORT - AF",
                "AGRA CITY - AGA",
                "AHMEDABAD JN - ADI",
                "AJMER - AII",
                "AKOLA - AK",
                "ALIGARH JN - ALJN",
                "ALLAHABAD - ALD",
                "ALLEPPEY - ALLP",
                "ALWAR - AWR",
                "ALWAYE - AWY",
                "AMBALA - UMB",
                "AMETHI - AME",
                "AMRAVATI - AMI",
                "AMRITSAR - ASR",
                "ASANSOL JN - ASN",
                "AURANGABAD - AWB",
                "AZAMGARH - AMH",
                "BAHRAICH - BRK",
                "BANGALORE - SBC",
                "BALLIA - BUI",
                "BANGARAPET - BWT",
                "BARRACKPORE - BP",
                "BARAUNI JN - BJU",
                "BAREILLY - BE",
                "BASTI - BST",
                "BHUSAVAL - BSL",
                "BEGU SARAI - BGS",
                "BELGAUM - BGM",
                "BELLARY - BAY",
                "BHAGALPUR - BGP",
                "BIJAPUR  - BJP",
                "BIKANER JN - BKN",
                "BILASPUR - BSP",
                "BINA - BINA",
                "BHOPAL - BPL",
                "BHATINDA - BTI",
                "BOKARO STL CITY - BKSC",
                "BHUBANESHWAR - BBS",
                "BURDWAN - BWN",
                "BUXAR - BXR",
                "CALICUT - CLT",
                "CHANDIGARH - CDG",
                "CHHAPRA - CPR",
                "CHENNAI - MAS",
                "COCHIN - CHTS",
                "CHITTARANJAN - CRJ",
                "COIMBATORE JN - CBE",
                "DARBHANGA JN - DBG",
                "DARJEELING - DJ",
                "DEHRADUN - DDN",
                "DHANBAD JN - DHN",
                "DHARWAR - DWR",
                "DURG - DURG",
                "DIBRUGARH TOWN - DBRT",
                "ERNAKULAM - ERS",
                "ERODE - ED",
                "FAIZABAD JN - FD",
                "FARIDABAD - FDB",
                "FARUKHABAD - FBD",
                "GAYA JN - GAYA",
                "GONDIA - G",
                "GORAKHPUR JN - GKP",
                "GULBARGA - GR",
                "GUNTUR - GNT",
                "GUWAHATI - GHY",
                "GWALIOR - GWL",
                "H NIZAMUDDIN - NZM",
                "HABIBGANJ - HBJ",
                "HAJIPUR JN - HJP",
                "HARIDWAR JN - HW",
                "HOWRAH - HWH",
                "HYDERABAD - HYB",
                "HUBLI - UBL",
                "INDORE JN BG - INDB",
                "ITARSI - ET",
                "JABALPUR - JBP",
                "JAIPUR - JP",
                "JAISALMER - JSM",
                "JALANDHAR CITY - JUC",
                "JAMMU - JAT",
                "JHANSI JN - JHS",
                "JODHPUR - JU",
                "KALKA - KLK",
                "KANPUR - CNB",
                "KANYAKUMARI - CAPE",
                "KATHGODAM - KGM",
                "KATPADI - KPD",
                "KOLKATA - HWH",
                "KOTA JN - KOTA",
                "KOTTAYAM - KTYM",
                "KAZIPET - KZJ",
                "LUCKNOW - LKO",
                "LUDHIANA - LDH",
                "MADGAON - MAO",
                "MADURAI - MDU",
                "MAHAMANDIR - MMC",
                "MANGALORE - MAQ",
                "MANMAD - MMR",
                "MATHURA JN - MTJ",
                "MAU JN - MAU",
                "MEERUT CITY - MTC",
                "MORADABAD - MB",
                "MUGHAL SARAI - MGS",
                "MUMBAI - BCT",
                "MUMBAI CST - CSTM",
                "MYSORE - MYS",
                "NAGPUR - NGP",
                "NASIK - NK",
                "NELLORE - NLR",
                "NEW JALPAIGURI - NJP",
                "NEW DELHI - NDLS",
                "PALGHAT - PGT",
                "PANIPAT JN - PNP",
                "PATIALA - PTA",
                "PATNA JN - PNBE",
                "PUNE JN - PUNE",
                "PURI JN - PURI",
                "PUTTAPARTHI OA - PTBY",
                "RAE BARELI JN - RBL",
                "RAIGARH - RIG",
                "RAIPUR - R",
                "RAMESWARAM - RMM",
                "RANCHI - RNC",
                "RANCHI ROAD - RRME",
                "RATLAM - RTM",
                "RATNAGIRI - RN",
                "REWA - REWA",
                "ROHTAK - ROK",
                "RISHIKESH - RKSH",
                "ROORKEE - RK",
                "ROURKELA - ROU",
                "SAHARANPUR - SRE",
                "SALEM - SA",
                "SANGLI - SLI",
                "SATNA - STA",
                "SONIPAT - SNP",
                "SILCHAR - SCL",
                "SIMLA - SML",
                "SIVAKASI - SVKS",
                "SURAT - ST",
                "TATANAGAR JN - TATA",
                "TENKASI JN - TSI",
                "THANE - TNA",
                "THANJAVUR - TJ",
                "TIRUPATI - TPTY",
                "TIRUCHIRAPALLI - TPJ",
                "TRICHUR - TCR",
                "TRIVANDRUM - TVC",
                "TUTICORIN - TN",
                "UDAIPUR - UDZ",
                "UJJAIN - UJN",
                "VADODARA - BRC",
                "VARANASI JN - BSB",
                "VASCO DA GAMA - VSG",
                "VIJAYAWADA JN - BZA",
                "VISHAKAPATNAM - VSKP",};

        // Codes parallel to station_name; the loop below runs over this array's length, so a
        // station added to one array must be added to the other at the same index.
        String station_code[]={
                "AGC",
                "AF",
                "AGA",
                "ADI",
                "AII",
                "AK",
                "ALJN",
                "ALD",
                "ALLP",
                "AWR",
                "AWY",
                "UMB",
                "AME",
                "AMI",
                "ASR",
                "ASN",
                "AWB",
                "AMH",
                "BRK",
                "SBC",
                "BUI",
                "BWT",
                "BP",
                "BJU",
                "BE",
                "BST",
                "BSL",
                "BGS",
                "BGM",
                "BAY",
                "BGP",
                "BJP",
                "BKN",
                "BSP",
                "BINA",
                "BPL",
                "BTI",
                "BKSC",
                "BBS",
                "BWN",
                "BXR",
                "CLT",
                "CDG",
                "CPR",
                "MAS",
                "CHTS",
                "CRJ",
                "CBE",
                "DBG",
                "DJ",
                "DDN",
                "DHN",
                "DWR",
                "DURG",
                "DBRT",
                "ERS",
                "ED",
                "FD",
                "FDB",
                "FBD",
                "GAYA",
                "G",
                "GKP",
                "GR",
                "GNT",
                "GHY",
                "GWL",
                "NZM",
                "HBJ",
                "HJP",
                "HW",
                "HWH",
                "HYB",
                "UBL",
                "INDB",
                "ET",
                "JBP",
                "JP",
                "JSM",
                "JUC",
                "JAT",
                "JHS",
                "JU",
                "KLK",
                "CNB",
                "CAPE",
                "KGM",
                "KPD",
                "HWH",
                "KOTA",
                "KTYM",
                "KZJ",
                "LKO",
                "LDH",
                "MAO",
                "MDU",
                "MMC",
                "MAQ",
                "MMR",
                "MTJ",
                "MAU",
                "MTC",
                "MB",
                "MGS",
                "BCT",
                "CSTM",
                "MYS",
                "NGP",
                "NK",
                "NLR",
                "NJP",
                "NDLS",
                "PGT",
                "PNP",
                "PTA",
                "PNBE",
                "PUNE",
                "PURI",
                "PTBY",
                "RBL",
                "RIG",
                "R",
                "RMM",
                "RNC",
                "RRME",
                "RTM",
                "RN",
                "REWA",
                "ROK",
                "RKSH",
                "RK",
                "ROU",
                "SRE",
                "SA",
                "SLI",
                "STA",
                "SNP",
                "SCL",
                "SML",
                "SVKS",
                "ST",
                "TATA",
                "TSI",
                "TNA",
                "TJ",
                "TPTY",
                "TPJ",
                "TCR",
                "TVC",
                "TN",
                "UDZ",
                "UJN",
                "BRC",
                "BSB",
                "VSG",
                "BZA",
                "VSKP",};

        // Each name becomes a key for the code at the same index.
        for(int i=0;i<station_code.length;i++){
            // The labels are the keys, so two labels that share a code, such as "HOWRAH - HWH" and
            // "KOLKATA - HWH", stay separate entries; a repeated label would overwrite the earlier
            // entry.
            hashMap.put(station_name[i],station_code[i]);
        }

        // The suggestion list follows the HashMap's iteration order, not the alphabetical order of
        // the arrays.
        ArrayList<String> arrayList=new ArrayList<String>();

        for(String key : hashMap.keySet()){
            arrayList.add(key);
        }

        // One adapter serves both fields, so both offer the same station list.
        ArrayAdapter<String> arrayAdapter=new ArrayAdapter<String>(search_train.this,android.R.layout.simple_list_item_1,arrayList);

        autoCompleteTextView.setAdapter(arrayAdapter);
        autoCompleteTextView1.setAdapter(arrayAdapter);


        Button button = findViewById(R.id.button);

        // Created here, not in the click handler, so the date listener can add its extra to it
        // before the search starts.
        i = new Intent(this,search_train_1.class);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The text is taken as typed; only an exact label, for example "AGRA FORT - AF",
                // is a key in the map.
                String src = autoCompleteTextView.getText().toString();
                String des = autoCompleteTextView1.getText().toString();

                // "AGRA FORT - AF" gives "AF"; text that is not an exact label gives null from
                // HashMap.get, and that value goes into the extra as it is.
                String src1 = hashMap.get(src);
                String des1 = hashMap.get(des);

                // search_train_1 reads these codes under the same keys, "pehla" and "dusara", to
                // build its request.
                i.putExtra("pehla",src1);
                i.putExtra("dusara",des1);


                // Because the Intent is reused, a later search carries the newest station codes
                // along with any date set earlier.
                startActivity(i);
            }
        });

    }

    /**
     * Wires the date button to open dialog DIALOG_ID; the Activity then calls onCreateDialog to
     * build it.
     */
    public void showDialogOnButtonClick(){
        btn=findViewById(R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(DIALOG_ID);
            }
        });
    }

    /**
     * Runs when the user confirms a date in the picker.
     */
    private DatePickerDialog.OnDateSetListener dpickerListener=new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            year_x=year;
            // DatePicker months are zero-based, so one is added for display: choosing 5 March
            // arrives as monthOfYear 2 and is stored as 3.
            month_x=monthOfYear+1;
            day_x=dayOfMonth;

            // Day and month only, with no padding and no year, so 5 March becomes "5-3"; the next
            // screen puts this string into its request URL.
            String dikha = day_x+"-"+month_x;
            btn.setText(dikha);
            // Stored under "teesra", which search_train_1 reads as the date.
            i.putExtra("teesra",dikha);

        }

    };
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id){
            case DIALOG_ID:
                return new DatePickerDialog(this,dpickerListener,year_x,month_x,day_x);

        }

        // Any other id gives no dialog.
        return null;
    }
}
