/*
 * Activity that searches experts as the user types: each edit of editSearch sends a query with the
 * escaped text, and the Experts array of the reply is shown in SearchAdapter, one JSON string per
 * entry. Tapping a result does nothing, and the return button closes the activity.
 */
package com.welroto.yiqiu.index;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welroto.yiqiu.R;
import com.welroto.yiqiu.index.adapter.SearchAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConstants;
import unnamed.LiveQueries;
import unnamed.RequestTask;

public class Search extends AppCompatActivity {
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    SearchAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        getSupportActionBar().hide();
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, deletions included, so each keystroke starts its own
                // request; clearing the field sends an empty quoted string.
                searchExperts();
            }
        });
        adapter = new SearchAdapter(this, (position, item) -> ignoreItemClick(position, item));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    private void searchExperts() {
        // escape the text so it stays inside the quoted query string
        String keyword = editSearch.getText().toString().replace("\\", "\\\\").replace("\"", "\\\"");
        // Backslashes are escaped first so the backslashes added for quotes are not doubled.
        // Example: typing a"b\ sends "a\"b\\".
        new RequestTask(LiveQueries.buildExpert("\"" + keyword + "\""), json -> onSearchResult(json), this);
    }

    private void onSearchResult(String json) {
        parseExperts(json);

    }

    private void parseExperts(String json) {
        if (json != null) {
            try {
                List<String> data = new ArrayList<>();
                // Text without data.Experts throws and is only logged, leaving the previous
                // results on screen.
                JSONArray array = new JSONObject(json)
                        .getJSONObject(AppConstants.dataKey)
                        .getJSONArray("Experts");
                for (int i = 0; i < array.length(); i++) {
                    data.add(array.getString(i));
                }
                adapter.setItems(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick(R.id.search_return)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.search_return)
            finish();
    }

    /**
     * Item clicks from SearchAdapter end here and are ignored.
     */
    private static void ignoreItemClick(int position, Object json) {

    }
}
