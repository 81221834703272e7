/*
 * Home screen fragment with a four-column grid of hot experts, a text banner of recent
 * recommendations and a three-tab pager. When its view is created, it first parses the expert
 * response cached in SQLite and then requests a fresh one. Both pass through parseHotExperts,
 * which fills hotExperts and the grid and saves only responses that parse. Only the network answer
 * builds the banner, from the first five experts. Each resume restarts the banner and, one second
 * later, fetches the purchased orders and stores them.
 */
package com.welroto.yiqiu.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.superluo.textbannerlibrary.TextBannerView;
import com.welroto.yiqiu.R;
import com.welroto.yiqiu.common.JudgeNestedScrollView;
import com.welroto.yiqiu.common.MyViewPage;
import com.welroto.yiqiu.home.adapter.IndexAdapter;
import com.welroto.yiqiu.home.adapter.IndexPageAdapter;
import com.welroto.yiqiu.index.EvenRedFragment;
import com.welroto.yiqiu.index.ExpertDetails;
import com.welroto.yiqiu.index.HitFragment;
import com.welroto.yiqiu.index.ProfitFragment;
import com.welroto.yiqiu.index.Recommend;
import com.welroto.yiqiu.index.Search;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConstants;
import unnamed.LiveQueries;
import unnamed.ExpertsModel;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import unnamed.RequestTask;
import unnamed.UnscrambleOrderModel;

public class IndexFragment extends Fragment {
    Unbinder binder;

    // 推荐
    @BindView(R.id.recommend)
    ImageView recommend;

    // 热门专家列表
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    // 标签
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    // 角标
    @BindView(R.id.tabIndicator)
    View tabIndicator;

    // 轮播
    @BindView(R.id.reports)
    TextBannerView reports;

    // 视图切换
    @BindView(R.id.view_page)
    MyViewPage viewPage;

    // 嵌套滚动
    @BindView(R.id.nested_scroll_view)
    JudgeNestedScrollView nestedScrollView;

    @BindView(R.id.search)
    ImageView search;

    // 点击事件
    @OnClick({R.id.recommend, R.id.search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.recommend:
                startActivity(new Intent(getActivity(), Recommend.class));
                break;
            case R.id.search:
                startActivity(new Intent(getActivity(), Search.class));
                break;
        }
    }

    // 热门专家
    IndexAdapter indexAdapter;

