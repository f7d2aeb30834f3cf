/*
 * Shows the strings of the listArray resource in a list and lets the user search them with an
 * autocomplete field. One ArrayAdapter backs both the ListView and the AutoCompleteTextView, so
 * both read the same entries. Fullscreen and portrait mode apply only below API 26.
 */
package com.lorbera.sell_copnays_yementelphone;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import java.util.ArrayList;

public class Keys_states extends Activity {

    ArrayList<String> stateList;
    AutoCompleteTextView stateInput ;
  
@Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT < 26) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.keys_states);
        stateInput = findViewById(R.id.enr);

        stateList = new ArrayList<String>();

        ListView listView=findViewById(R.id.listView);


        String akaLetters[] = getResources().getStringArray(R.array.listArray);

        // Shared by both views; the autocomplete field filters this adapter's entries as the user
        // types.
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1,
                akaLetters);

        listView.setAdapter(adapter);
        // Suggestions appear from the first typed character onward.
        stateInput.setThreshold(1);



        stateInput.setAdapter(adapter);
        stateInput.setTextColor(Color.RED);

}
    @Override
    public void onPause() {
        super.onPause();

    }

}
