/*
 * Shows one expert's profile from the JSON passed in the "data" extra, and lists that expert's
 * plans fetched from the server. initData fills the header, turns author_record into a hit grid
 * and rates, then sends the plan query with the expertid it reads. bindUnscrambleList builds the
 * plan list from the reply and hands the plans the saved order reply in AppApplication.resultData
 * when it has entries. Saved orders are read from the UnscrambleOrderModel table on an IO thread
 * and copied into AppApplication.resultData on the main thread, both before a plan opens and five
 * seconds after each resume.
 */
package com.welroto.yiqiu.index;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welroto.yiqiu.AppApplication;
import com.welroto.yiqiu.R;
import com.welroto.yiqiu.common.SpaceItemDecoration;
import com.welroto.yiqiu.index.adapter.ExpertDetailAdapter;
import com.welroto.yiqiu.index.adapter.ExpertPlanAdapter;
import com.welroto.yiqiu.login.LoginVerification;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConstants;
import unnamed.LiveQueries;
import unnamed.RequestTask;
import unnamed.UnscrambleOrderModel;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import unnamed.ImageTransformation;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.bumptech.glide.Glide;

public class ExpertDetails extends AppCompatActivity {

    @BindView(R.id.expert_return)
    LinearLayout expertReturn;
    @BindView(R.id.head_image)
    ImageView headImage;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.rate)
    TextView rate;
    @BindView(R.id.tag)
    TextView tag;
    @BindView(R.id.top_layout)
    LinearLayout topLayout;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.win_rate)
    TextView winRate;
    @BindView(R.id.win_return)
    TextView winReturn;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.edit)
    TextView edit;
    @BindView(R.id.max_count)
    TextView maxCount;
    ExpertDetailAdapter adapter;
    ExpertPlanAdapter planAdapter;
    @BindView(R.id.recycler_view_1)
    RecyclerView recyclerView1;
    @BindView(R.id.advantage)
    TextView advantage;
    @BindView(R.id.edit_1)
    TextView edit1;

    private String tag_tvp = "ExpertDetails";

    /**
     * Passed as the second argument of the plan query; nothing in this class changes it from 0.
     */
    private int listType = 0;

    /**
     * Assigned while the plan request is built in initData, so it is set before the reply reaches
     * bindUnscrambleList, which adds it to each plan.
     */
    private int expertId;

    /**
     * Written by loadResultCache on an IO thread and read in onNext on the main thread after the
     * emission.
     */
    UnscrambleOrderModel orderCache;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert_details);
        ButterKnife.bind(this);
        // Relies on the theme giving this activity an action bar; getSupportActionBar returns null
        // otherwise.
        getSupportActionBar().hide();
        initData();
    }

    @SuppressLint("SetTextI18n")
    private void initData() {
        String info = getIntent().getStringExtra("data");
        // A missing or mistyped key throws JSONException, which skips every step after it, the
        // plan request included.
        try {
            List<String> list = new ArrayList<>();
            JSONObject item = new JSONObject(info);
            name.setText(item.getString("author_name"));

            // Glide loads the avatar URL asynchronously and applies ImageTransformation before
            // showing it.
            Glide.with(this).load(item.getString("author_headimgurl")).transform(new ImageTransformation()).into(headImage);
            String record = item.getString("author_record");

            // total is set only after the loop, from the record's length.
            int total = 0;
            int hits = 0;

                // author_record is read one character at a time. Each character becomes one grid
                // cell, and "1" counts as a hit. Example: "1101" gives total 4 and hits 3, so
                // the rate shows "近4中3" and the win rate 75.00.
                for (int i=0;i<record.length();i++){
                    if (record.substring(i, i+1).equals("1")){
                        ++hits;
                    }

                        // Every character is added, hit or not, so the grid has one cell per
                        // record entry.
                        list.add(record.substring(i,i+1));


                }


            adapter = new ExpertDetailAdapter(ExpertDetails.this, ExpertDetails::onItemSelected);
            SpaceItemDecoration space = new SpaceItemDecoration(8);
            // Seven columns per row, so a 10-character record fills one row and three cells of the
            // next.
            recyclerView.setLayoutManager(new GridLayoutManager(this, 7));
            recyclerView.addItemDecoration(space);
            recyclerView.setAdapter(adapter);
            adapter.setItems(list);
            total = record.length();
            rate.setText("近" + total + "中" + hits);
            tag.setText(item.getString("author_tag"));
            edit.setText(item.getString("author_description"));
            edit1.setText(item.getString("author_description"));
            if (item.getString("author_advantage").equals("")){
                advantage.setText("");
            }else {
                advantage.setText(item.getString("author_advantage"));
            }

            // lzcount is rendered as HTML, so markup in the value styles the text.
            maxCount.setText(Html.fromHtml(item.getString("lzcount")));
            float winPercent;

            // This branch also covers an empty record, where total is 0, so the division below
            // never runs as 0/0.
            if (hits == 0){
                winRate.setText("0.00");
            }else {
                winPercent  = (float) hits / (float) total * 100;
                // With the "#.00" pattern, a value under 1 shows no leading zero, so 0.5 becomes
                // .50.
                DecimalFormat decimalFormat = new DecimalFormat("#.00");
                String reinfo = decimalFormat.format(winPercent);
                winRate.setText(Html.fromHtml(reinfo));
            }
            // getString turns a JSON null into the text "null", which is shown as 0.00.
            if (item.getString("last7danreturn").equals("null")){
                winReturn.setText(Html.fromHtml("0.00"));
            }else {
                DecimalFormat decimalFormat_two = new DecimalFormat("#.00");
                // Double.valueOf parses the text, so "0.25" gives 0.25 and is shown as 25.00.
                double last_days = Double.valueOf(item.getString("last7danreturn"));
                // Every value is scaled by 100 to a percentage. Example: -0.14 shows -14.00 and
                // 0.14 shows 14.00.
                if (last_days <= 0){
                    double dou = last_days*100;
                    String reinfo_day = decimalFormat_two.format(dou);
                    winReturn.setText(reinfo_day);
                }else {
                    last_days = last_days*100;
                    String reinfo_day = decimalFormat_two.format(last_days);
                    winReturn.setText(reinfo_day);
                }
            }
            new RequestTask(LiveQueries.buildUnscrambleListByExpert(expertId = item.getInt("expertid"), listType), result -> bindUnscrambleList(result), ExpertDetails.this);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds a new plan adapter on each reply. Order JSON is handed over only when
     * AppApplication.resultData parses and its GetUnscrambleOrder array is non-empty; if that
     * parse fails, the plans still show, without order JSON.
     */
    private void bindUnscrambleList(String jsonText) {
        try {
            List<String> items = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(jsonText);
            JSONObject data = jsonObject.getJSONObject(AppConstants.dataKey);
            JSONArray jsonArray = data.getJSONArray("UnscrambleList");
            for (int i = 0; i < jsonArray.length(); ++i) {
                // This query's plans carry no expertid; the plan page's avatar opens this profile by it.
                items.add(jsonArray.getJSONObject(i).put("expertid", expertId).toString());
            }
            planAdapter = new ExpertPlanAdapter(ExpertDetails.this, ExpertDetails.this::onItemClick);
            recyclerView1.setLayoutManager(new LinearLayoutManager(this));
            recyclerView1.setAdapter(planAdapter);
            planAdapter.setItems(items);
            // AppApplication.resultData is filled by getLocalUnscrambleOrder here or by the list
            // fragment's loadLocalResult.
            if (AppApplication.resultData != null){
                try {

                    JSONObject ordersJson = new JSONObject(AppApplication.resultData);
                    JSONObject orderData = ordersJson.getJSONObject(AppConstants.dataKey);
                    JSONArray orderArray = orderData.getJSONArray("GetUnscrambleOrder");
                    if (orderArray == null || orderArray.length() ==0 ) {
                        return;
                    }

                    planAdapter.setOrderJson(AppApplication.resultData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * Same flow as the list fragment's click: a user who is not logged in goes to the login
     * screen, and a logged-in user opens ExpertDetails_1 with the plan JSON and flag "0".
     */
    private void onItemClick(int position,Object data){
            if (!AppApplication.getInstance().isLogin()){
                startActivity(new Intent(this,LoginVerification.class));
            }else {
                // The cache read runs asynchronously, so resultData may be updated after the next
                // screen has started.
                getLocalUnscrambleOrder();
                Intent intent = new Intent(this, ExpertDetails_1.class);
                intent.putExtra("data", data.toString());
                intent.putExtra("flag", "0");
                startActivity(intent);
            }
    }
    public void getLocalUnscrambleOrder() {
        // The query runs on Schedulers.io() and onNext runs on the main thread; because onError is
        // empty, a failing query leaves resultData unchanged.
        Observable.create((ObservableOnSubscribe<Object>) e -> loadResultCache(e)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                AppApplication.resultData = orderCache.getResultData();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
    private void loadResultCache(ObservableEmitter<Object> emitter) {
        orderCache = SQLite.select().from(UnscrambleOrderModel.class).querySingle();
        if (orderCache == null) {
            orderCache = new UnscrambleOrderModel();
        }
        // The emitted value is ignored. Only the emission itself triggers onNext.
        emitter.onNext("");
    }
    @Override
    public void onResume(){
        super.onResume();

        // Reloads the saved orders five seconds after each resume, on the main thread's handler.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            refreshLocalOrder();
        }, 5000);
    }

    private void refreshLocalOrder() {
        getLocalUnscrambleOrder();
    }

    /**
     * top and bottom swap which of the two layouts shows, so after either click exactly one of
     * topLayout and bottomLayout is visible.
     */
    @OnClick({R.id.expert_return, R.id.top, R.id.bottom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.expert_return:
                finish();
                break;
            case R.id.top:
                bottomLayout.setVisibility(View.VISIBLE);
                topLayout.setVisibility(View.GONE);
                break;
            case R.id.bottom:
                topLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.GONE);
                break;
        }
    }

    // Clicks on the record grid are ignored
    private static void onItemSelected(int position, Object data) {}

}