    // 标签页面
    HitFragment hitFragment;
    ProfitFragment profitFragment;
    EvenRedFragment evenRedFragment;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_index, null);
        binder = ButterKnife.bind(this, view);

        // A tap on a grid cell passes that expert's item to openExpertDetail.
        indexAdapter = new IndexAdapter(getActivity(), this::openExpertDetail);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerView.setAdapter(indexAdapter);

        // The cache is parsed before the network request, so the grid has content at once. This
        // path never calls showReports, so the banner waits for the network answer.
        restoreRecommendCache();

        loadHotExperts();

        // 初始化标签控件
        initFragments();

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tabLayout.getSelectedTabPosition();
                // The pager height is updated for the new tab before the page switches.
                viewPage.updateHeight(position);
                viewPage.setCurrentItem(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                
            }
        });

        // Posted so that it runs after layout; before layout, getWidth returns 0 and every margin
        // below would be wrong.
        tabLayout.post(this::alignTabIndicator);

        // VIewPage 关闭滑动
        viewPage.setScrollable(false);

        // With no activity, no adapter is set and the tabs are never linked to the pager.
        if (getActivity() != null) {
            // 绑定适配器
            pageAdapter = new IndexPageAdapter(
                    getActivity().getSupportFragmentManager(),
                    fragments,
                    tabTitles);
            viewPage.setAdapter(pageAdapter);

            // 绑定ViewPage
            tabLayout.setupWithViewPager(viewPage);
        }

        return view;
    }

    /**
     * 打开专家详情面板
     * @param position expert index
     * @param item expert info
     */
    private void openExpertDetail(int position, Object item) {
        Intent intent = new Intent(getActivity(), ExpertDetails.class);
        intent.putExtra("data", item.toString());
        startActivity(intent);
    }

    /**
     * 设置下标位置，并且设置逐渐移动的效果
     */
    private void alignTabIndicator() {
        // Posted, so the view may be gone by now.
        if (getView() == null)
            return;

        // Centres the indicator under the first of three tabs: for example, a width of 1080 and an
        // indicator of 60 give 1080/3/2 - 30 = 150.
        final int leftMargin = (tabLayout.getWidth() / 3 / 2) - tabIndicator.getWidth() / 2;
        final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tabIndicator.getLayoutParams();
        params.leftMargin = leftMargin;
        tabIndicator.setLayoutParams(params);
        tabIndicator.setVisibility(View.VISIBLE);

        // The division by 3 assumes exactly three tabs, matching tabTitles and fragments.
        final int perTabWidth = tabLayout.getWidth() / 3;
        // ViewPage 监听事件
        viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The offset is interpolated between tabs: with perTabWidth 360, position 1 and
                // offset 0.5 give 540, so the margin is 690, halfway between tab centres 510 and
                // 870.
                int to = (int) (perTabWidth * positionOffset + perTabWidth * position);
                params.leftMargin = to + leftMargin;

                // 移动角标
                tabIndicator.setLayoutParams(params);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {

            }
        });
    }

    /**
     * 初始化ViewPage 相对应的 Fragment
     */
    private void initFragments() {
        // A new set of page fragments is made for each new view, and each gets the current
        // viewPage.
        hitFragment = new HitFragment(viewPage);
        profitFragment = new ProfitFragment(viewPage);
        evenRedFragment = new EvenRedFragment(viewPage);

        // Added in the same order as tabTitles; a view made again starts from an empty list.
        fragments.clear();
        fragments.add(hitFragment);
        fragments.add(profitFragment);
        fragments.add(evenRedFragment);
    }

    // fragment 绑定适配器
    IndexPageAdapter pageAdapter;
    // fragment
    private List<Fragment> fragments = new ArrayList<>();

    // ViewPage 标签
    String[] tabTitles = {"命中优先", "盈利优先", "连红优先"};

    private List<String> reportTitles = new ArrayList<>();

    /**
     * 显示推荐轮播
     */
    private void showReports() {

        try {
            // A List<String> prints as "[a, b]", and each element is the JSON text of an object,
            // so the printed list parses back as a JSON array.
            JSONArray array = new JSONArray(hotExperts.toString());

            reportTitles.clear();
            // Exactly five entries are read; with fewer experts, getJSONObject throws, setDatas is
            // never reached and the banner keeps its old lines.
            for (int i = 0; i < 5; i++) {
                String author = array.getJSONObject(i).getString("author_name");
                author += "新发布了推荐";
                reportTitles.add(author);
            }

            reports.setDatas(reportTitles);

            // 轮播点击
            reports.setItemOnClickListener((text, position) -> openReportDetail(array, text, position));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开推荐详情
     * @param array json array
     */
    private void openReportDetail(JSONArray array, String text, int position) {
        // Starts the detail screen only when position lies within the array; any other position
        // opens nothing.
        for (int i = 0; i < array.length(); i++) {
            if (position == i) {
                try {
                    Intent intent = new Intent(getActivity(), ExpertDetails.class);
                    intent.putExtra("data", array.getString(i));
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // 轮播与热门
    private List<String> hotExperts = new ArrayList<>();

    private void loadHotExperts() {
        // The response, or null, is passed to onHotExpertsLoaded.
        new RequestTask(LiveQueries.buildHotExperts(), this::onHotExpertsLoaded, getActivity());
    }

    /**
     * 当所有专家信息被加载完毕后
     * @param responseBody json
     */
    private void onHotExpertsLoaded(String responseBody) {
        // 解析专家信息
        parseHotExperts(responseBody);

        // 设置轮播 (not once the view is gone)
        if (getView() != null)
            showReports();
    }

    /**
     * 解析专家信息
     * @param responseBody json
     */
    private void parseHotExperts(String responseBody) {
        if (responseBody != null) {
            // Only a body that holds the expert list is cached, so a failed request keeps the
            // stored one. hotExperts is reset first, so such a body leaves it empty while the grid
            // keeps its previous items.
            try {
                // 重置列表
                hotExperts = new ArrayList<>();

                // 将 String 转换为 JObject
                JSONArray array = new JSONObject(responseBody)
                        .getJSONObject(AppConstants.dataKey)
                        .getJSONArray("HotExpert");

                // 缓存服务器最新数据
                saveHotExpertCache(responseBody);

                // 使用循环，将 JObject 保存到列表中
                for (int i = 0; i < array.length(); i++) {
                    // getString on an array element returns the element's JSON text, so each entry
                    // here is a serialized expert object.
                    hotExperts.add(array.getString(i));
                }
                // 将请求数据传给适配器
                indexAdapter.setItems(hotExperts);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    // 热门专家缓存
    ExpertsModel hotExpertCache = new ExpertsModel();

    /**
     * 缓存最新热门
     * @param responseBody json
     */
    private void saveHotExpertCache(String responseBody) {
        hotExpertCache.setResultData(responseBody);
        hotExpertCache.save();
    }

    /**
     * Holds the model read back at view creation, or an empty one when nothing is stored.
     */
    ExpertsModel recommendCache;

    /**
     * 恢复缓存
     */
    private void restoreRecommendCache() {
        // Reads one stored ExpertsModel. With none, an empty model is used and nothing is
        // parsed.
        recommendCache = SQLite.select().from(ExpertsModel.class).querySingle();

        if (recommendCache == null) {
            recommendCache = new ExpertsModel();
        }

        if (recommendCache.getResultData() != null) {
            // 解析专家信息
            parseHotExperts(recommendCache.getResultData());
        }
    }

    @Override
    public void onResume() {
        // Orders are reloaded one second after every resume, on the thread that runs onResume.
        super.onResume();
        // reports 循环播放
        reports.startViewAnimator();

        // 已购订单
        new Handler().postDelayed(this::refreshOrders, 1000);
    }

    /**
     * 刷新已购订单
     */
    private void refreshOrders() {
        // Delegates to loadOrders; it is the target of the delayed post in onResume.
        loadOrders();
    }

    @Override
    public void onPause() {
        super.onPause();
        // reports 停止播放
        reports.stopViewAnimator();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binder.unbind();
    }

    /**
     * 请求已购订单
     */
    private void loadOrders() {
        // The response, or null, is passed to onOrdersLoaded.
        new RequestTask(LiveQueries.buildUnscrambleOrderList(), this::onOrdersLoaded, getActivity());
    }

    /**
     * 已购订单请求完成
     * @param responseBody json
     */
    private void onOrdersLoaded(String responseBody) {
        // A null body leaves the stored orders unchanged.
        if (responseBody != null) {
            // 保存已购订单
            saveOrderCache(responseBody);
        }
    }

    /**
     * A single model instance, reused for every order save; it holds the raw response text.
     */
    UnscrambleOrderModel orderCache = new UnscrambleOrderModel();

    /**
     * 保存已购订单模型
     * @param responseBody json
     */
    private void saveOrderCache(String responseBody) {
        orderCache.setResultData(responseBody);
        orderCache.save();
    }
}
