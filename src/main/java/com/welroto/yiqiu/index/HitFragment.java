/*
 * Shows a list of entries on page 0 of a MyViewPage, filling it first from the copy kept in the
 * HitModel table and then from the server. The first time a created view is visible, either
 * onCreateView or setUserVisibleHint reads that copy, asks for the order ids, stores their count
 * in AppApplication.orderCount and then requests the list. Each reply is saved back to HitModel
 * and handed to HitAdapter as one JSON string per entry. A daemon Timer posts to refreshHandler to
 * request the list again while the view exists. Clicking an entry opens the login screen, or loads
 * the stored orders and opens ExpertDetails_1.
 */
package com.welroto.yiqiu.index;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.welroto.yiqiu.index.adapter.HitAdapter;
import com.welroto.yiqiu.login.LoginVerification;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConstants;
import unnamed.HitModel;
import unnamed.LiveQueries;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import unnamed.RequestTask;
import unnamed.UnscrambleOrderModel;

public class HitFragment extends Fragment {

    @BindView(R.id.hit_recycler)
    RecyclerView hitRecycler;
    Unbinder unbinder;
    HitAdapter adapter;
    private Context context;
    // set once the view exists, cleared after the first visible load
    private boolean firstLoadPending = false;

    /**
     * Only requestPage reads page and pageSize and nothing here changes them, so every request,
     * from the timer or a load, asks for the same values.
     */
    private int page = 1;
    private int pageSize = 1;
    /**
     * One model object is reused for every save, so each reply is written through the same
     * instance.
     */
    HitModel hitStore = new HitModel();
    /**
     * The row read back by loadStoredHits, or an empty HitModel when the table has none.
     */
    HitModel hitSql;

