/*
 * Lets the user pick a station from an autocomplete list of "NAME - CODE" labels and opens
 * passing_trains_1 with that station's code in the "pehla" extra. onCreate sets up the toolbar and
 * the ad, then pairs two parallel arrays into a label-to-code map. The map's keys fill the
 * suggestion adapter. The button listener later maps the typed text back to a code through the
 * same map, so the list and the lookup always share one key set.
 */
package manish.trainrailindia;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

public class passing_trains extends AppCompatActivity {
    AutoCompleteTextView autoCompleteTextView=null;
    /**
     * Built once in onCreate and reused on every click; each putExtra replaces the previous
     * "pehla" value, so only the latest selection is sent.
     */
    Intent i;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passing_trains);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Create an ad.
        AdView mAdView = findViewById(R.id.adView);

// Create an ad request.
        AdRequest adRequest = new AdRequest.Builder()                        .build();

// Start loading the ad in the background.
        mAdView.loadAd(adRequest);

        autoCompleteTextView = findViewById(R.id.autoCompleteTextView8);
        // With a threshold of 1, suggestions appear after a single typed character.
        autoCompleteTextView.setThreshold(1);
        // Keys are the displayed labels and values the bare codes, so the click handler can turn
        // the chosen label back into a code; it is final because the anonymous listener reads it.
        final HashMap<String, String> hashMap = new HashMap<>();
        final String[] station_name={"AGRA CANTT - AGC", "AGRA FORT - AF", "AGRA CITY - AGA", "AHMEDABAD JN - ADI", "AJMER - AII", "AKOLA - AK", "ALIGARH JN - ALJN", "ALLAHABAD - ALD", "ALLEPPEY - ALLP", "ALWAR - AWR", "ALWAYE - AWY", "AMBALA - UMB", "AMETHI - AME", "AMRAVATI - AMI", "AMRITSAR - ASR", "ASANSOL JN - ASN", "AURANGABAD - AWB", "AZAMGARH - AMH", "BAHRAICH - BRK", "BANGALORE - SBC", "BALLIA - BUI", "BANGARAPET - BWT", "BARRACKPORE - BP", "BARAUNI JN - BJU", "BAREILLY - BE", "BASTI - BST", "BHUSAVAL - BSL", "BEGU SARAI - BGS", "BELGAUM - BGM", "BELLARY - BAY", "BHAGALPUR - BGP", "BIJAPUR  - BJP", "BIKANER JN - BKN", "BILASPUR - BSP", "BINA - BINA", "BHOPAL - BPL", "BHATINDA - BTI", "BOKARO STL CITY - BKSC", "BHUBANESHWAR - BBS", "BURDWAN - BWN", "BUXAR - BXR", "CALICUT - CLT", "CHANDIGARH - CDG", "CHHAPRA - CPR", "CHENNAI - MAS", "COCHIN - CHTS", "CHITTARANJAN - CRJ", "COIMBATORE JN - CBE", "DARBHANGA JN - DBG", "DARJEELING - DJ", "DEHRADUN - DDN", "DHANBAD JN - DHN", "DHARWAR - DWR", "DURG - DURG", "DIBRUGARH TOWN - DBRT", "ERNAKULAM - ERS", "ERODE - ED", "FAIZABAD JN - FD", "FARIDABAD - FDB", "FARUKHABAD - FBD", "GAYA JN - GAYA", "GONDIA - G", "GORAKHPUR JN - GKP", "GULBARGA - GR", "GUNTUR - GNT", "GUWAHATI - GHY", "GWALIOR - GWL", "H NIZAMUDDIN - NZM", "HABIBGANJ - HBJ", "HAJIPUR JN - HJP", "HARIDWAR JN - HW", "HOWRAH - HWH", "HYDERABAD - HYB", "HUBLI - UBL", "INDORE JN BG - INDB", "ITARSI - ET", "JABALPUR - JBP", "JAIPUR - JP", "JAISALMER - JSM", "JALANDHAR CITY - JUC", "JAMMU - JAT", "JHANSI JN - JHS", "JODHPUR - JU", "KALKA - KLK", "KANPUR - CNB", "KANYAKUMARI - CAPE", "KATHGODAM - KGM", "KATPADI - KPD", "KOLKATA - HWH", "KOTA JN - KOTA", "KOTTAYAM - KTYM", "KAZIPET - KZJ", "LUCKNOW - LKO", "LUDHIANA - LDH", "MADGAON - MAO", "MADURAI - MDU", "MAHAMANDIR - MMC", "MANGALORE - MAQ", "MANMAD - MMR", "MATHURA JN - MTJ", "MAU JN - MAU", "MEERUT CITY - MTC", "MORADABAD - MB", "MUGHAL SARAI - MGS", "MUMBAI - BCT", "MUMBAI CST - CSTM", "MYSORE - MYS", "NAGPUR - NGP", "NASIK - NK", "NELLORE - NLR", "NEW JALPAIGURI - NJP", "NEW DELHI - NDLS", "PALGHAT - PGT", "PANIPAT JN - PNP", "PATIALA - PTA", "PATNA JN - PNBE", "PUNE JN - PUNE", "PURI JN - PURI", "PUTTAPARTHI OA - PTBY", "RAE BARELI JN - RBL", "RAIGARH - RIG", "RAIPUR - R", "RAMESWARAM - RMM", "RANCHI - RNC", "RANCHI ROAD - RRME", "RATLAM - RTM", "RATNAGIRI - RN", "REWA - REWA", "ROHTAK - ROK", "RISHIKESH - RKSH", "ROORKEE - RK", "ROURKELA - ROU", "SAHARANPUR - SRE", "SALEM - SA", "SANGLI - SLI", "SATNA - STA", "SONIPAT - SNP", "SILCHAR - SCL", "SIMLA - SML", "SIVAKASI - SVKS", "SURAT - ST", "TATANAGAR JN - TATA", "TENKASI JN - TSI", "THANE - TNA", "THANJAVUR - TJ", "TIRUPATI - TPTY", "TIRUCHIRAPALLI - TPJ", "TRICHUR - TCR", "TRIVANDRUM - TVC", "TUTICORIN - TN", "UDAIPUR - UDZ", "UJJAIN - UJN", "VADODARA - BRC", "VARANASI JN - BSB","VASCO DA GAMA - VSG","VIJAYAWADA JN - BZA","VISHAKAPATNAM - VSKP"};

        // Parallel to station_name: entry i here is the code for entry i there, and both arrays
        // must have the same length because the loop indexes station_name by station_code.length.
        // HWH appears twice, for HOWRAH and KOLKATA, so both labels resolve to the same code.
        final String[] station_code={"AGC", "AF", "AGA", "ADI", "AII", "AK", "ALJN", "ALD", "ALLP", "AWR", "AWY", "UMB", "AME", "AMI", "ASR", "ASN", "AWB", "AMH", "BRK", "SBC", "BUI", "BWT", "BP", "BJU", "BE", "BST", "BSL", "BGS", "BGM", "BAY", "BGP", "BJP", "BKN", "BSP", "BINA", "BPL", "BTI", "BKSC", "BBS", "BWN", "BXR", "CLT", "CDG", "CPR", "MAS", "CHTS", "CRJ", "CBE", "DBG", "DJ", "DDN", "DHN", "DWR", "DURG", "DBRT", "ERS", "ED", "FD", "FDB", "FBD", "GAYA", "G", "GKP", "GR", "GNT", "GHY", "GWL", "NZM", "HBJ", "HJP", "HW", "HWH", "HYB", "UBL", "INDB", "ET", "JBP", "JP", "JSM", "JUC", "JAT", "JHS", "JU", "KLK", "CNB", "CAPE", "KGM", "KPD", "HWH", "KOTA", "KTYM", "KZJ", "LKO", "LDH", "MAO", "MDU", "MMC", "MAQ", "MMR", "MTJ", "MAU", "MTC", "MB", "MGS", "BCT", "CSTM", "MYS", "NGP", "NK", "NLR", "NJP", "NDLS", "PGT", "PNP", "PTA", "PNBE", "PUNE", "PURI", "PTBY", "RBL", "RIG", "R", "RMM", "RNC", "RRME", "RTM", "RN", "REWA", "ROK", "RKSH", "RK", "ROU", "SRE", "SA", "SLI", "STA", "SNP", "SCL", "SML", "SVKS", "ST", "TATA", "TSI", "TNA", "TJ", "TPTY", "TPJ", "TCR", "TVC", "TN", "UDZ", "UJN", "BRC", "BSB", "VSG", "BZA", "VSKP"};
        // This int i shadows the Intent field i, but only inside the loop.
        for (int i = 0; i < station_code.length; i++) {
            hashMap.put(station_name[i], station_code[i]);
        }
        // Copying keySet yields HashMap iteration order, so the suggestions do not follow the
        // order of the arrays.
        ArrayList<String> arrayList = new ArrayList<>();
        for (String key : hashMap.keySet()) {
            arrayList.add(key);
        }
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, arrayList);
        autoCompleteTextView.setAdapter(arrayAdapter);
        Button button = findViewById(R.id.button9);
        i=new Intent(passing_trains.this,passing_trains_1.class);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String src = autoCompleteTextView.getText().toString();
                // Only an exact label such as "AGRA CANTT - AGC" matches a key; typing just "AGC"
                // or a partial name finds no key, get returns null, and that null is what goes
                // into the extra.
                String src1 = hashMap.get(src);
                i.putExtra("pehla", src1);
                // passing_trains_1 reads "pehla" from its extras and places it in the arrivals
                // request URL.
                startActivity(i);

            }
        });
    }
}
