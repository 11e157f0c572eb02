/*
 * Lists the tests of one subcategory. It reads "cid", "sid" and "ssid" from the launching Intent
 * and appends them to the index query. It then fetches the JSON with Volley and passes the numeric
 * "id" array, with the three keys, to TestListAdapter. Without extras the screen only shows its
 * layout.
 */
package com.ak.tathtatgujarat;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quiz.adapter.TestListAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

public class QuizIndex extends AppCompatActivity {

    RecyclerView recyclerView;
    ProgressDialog progressDialog;
    TestListAdapter adapter;
    /**
     * Starts as an empty list, so the adapter still gets a list when reading the "id" array throws
     * before the loop.
     */
    ArrayList ids = new ArrayList();
    String cid;
    String sid;
    String ssid;

    LinearLayoutManager layoutManager;

    String indexUrl = "https://quizsite.example/exam/json/sindex.php?cid=";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_index);

        Bundle b = getIntent().getExtras();
        if (b != null) {

            cid = b.getString("cid");
            sid = b.getString("sid");
            ssid = b.getString("ssid");

            // Each value is concatenated as is; a missing extra comes back null and is appended as
            // the text "null".
            indexUrl = indexUrl+cid+"&sid="+sid+"&ssid="+ssid;

            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading....");
            progressDialog.show();

            recyclerView = findViewById(R.id.myrecyclerview);


            layoutManager = new LinearLayoutManager(this);
            recyclerView.setItemAnimator(new DefaultItemAnimator());

            recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

            StringRequest stringRequest = new StringRequest(indexUrl, response -> {

                try {

                    JSONObject object = new JSONObject(response);


                    JSONArray id = object.getJSONArray("id");

                    ids = new ArrayList();

                    // The cast needs each element to be an Integer, as org.json yields for whole
                    // numbers in int range. A string or fractional element throws, leaving ids
                    // with only the elements copied before it.
                    for (int x=0;x<id.length();x++){
                        ids.add((Integer) id.get(x));
                    }

                } catch (Exception e) {

                }

                // Runs even when parsing threw, so the adapter gets whatever ids holds at that
                // point, the empty list when no "id" array was read.
                adapter = new TestListAdapter(cid,sid,ssid,ids,this);
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(layoutManager);

                progressDialog.dismiss();
            }, error -> {

                // On a network error only the dialog is dismissed; no adapter is set and no
                // message is shown.
                progressDialog.dismiss();

            });

            Volley.newRequestQueue(this).add(stringRequest);


        }

    }
}