    // runs the list refresh on the main thread
    @SuppressLint("HandlerLeak")
    private Handler refreshHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 1, the value set by the timer task, leads to a request; other messages are
            // ignored.
            switch (msg.what) {
                case 1:
                    requestPage();
                    break;
            }
        }
    };
    /**
     * The timer thread is a daemon, so it does not keep the process alive. Its task only posts to
     * refreshHandler, because views may only be touched on the main thread. Each created view
     * starts a timer and its destruction ends it.
     */
    private Timer refreshTimer;
    private TimerTask refreshTask;

    /** A TimerTask runs on one schedule only, so each created view gets a new one. */
    private TimerTask newRefreshTask() {
        return new TimerTask() {
        public void run() {
            Message message = new Message();
            message.what = 1;
            refreshHandler.sendMessage(message);
        }
        };
    }
    private MyViewPage viewPage;

    /** For the system, which restores the pages by this constructor; onCreateView then takes the pager it is added to. */
    public HitFragment() {
    }

    @SuppressLint("ValidFragment")
    public HitFragment(MyViewPage viewPage) {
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
        View view = inflater.inflate(R.layout.fragment_hit, null);
        // When the no-argument constructor was used, the pager is taken from the container, so the
        // container has to be a MyViewPage or the cast fails.
        if (viewPage == null)
            viewPage = (MyViewPage) container;
        // Registers this view as page 0 of the pager; ProfitFragment registers itself as page 1.
        viewPage.putPageView(view,0);
        // Binding must come before the next lines, which use hitRecycler.
        unbinder = ButterKnife.bind(this, view);
        adapter = new HitAdapter(getActivity(), (position, item) -> openExpert(position, item));
        hitRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        hitRecycler.setAdapter(adapter);
        firstLoadPending = true;
        // If the page is already visible, setUserVisibleHint ran before firstLoadPending was set
        // and did nothing, so the first load happens here instead.
        if (getUserVisibleHint()) {
            loadStoredHits();
            new RequestTask(LiveQueries.buildUnscrambleOrderIds(), json -> updateOrderCount(json), getActivity());
            firstLoadPending = false;
        }
        // refresh the list right away and then every ten minutes
        (refreshTimer = new Timer(true)).schedule(refreshTask = newRefreshTask(), 0, 600000);
        return view;
    }

    private void openExpert(int position, Object json) {
        // Without a login the user is sent to LoginVerification and the item is not opened.
        if (!AppApplication.getInstance().isLogin()) {
            Intent intent = new Intent(getActivity(), LoginVerification.class);
            startActivity(intent);
        } else {
            // Puts the stored orders into AppApplication.resultData and the adapter before the
            // detail screen starts; the item is sent as its toString text, so it must not be null.
            loadStoredOrders();
            Intent intent = new Intent(getActivity(), ExpertDetails_1.class);
            intent.putExtra("data", json.toString());
            intent.putExtra("flag", "0");
            startActivity(intent);
        }
    }

    /**
     * Stores the number of GetUnscrambleOrder entries in AppApplication.orderCount, then requests the
     * list. On an "errors" reply the old number is kept.
     */
    private void updateOrderCount(String result) {
        try {
            // Example: a reply whose data object holds GetUnscrambleOrder with 3 entries sets
            // orderCount to 3. Text that is not JSON, or lacks the data object or that array,
            // throws before requestPage, so then no list is requested.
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

    /**
     * This can be called before onCreateView. firstLoadPending limits the load to once per created
     * view and only after the adapter exists.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (firstLoadPending && isVisibleToUser) {
            loadStoredHits();
            new RequestTask(LiveQueries.buildUnscrambleOrderIds(), json -> updateOrderCountVisible(json), getActivity());
            firstLoadPending = false;
        }
    }

    /**
     * Same handling as updateOrderCount, used as the callback of the load started from
     * setUserVisibleHint.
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
        new RequestTask(LiveQueries.buildUnscrambleListByOrder(this.page, this.pageSize), json -> onListLoaded(json), this.getActivity());
    }

    private void onListLoaded(String json) {
        parseList(json);
    }

    private void parseList(String json) {
        if (json != null) {
            try {
                List<String> data = new ArrayList<>();
                // The reply is saved before it is parsed, so any non-null reply, even one without
                // UnscrambleList, replaces the stored copy.
                saveList(json);
                JSONObject jsonJSONObject = new JSONObject(json).getJSONObject(AppConstants.dataKey);

                JSONArray array = jsonJSONObject.getJSONArray("UnscrambleList");
                // Each element is added as its string form, so an entry object becomes its JSON
                // text; an empty array gives the adapter an empty list.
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
        hitStore.setResultData(json);
        hitStore.save();
    }

    private void loadStoredHits() {
        // querySingle gives one row or null; with an empty table the new model has no data and
        // nothing is shown until the server answers.
        hitSql = SQLite.select().from(HitModel.class).querySingle();
        if (hitSql == null)
            hitSql = new HitModel();
        if (hitSql.getResultData() != null)
            parseList(hitSql.getResultData());
    }


    UnscrambleOrderModel orderCache;

    public void loadStoredOrders() {
        orderCache = SQLite.select().from(UnscrambleOrderModel.class).querySingle();
        if (orderCache == null)
            orderCache = new UnscrambleOrderModel();
        // The stored text, null included, replaces AppApplication.resultData on each call.
        AppApplication.resultData = orderCache.getResultData();
        if (AppApplication.resultData != null) {
            try {
                JSONObject orderJson = new JSONObject(AppApplication.resultData);
                if (orderJson.getJSONObject(AppConstants.dataKey).getJSONArray("GetUnscrambleOrder") != null) {
                    // The adapter gets the order data only when GetUnscrambleOrder has at least
                    // one entry; with an empty array it keeps what it had.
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
        // onResume runs on the main thread, so this Handler posts there; one second later the
        // stored orders are read again, on every resume.
        new Handler().postDelayed(this::reloadOrders, 1000);
    }

    private void reloadOrders() {
        loadStoredOrders();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Cancelling the task and timer stops further refresh messages; onCreateView makes new
        // ones for the next view.
        refreshTask.cancel();
        refreshTimer.cancel();
        // Cleared so a visibility change while no view exists loads nothing; the next onCreateView
        // sets it again.
        firstLoadPending = false;
    }
}
