/*
 * Shows every campus name in a list; tapping a row sends that campus's value to the server's
 * choose_campus page and opens the login screen once the returned HTML holds a Google sign-in
 * button.
 */
package work.tamnt.appoly;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import work.tamnt.enumobject.Campus;

public class CampusActivity extends BaseActivity {
    private Context context = this;
    private ListView lvCampus;
    private ArrayAdapter<String> arrayAdapter;
    /**
     * Row positions in the adapter follow this list's order, so the click handler can read a row's
     * value with the same index.
     */
    private List<Campus> listCampus = Arrays.asList(Campus.values());

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campus);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        arrayAdapter = new ArrayAdapter<>(context,
                android.R.layout.simple_list_item_1,
                listCampus.stream().map(Campus::getName).collect(Collectors.toList()));
        lvCampus = findViewById(android.R.id.list);
        lvCampus.setAdapter(arrayAdapter);
        lvCampus.setOnItemClickListener((parent, view, position, id) -> {
            chooseCampus(listCampus.get(position).getValue());
        });
    }

    private void chooseCampus(String value) {
        volleyUtils.stringGetRequest(
                getString(R.string.root_domain) + "choose_campus.php?campus_id=" + value,
                //success
                response -> {
                    Document responseDoc = Jsoup.parse(response);
                    // If no element with class btn-googleplus is found, nothing happens and the
                    // user stays on this list.
                    if (responseDoc.selectFirst(".btn-googleplus") != null) {
                        finish();
                        startActivity(new Intent(context, LoginActivity.class));
                    }
                },
                //failure
                error -> Log.e("--Error--", String.valueOf(error.getMessage())));
    }
}
