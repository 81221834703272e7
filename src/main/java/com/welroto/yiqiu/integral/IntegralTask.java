/*
 * Shows the points task list and lets the user act on each task. initViews fills the RecyclerView
 * with the default tasks from DefaultDataProvider; loadTaskStatus then fetches the day's
 * operations, and applyTaskStatus raises each task's state. Clicking a task in state 0 opens a
 * screen or shows a toast; otherwise claimReward sends the claim, and its result reloads the
 * states and refreshes the score kept on AppApplication.userBean. taskList is shared by these
 * steps and is handed to the adapter each time it changes.
 */
package com.welroto.yiqiu.integral;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welroto.yiqiu.AppApplication;
import com.welroto.yiqiu.BaseActivity;
import com.welroto.yiqiu.MainActivity;
import com.welroto.yiqiu.R;
import com.welroto.yiqiu.bean.IntegralTaskBean;
import com.welroto.yiqiu.integral.adapter.IntegralAdapter;
import com.welroto.yiqiu.turntable.TurntableActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppConstants;
import unnamed.DefaultDataProvider;
import unnamed.LiveQueries;
import unnamed.MutationQueries;
import unnamed.RequestTask;

public class IntegralTask extends BaseActivity {

    @BindView(R.id.title_text2)
    TextView titleText2;
    @BindView(R.id.recycle_integral_task)
    RecyclerView recycleIntegralTask;

    /**
     * Replaced in initViews by the provider's list. applyTaskStatus reads indexes 0, 1 and 2, so
     * the list needs at least three entries.
     */
    private List<IntegralTaskBean> taskList = new ArrayList<>();
    IntegralAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_integral_by_task);
        ButterKnife.bind(this);

        initViews();
        loadTaskStatus();
    }

    private void initViews() {
        titleText2.setText(getString(R.string.task_integral));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);// 设置 recyclerview 布局方式为竖直布局

        adapter = new IntegralAdapter(this, (position, item) -> {
            onTaskClicked(position, item);
        });

        recycleIntegralTask.setLayoutManager(layoutManager);//设置布局管理器
        recycleIntegralTask.setAdapter(adapter);

        // The defaults appear at once; their states are updated only when the loadTaskStatus
        // request returns.
        taskList = DefaultDataProvider.buildIntegralTasks();
        adapter.setTasks(taskList);
    }

    private void onTaskClicked(int position, Object item) {
        try {
            // In state 0, position 1 opens MainActivity with positionKey 1, position 2 opens
            // TurntableActivity, and any other position shows a toast. Any non-zero state claims
            // the reward.
            if (((IntegralTaskBean) item).getTaskState() == 0) {

                if(position == 1) {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra(AppConstants.positionKey, 1);
                    startActivity(intent);
                }
                else if(position == 2) {
                    startActivity(new Intent(this, TurntableActivity.class));
                } else {
                    Toast.makeText(this, "请先完成任务!", Toast.LENGTH_SHORT).show();
                }

            } else if (AppApplication.task_score != null) {
                // The reward name comes from the entry of AppApplication.task_score at the row's
                // position, so that array must be in the same order as taskList. An index out of
                // range throws and is caught below.
                JSONObject jsonObject = AppApplication.task_score.getJSONObject(position);
                claimReward(jsonObject.getString("type_name"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Update user info
     */
    private void fetchUserScore() {
        new RequestTask(LiveQueries.buildGetMe(), result -> {
            updateUserScore(result);
        }, this);
    }

    /**
     * Reads data.info_get_me.score and stores it on AppApplication.userBean. A null result or any
     * parse failure leaves the old score.
     */
    private static void updateUserScore(String result) {
        if (result == null) return;

        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject dataJson = jsonObject.getJSONObject(AppConstants.dataKey).getJSONObject("info_get_me");

            AppApplication.userBean.setScore(dataJson.getInt("score"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadTaskStatus() {
        new RequestTask(LiveQueries.buildDailyTaskOperations(), result -> {
            applyTaskStatus(result);
        }, this);
    }

    /**
     * Task 0 is set to 1 whenever a result parses, and to 2 if the login reward operation is
     * listed. Tasks 1 and 2 go from 0 to 1 on their action operation and to 2 on their reward
     * operation. The ==0 checks keep a later action entry from lowering a 2 that was already set,
     * whatever order the list arrives in.
     */
    private void applyTaskStatus(String result) {
        try {

            if (result != null) {
                JSONObject dataJson = new JSONObject(result);
                JSONArray rewards = dataJson.getJSONObject(AppConstants.dataKey).getJSONObject("info_daily_task_operations").getJSONArray("operation_list");

                taskList.get(0).setTaskState(1);
                for (int r = 0; r < rewards.length(); r++) {
                    JSONObject earnJsonObject = rewards.getJSONObject(r);
                    String taskName = earnJsonObject.getString("type_name");
                    if ("每日登陆奖励".equals(taskName)) {
                        taskList.get(0).setTaskState(2);
                    }
                    if ("购买情报".equals(taskName) && taskList.get(1).getTaskState() == 0) {
                        taskList.get(1).setTaskState(1);
                    }
                    if ("购买一次情报奖励".equals(taskName)) {
                        taskList.get(1).setTaskState(2);
                    }
                    if ("转盘奖励".equals(taskName) && taskList.get(2).getTaskState() == 0) {
                        taskList.get(2).setTaskState(1);
                    }
                    if ("完成一次抽奖奖励".equals(taskName)) {
                        taskList.get(2).setTaskState(2);
                    }
                }
            }

            // Also runs when result is null, redrawing the current states.
            adapter.setTasks(taskList);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void claimReward(String taskName) {
        // progressDialog comes from BaseActivity and is hidden again in onClaimResult.
        progressDialog.setMessage("领取中...");
        progressDialog.show();

        new RequestTask(MutationQueries.buildAddOperation(taskName, 1, "100", "", taskName), result -> {
            onClaimResult(result);
        }, this);
    }

    private void onClaimResult(String result) {
        try {
            progressDialog.hide();
            if (result != null) {
                JSONObject jsonObject = new JSONObject(result);
                JSONObject claimJson = jsonObject.getJSONObject(AppConstants.dataKey).getJSONObject("info_add_operation");
                // An error counts only when it is neither empty nor the text "null". getString
                // turns a JSON null into "null", so that literal has to be excluded too.
                if (!TextUtils.isEmpty(claimJson.getString("error")) && !"null".equals(claimJson.getString("error"))) {
                    Toast.makeText(this, claimJson.getString("error"), Toast.LENGTH_SHORT).show();
                } else {
                    // On success, two further requests follow: one reloads the task states and the
                    // other refetches the user's score.
                    loadTaskStatus();
                    Toast.makeText(this, claimJson.getString("success"), Toast.LENGTH_SHORT).show();
                    fetchUserScore();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.top_return_white)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_return_white:
                finish();
                break;
        }
    }
}
