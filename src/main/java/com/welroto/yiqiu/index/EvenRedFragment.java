/*
 * Shows a list of plans as one page of a MyViewPage pager, and loads it once, when the page first
 * becomes visible. The first load shows the list saved in the local EvenRedModel table. It then
 * asks the server for the order ids, stores their count in AppApplication.orderCount, and requests
 * the plan list, which replaces the shown items and is saved back to the table. firstLoadPending
 * ties onCreateView and setUserVisibleHint together, so the load runs once per created view, from
 * whichever of the two first sees the page visible. Tapping a plan needs a login; otherwise the
 * local order cache is loaded and the plan detail screen opens.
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
import com.welroto.yiqiu.index.adapter.EvenRedAdapter;
import com.welroto.yiqiu.login.LoginVerification;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConstants;
import unnamed.EvenRedModel;
import unnamed.LiveQueries;
import unnamed.RequestTask;
import unnamed.UnscrambleOrderModel;
import com.raizlabs.android.dbflow.sql.language.SQLite;

public class EvenRedFragment extends Fragment {

    @BindView(R.id.even_red_recycler)
    RecyclerView evenRedRecycler;
    Unbinder unbinder;

    private Context context;
    /**
     * True only between onCreateView and the first load of that view; it keeps setUserVisibleHint
     * from loading before a view exists or loading twice.
     */
    private boolean firstLoadPending = false;
    /**
     * Neither pageNumber nor pageSize changes in this class, so every list request asks for page 1
     * with 3 plans.
     */
    private int pageNumber = 1;
    private int pageSize = 3;
    private MyViewPage viewPage;

    EvenRedAdapter adapter;
    /**
     * cacheModel holds the row read by loadCachedData and orderCache the row read by
     * loadLocalResult; dataModel is the one instance that every reply is saved through.
     */
    EvenRedModel cacheModel;
    UnscrambleOrderModel orderCache;
    EvenRedModel dataModel = new EvenRedModel();
    /** For the system, which restores the pages by this constructor; onCreateView then takes the pager it is added to. */
    public EvenRedFragment() {
    }

    @SuppressLint("ValidFragment")
    public EvenRedFragment(MyViewPage viewPage){
        this.viewPage = viewPage;
    }
    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState){
        // Inflated without a parent, so the view is not attached here; the pager receives it
        // through putPageView.
        View view = inflater.inflate(R.layout.fragment_evenred,null);
        // When the system created the fragment, viewPage is null and the container must be the
        // MyViewPage itself, or the cast throws ClassCastException.
        if (viewPage == null)
            viewPage = (MyViewPage) container;
        viewPage.putPageView(view,2);//存入指定位置
        unbinder = ButterKnife.bind(this,view);

        SpaceItemDecoration space=new SpaceItemDecoration(2);

        //初始化adapter
        adapter = new EvenRedAdapter(getActivity(), (position,data) -> {
            if (!AppApplication.getInstance().isLogin()){
                startActivity(new Intent(getActivity(),LoginVerification.class));
            }else {
                // Runs before the detail screen starts, so AppApplication.resultData already holds
                // the locally saved orders when that screen opens.
                loadLocalResult();

                Intent intent = new Intent(getActivity(), ExpertDetails_1.class);
                intent.putExtra("data", data.toString());
                intent.putExtra("flag", "0");
                startActivity(intent);
            }
        });
        evenRedRecycler.addItemDecoration(space);
        evenRedRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        evenRedRecycler.setAdapter(adapter);
        // Set before the visibility check so that, if the page is not visible yet, the first
        // setUserVisibleHint(true) call does the load instead.
        firstLoadPending = true;
        //加载数据
        if (getUserVisibleHint()){//且都是第一次
            // The saved list shows at once, and the network reply replaces it later through
            // showUnscrambleList.
            loadCachedData();

            // The order-id query runs first, and the plan list is requested only from its
            // callback, so orderCount is updated before the list arrives.
            new RequestTask(LiveQueries.buildUnscrambleOrderIds(), result -> {
                try {
                    JSONObject jsonObject=new JSONObject(result);

                    // An "errors" reply still fetches the list, but AppApplication.orderCount keeps
                    // its old value.
                    if(jsonObject.has("errors")){
                        requestUnscrambleList();
                    }else {
                        JSONObject data=jsonObject.getJSONObject(AppConstants.dataKey);
                        JSONArray orders=data.getJSONArray("GetUnscrambleOrder");
                        AppApplication.orderCount=orders.length();
                        requestUnscrambleList();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                }, getActivity());
            // Cleared right after the request is sent, not when its reply comes, so a later
            // visibility change cannot start a second load.
            firstLoadPending =false;
        }
        return view;
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser){
        super.setUserVisibleHint(isVisibleToUser);
        //加载数据
        if (firstLoadPending && isVisibleToUser){//且都是第一次
            loadCachedData();

            new RequestTask(LiveQueries.buildUnscrambleOrderIds(), result -> {
                try {
                    JSONObject jsonObject=new JSONObject(result);

                    if(jsonObject.has("errors")){
                        requestUnscrambleList();
                    }else {
                        JSONObject data=jsonObject.getJSONObject(AppConstants.dataKey);
                        JSONArray orders=data.getJSONArray("GetUnscrambleOrder");
                        AppApplication.orderCount=orders.length();
                        requestUnscrambleList();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }, getActivity());
            firstLoadPending =false;
        }
    }
    public void requestUnscrambleList(){
        new RequestTask(LiveQueries.buildUnscrambleListByOrder(pageSize, pageNumber), this::onListLoaded, getActivity());
    }
    private void onListLoaded(String response){
        showUnscrambleList(response);
    }

    /**
     * A null reply is ignored. The raw text is saved before it is parsed, so even a reply that
     * fails to parse is replayed by the next loadCachedData. Each array element is passed on as
     * its own JSON string, so an array of three objects gives three item strings.
     */
    private void showUnscrambleList(String jsonText) {
        if (jsonText != null) {
            try {
                List<String> items = new ArrayList<>();
                cacheData(jsonText);
                JSONObject jsonObject = new JSONObject(jsonText);
                JSONObject data = jsonObject.getJSONObject(AppConstants.dataKey);
                JSONArray jsonArray = data.getJSONArray("UnscrambleList");
                for (int i = 0; i < jsonArray.length(); ++i) {
                    items.add(jsonArray.getString(i));
                }
                adapter.setItems(items);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * querySingle yields null when the table is empty; the new model then has no result data and
     * nothing is shown. Replaying the cache goes through showUnscrambleList, which saves the same
     * text again.
     */
    private void loadCachedData() {
        cacheModel = SQLite.select().from(EvenRedModel.class).querySingle();
        if (cacheModel == null) {
            cacheModel = new EvenRedModel();
        }
        if (cacheModel.getResultData() != null) {
            showUnscrambleList(cacheModel.getResultData());
        }
    }
    private void cacheData(String jsonText) {
        dataModel.setResultData(jsonText);
        dataModel.save();
    }
    /**
     * Copies the saved order reply into AppApplication.resultData, null included, for other
     * screens. The adapter gets the order JSON only when GetUnscrambleOrder has at least one
     * entry, so an empty array leaves the adapter's previous order JSON in place.
     */
    public void loadLocalResult() {
        orderCache = SQLite.select().from(UnscrambleOrderModel.class).querySingle();
        if (orderCache == null) {
            orderCache = new UnscrambleOrderModel();
        }
        AppApplication.resultData = orderCache.getResultData();
        if (AppApplication.resultData != null){
            try {

                JSONObject jsonObject = new JSONObject(AppApplication.resultData);
                JSONObject data = jsonObject.getJSONObject(AppConstants.dataKey);
                JSONArray jsonArray = data.getJSONArray("GetUnscrambleOrder");
                if (jsonArray == null || jsonArray.length() ==0 ) {
                    return;
                }
                adapter.setOrderJson(AppApplication.resultData);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
    @Override
    public void onResume(){
        super.onResume();

        // Created in onResume on the main thread, so the reload one second later also runs there
        // and may touch the adapter.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            refreshLocalData();
        }, 1000);
    }

    private void refreshLocalData() {

            loadLocalResult();

    }
    @Override
    public void onDestroyView(){
        super.onDestroyView();
        // Sets evenRedRecycler back to null through the binding.
        unbinder.unbind();
        // Once the view is gone, setUserVisibleHint cannot start a load; onCreateView sets the
        // flag again for the next view.
        firstLoadPending=false;
    }
}
