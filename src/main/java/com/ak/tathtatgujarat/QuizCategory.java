/*
 * Fetches a fixed category's subcategory list as JSON with Volley and copies its parallel "title",
 * "txt" and "id" arrays into three lists. These lists go with the response's "cid" to
 * SubCategoryAdapter for the RecyclerView. A progress dialog covers the request and is dismissed
 * on both a response and a network failure.
 */
package com.ak.tathtatgujarat;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quiz.adapter.SubCategoryAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

public class QuizCategory extends AppCompatActivity {

    RecyclerView recyclerView;
    ProgressDialog progressDialog;
    SubCategoryAdapter adapter;
    ArrayList titles;
    ArrayList texts;
    ArrayList ids;
    String cid;

    /**
     * The cid in this query is fixed, but the cid passed on to the adapter is the one the server
     * returns.
     */
    public String categoryUrl = "https://quizsite.example/exam/json/subcategory.php?cid=3";

    LinearLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_category);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading....");
        progressDialog.show();

        recyclerView = findViewById(R.id.myrecyclerview);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Volley delivers this listener on the main thread once the request completes, so views
        // can be touched here directly.
        StringRequest stringRequest = new StringRequest(categoryUrl, response -> {

            try {

                JSONObject object = new JSONObject(response);

                JSONArray title = object.getJSONArray("title");
                JSONArray text = object.getJSONArray("txt");
                JSONArray id = object.getJSONArray("id");

                cid = object.getString("cid");

                titles = new ArrayList();
                texts = new ArrayList();
                ids = new ArrayList();

                // The length of "title" bounds the loop. A shorter "txt" or "id" array throws, the
                // catch only logs, and no adapter is set, so the list stays empty.
                for (int x=0;x<title.length();x++){
                    titles.add(title.getString(x));
                    texts.add(text.getString(x));
                    ids.add(id.getString(x));
                }

                adapter = new SubCategoryAdapter(ids,titles,texts, cid,this);
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(layoutManager);


            } catch (Exception e) {
                Log.e("ErrorMira", e.toString());
            }

            // The dismiss sits after the try, so a parse failure still clears the dialog.
            progressDialog.dismiss();
        }, error -> {

            progressDialog.dismiss();
            Toast.makeText(this, "Something went wrong ! Check Internet !", Toast.LENGTH_LONG).show();

        });

        Volley.newRequestQueue(this).add(stringRequest);

    }
}
