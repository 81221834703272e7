/*
 * Shows a list of entries on page 1 of a MyViewPage, filling it first from the copy kept in the
 * ProfitModel table and then from the server. The first time a created view is visible,
 * onCreateView or setUserVisibleHint reads that copy, asks for the order ids, stores their count
 * in AppApplication.orderCount and then requests the list. Each reply is saved back to ProfitModel
 * and given to ProfitAdapter as one JSON string per entry. Unlike HitFragment it runs no refresh
 * timer, so nothing here requests the list again on a schedule. Clicking an entry opens the login
 * screen, or loads stored orders and opens ExpertDetails_1.
 */
package com.welroto.yiqiu.index;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welroto.yiqiu.AppApplication;
import com.welroto.yiqiu.R;
import com.welroto.yiqiu.common.MyViewPage;
import com.welroto.yiqiu.common.SpaceItemDecoration;
import com.welroto.yiqiu.index.adapter.ProfitAdapter;
import com.welroto.yiqiu.login.LoginVerification;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConstants;
import unnamed.LiveQueries;
import unnamed.ProfitModel;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import unnamed.RequestTask;
import unnamed.UnscrambleOrderModel;

public class ProfitFragment extends Fragment {


    @BindView(R.id.profit_recycler)
    RecyclerView profitRecycler;
    Unbinder unbinder;

    private Context context;
    // set once the view exists, cleared after the first visible load
    private boolean firstLoadPending = false;
    ProfitAdapter adapter;

    /**
     * Only requestPage reads these and nothing here changes them, so every request asks for the
     * same values.
     */
    private int pageSize = 2;
    private int page = 1;
    /**
     * Reused for every save of a reply.
     */
    ProfitModel profitStore = new ProfitModel();
    ProfitModel profitSql;
    private MyViewPage viewPage;

    /** For the system, which restores the pages by this constructor; onCreateView then takes the pager it is added to. */
    public ProfitFragment() {
    }

    @SuppressLint("ValidFragment")
    public ProfitFragment(MyViewPage viewPage) {
        this.viewPage=viewPage;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profit, null);
        if (viewPage == null)
            viewPage = (MyViewPage) container;
        // Registers this view as page 1 of the pager.
        viewPage.putPageView(view,1);
        unbinder = ButterKnife.bind(this, view);
        // Spacing between rows comes from a SpaceItemDecoration built with 2.
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(2);
        adapter = new ProfitAdapter(getActivity(), (position, item) -> openExpert(position, item));
        profitRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        profitRecycler.addItemDecoration(spaceItemDecoration);
        profitRecycler.setAdapter(adapter);
        firstLoadPending = true;
        // If already visible, the earlier setUserVisibleHint call found firstLoadPending false, so
        // the first load runs here.
        if (getUserVisibleHint()) {
            loadStoredProfits();
            new RequestTask(LiveQueries.buildUnscrambleOrderIds(), json -> updateOrderCount(json), getActivity());
            firstLoadPending = false;
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Cleared so visibility changes without a view load nothing until onCreateView sets it
        // again.
        firstLoadPending = false;
    }

    private void openExpert(int position, Object json) {
        if (!AppApplication.getInstance().isLogin()) {
            Intent intent = new Intent(getActivity(), LoginVerification.class);
            startActivity(intent);
        } else {
            // Puts the stored orders into AppApplication.resultData and the adapter before the
            // detail screen opens; json must not be null, as its toString is sent.
            loadStoredOrders();
            Intent intent = new Intent(getActivity(), ExpertDetails_1.class);
            intent.putExtra("data", json.toString());
            intent.putExtra("flag", "0");
            startActivity(intent);
        }
    }

    /**
     * Stores the GetUnscrambleOrder count in AppApplication.orderCount, then requests the list. On
     * "errors" the old number is kept.
     */
    private void updateOrderCount(String result) {
        try {
            // A reply with 5 GetUnscrambleOrder entries sets orderCount to 5; non-JSON text or a
            // missing data object or array throws before requestPage, so no list is requested
            // then.
            JSONObject json = new JSONObject(result);
            if (json.has("errors")) {
                requestPage();

            } else {
                AppApplication.orderCount = json.getJSONObject(AppConstants.dataKey).getJSONArray("GetUnscrambleOrder").length();
                requestPage();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (firstLoadPending && isVisibleToUser) {
            loadStoredProfits();
            new RequestTask(LiveQueries.buildUnscrambleOrderIds(), json -> updateOrderCountVisible(json), getActivity());
            firstLoadPending = false;

        }
    }

    /**
     * Same steps as updateOrderCount, as the callback of the load started from setUserVisibleHint.
     */
    private void updateOrderCountVisible(String result) {
        try {
            JSONObject json = new JSONObject(result);
            if (json.has("errors")) {
                requestPage();
            } else {
                AppApplication.orderCount = json.getJSONObject(AppConstants.dataKey).getJSONArray("GetUnscrambleOrder").length();
                requestPage();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void requestPage() {

        new RequestTask(LiveQueries.buildUnscrambleListByOrder(this.pageSize, this.page), json -> onListLoaded(json), this.getActivity());
    }

    private void onListLoaded(String json) {
        parseList(json);
    }

    private void parseList(String json) {
        if (json != null) {
            try {

                List<String> data = new ArrayList<>();
                // Saved before parsing, so every non-null reply replaces the stored copy, even one
                // that then fails to parse.
                saveList(json);
                JSONObject jsonJSONObject = new JSONObject(json).getJSONObject(AppConstants.dataKey);

                JSONArray array = jsonJSONObject.getJSONArray("UnscrambleList");
                // Each entry is added as its string form; an empty array clears the adapter's
                // list.
                for (int i = 0; i < array.length(); i++) {
                    data.add(array.getString(i));
                }
                adapter.setItems(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void saveList(String json) {
        profitStore.setResultData(json);
        profitStore.save();
    }

    private void loadStoredProfits() {
        // With no stored row the new model has no data and the list stays empty until the reply.
        profitSql = SQLite.select().from(ProfitModel.class).querySingle();
        if (profitSql == null)
            profitSql = new ProfitModel();
        if (profitSql.getResultData() != null)
            parseList(profitSql.getResultData());
    }

    UnscrambleOrderModel orderCache;

    public void loadStoredOrders() {
        orderCache = SQLite.select().from(UnscrambleOrderModel.class).querySingle();
        if (orderCache == null)
            orderCache = new UnscrambleOrderModel();
        // The stored text, null included, replaces AppApplication.resultData.
        AppApplication.resultData = orderCache.getResultData();
        if (AppApplication.resultData != null) {
            try {
                JSONObject orderJson = new JSONObject(AppApplication.resultData);
                if (orderJson.getJSONObject(AppConstants.dataKey).getJSONArray("GetUnscrambleOrder") != null) {
                    // Only a non-empty GetUnscrambleOrder array reaches the adapter; otherwise the
                    // adapter keeps its earlier order data.
                    if (orderJson.getJSONObject(AppConstants.dataKey).getJSONArray("GetUnscrambleOrder").length() != 0) {
                        adapter.setOrderJson(AppApplication.resultData);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on the main thread, so the stored orders are read again one second after every
        // resume.
        new Handler().postDelayed(this::reloadOrders, 1000);

    }

    private void reloadOrders(){
        loadStoredOrders();

    }
}
