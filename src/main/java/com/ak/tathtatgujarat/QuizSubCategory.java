/*
 * Fetches the topic list for one subject with a single Volley string request and shows it in a
 * RecyclerView. onCreate builds the URL from the cid and sid extras, shows a progress dialog and
 * queues the request. The response listener parses three parallel JSON arrays into lists, hands
 * them with cid and sid to IndexAdapter, and dismisses the dialog whether or not parsing worked. A
 * failed request dismisses the dialog and shows a toast instead.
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

import app.quiz.adapter.IndexAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

/**
 * Lists the topics of the subject given by the "cid" and "sid" extras. A tap on a row opens
 * QuizIndex for that topic.
 */
public class QuizSubCategory extends AppCompatActivity {

    RecyclerView recyclerView;
    ProgressDialog progressDialog;
    IndexAdapter adapter;
    /**
     * titles, texts and ids stay null until a response parses; entry x of each belongs to row x.
     */
    ArrayList titles;
    ArrayList texts;
    ArrayList ids;
    String cid;
    String sid;

    String subCategoryUrl = "https://quizsite.example/exam/json/ssubcategory.php?cid=";

    LinearLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_category);

        cid = getIntent().getStringExtra("cid");
        sid = getIntent().getStringExtra("sid");
        // The query ends up as cid=<cid>&sid=<sid>, with the extras appended as they are and not
        // URL encoded.
        subCategoryUrl = subCategoryUrl + cid + "&sid=" + sid;

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading....");
        progressDialog.show();

        recyclerView = findViewById(R.id.myrecyclerview);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The response holds the parallel arrays "title", "txt" and "id".
        StringRequest stringRequest = new StringRequest(subCategoryUrl, response -> {

            try {

                JSONObject object = new JSONObject(response);

                JSONArray title = object.getJSONArray("title");
                JSONArray text = object.getJSONArray("txt");
                JSONArray id = object.getJSONArray("id");

                titles = new ArrayList();
                texts = new ArrayList();
                ids = new ArrayList();

                // The row count follows title; a shorter txt or id array throws, which the catch
                // below logs, leaving the list without an adapter.
                for (int x=0;x<title.length();x++){
                    titles.add(title.getString(x));
                    texts.add(text.getString(x));
                    ids.add(id.getString(x));
                }

                // QuizListsTest shows a row tap passing cid, sid and that row's id, as ssid, on to
                // QuizIndex.
                adapter = new IndexAdapter(ids,titles,texts, cid, sid,this);
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(layoutManager);

            } catch (Exception e) {
                Log.e("ErrorMira", e.toString());
            }

            // Dismissed after the try so that a parse failure still removes the dialog.
            progressDialog.dismiss();
        }, error -> {

            progressDialog.dismiss();
            Toast.makeText(this, "Something went wrong ! Check Internet !", Toast.LENGTH_LONG).show();

        });

        Volley.newRequestQueue(this).add(stringRequest);

    }
}
