/*
 * Shows a recharge screen with a three-column grid of six fixed amounts and a list of payment
 * channels loaded from the server, then starts payment for the chosen amount and channel. Picking
 * an amount writes its number into the money TextView, and that text is the only state the channel
 * click reads back. A channel click checks the global user's ID card number and sends users
 * without one to ValidationIdentity. Otherwise it sends a charge request, and the response opens
 * one of two payment pages. Server calls go through RequestTask, whose callbacks re-enter this
 * activity, so the channel list fills in after onCreate.
 */
package com.welroto.yiqiu.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welroto.yiqiu.AppApplication;
import com.welroto.yiqiu.R;
import com.welroto.yiqiu.bean.RechargeBean;
import com.welroto.yiqiu.common.SpaceItemDecoration;
import com.welroto.yiqiu.recharge.adapter.RechargeAdapter;
import com.welroto.yiqiu.recharge.adapter.RechargeChannelListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConstants;
import unnamed.LiveQueries;
import unnamed.RequestTask;

public class Recharge extends AppCompatActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.recycler_channel_list)
    RecyclerView recyclerChannelList;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.tip)
    TextView tip;
    /**
     * Fixed amount options, filled in onCreate and handed whole to the amount adapter.
     */
    List<RechargeBean> rechargeBeans = new ArrayList<>();
    RechargeAdapter amountAdapter;
    RechargeChannelListAdapter channelAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        ButterKnife.bind(this);
        getSupportActionBar().hide();

        // The response is handled by parseChannelList, which uses channelAdapter. That adapter is
        // assigned only at the end of this method, so the list can be filled only if the response
        // arrives after onCreate finishes.
        requestChannelList();

        tip.setText(Html.fromHtml("<strong>提示：</strong>充值金额将购买易球金币，金币用于购买易球专家推荐，不可以提款"));

        // The adapter reports a click as a position plus an Object payload, and onAmountSelected
        // reads that payload.
        amountAdapter = new RechargeAdapter(this, (position, data) -> onAmountSelected(position, data));
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(10);
        // Three columns, so the six options below form two rows of three.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(spaceItemDecoration);
        recyclerView.setAdapter(amountAdapter);

        // The number is what onAmountSelected copies into money, so it becomes the charge amount:
        // picking the fourth option sends "100". The money text is only the label with a currency
        // suffix.
        RechargeBean rechargeBean1 = new RechargeBean();
        rechargeBean1.setNumber("10");
        rechargeBean1.setCoin("金币");
        rechargeBean1.setMoney("10元");
        rechargeBeans.add(rechargeBean1);

        RechargeBean rechargeBean2 = new RechargeBean();
        rechargeBean2.setNumber("38");
        rechargeBean2.setCoin("金币");
        rechargeBean2.setMoney("38元");
        rechargeBeans.add(rechargeBean2);

        RechargeBean rechargeBean3 = new RechargeBean();
        rechargeBean3.setNumber("68");
        rechargeBean3.setCoin("金币");
        rechargeBean3.setMoney("68元");
        rechargeBeans.add(rechargeBean3);


        RechargeBean rechargeBean4 = new RechargeBean();
        rechargeBean4.setNumber("100");
        rechargeBean4.setCoin("金币");
        rechargeBean4.setMoney("100元");
        rechargeBeans.add(rechargeBean4);

        RechargeBean rechargeBean5 = new RechargeBean();
        rechargeBean5.setNumber("200");
        rechargeBean5.setCoin("金币");
        rechargeBean5.setMoney("200元");
        rechargeBeans.add(rechargeBean5);


        RechargeBean rechargeBean6 = new RechargeBean();
        rechargeBean6.setNumber("500");
        rechargeBean6.setCoin("金币");
        rechargeBean6.setMoney("500元");
        rechargeBeans.add(rechargeBean6);

        // Called once the list is complete; the adapter gets all six options in insertion order.
        amountAdapter.setItems(rechargeBeans);

        channelAdapter = new RechargeChannelListAdapter(this, (position, data) -> onChannelSelected(position, data));
        recyclerChannelList.setLayoutManager(new LinearLayoutManager(this));
        recyclerChannelList.setAdapter(channelAdapter);
    }

    /**
     * The payload is either the string "0", which empties money, or a RechargeBean whose number is
     * shown. An empty money field later makes onChannelSelected refuse to charge and show a toast.
     */
    private void onAmountSelected(int index, Object data) {
        if (data.equals("0")) {
            money.setText("");
        } else {
            RechargeBean rechargeBean = (RechargeBean) data;
            money.setText(rechargeBean.getNumber());
        }
    }

    private void onChannelSelected(int index, Object data) {
        if (data != null) {
            // Users without an ID card number must verify their identity first
            if (AppApplication.userBean.getId_card_no() != null) {
                try {
                    // The payload is the JSON text of one charge_channel_list entry, as stored by
                    // parseChannelList, and channel_id is read from it.
                    JSONObject obj = new JSONObject(data.toString());
                    String channelId = obj.getString("channel_id");
                    // The amount comes back from the TextView rather than a field, so an amount
                    // must be picked before a channel; until then it is empty and the toast below
                    // appears.
                    String chargeAmount = String.valueOf(money.getText());
                    int userId = Integer.valueOf(AppApplication.userBean.getUser_id());
                    if (!chargeAmount.equals("")) {
                        // channelId is captured so that startPayment can choose the payment page
                        // from it once the response arrives.
                        new RequestTask(LiveQueries.buildChargeRequest(channelId, chargeAmount, userId, "Android"), response -> startPayment(channelId, response), this);
                    } else {
                        Toast.makeText(this, "请选择充值金额", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A channel entry without channel_id is only logged; the user sees no message.
                    e.printStackTrace();
                }
            } else {
                try {
                    JSONObject obj = new JSONObject(data.toString());
                    String channelId = obj.getString("channel_id");
                    Intent intent = new Intent(this, ValidationIdentity.class);
                    // The channel id travels under the extra key as ValidationIdentity reads it,
                    // so that screen knows which channel started the verification.
                    intent.putExtra("channeId", channelId);
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The charge response carries data.charge_buildrequestforh5. A JSON null there reads back as
     * the text "null" and means the request failed. In that case the first entry of errors, itself
     * JSON text, is parsed again to show its message.
     */
    private void startPayment(String channelId, String response) {
        try {
            JSONObject responseObj = new JSONObject(response);
            if (responseObj.getJSONObject(AppConstants.dataKey).getString("charge_buildrequestforh5").equals("null")) {
                Toast.makeText(this, new JSONObject(responseObj.getJSONArray("errors").getString(0)).getString("message"), Toast.LENGTH_SHORT).show();
            } else {
                // Channel 46 is paid through the H5 page, all others through the LianLian page
                if (channelId.equals("46")) {
                    Intent intent = new Intent(this, H5RechargePage.class);
                    // Both pages get the same payload under "data" plus the same title; only the
                    // target activity differs.
                    intent.putExtra("data", responseObj.getJSONObject(AppConstants.dataKey).getString("charge_buildrequestforh5"));
                    intent.putExtra(AppConstants.titleKey, "充值界面");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, LianLianRechargePage.class);
                    intent.putExtra("data", responseObj.getJSONObject(AppConstants.dataKey).getString("charge_buildrequestforh5"));
                    intent.putExtra(AppConstants.titleKey, "充值界面");
                    startActivity(intent);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.recharge_return})
    public void onViewClicked(View view) {
        // Only the return control is bound to this handler, so every other id falls through
        // untouched.
        switch (view.getId()) {
            case R.id.recharge_return:
                finish();
                break;
        }
    }

    private void requestChannelList()
    {
        // The response text goes to onChannelListLoaded, which only forwards it to
        // parseChannelList.
        new RequestTask(LiveQueries.buildChargeChannelList(), text -> onChannelListLoaded(text), this);
    }

    private void onChannelListLoaded(String text)
    {
        parseChannelList(text);
    }

    /**
     * Each channel is kept as its raw JSON text so onChannelSelected can parse channel_id from it
     * later. A null response leaves the adapter as it was, and a malformed one is only logged.
     */
    private void parseChannelList(String response) {
        if (response != null) {
            try {
                List<String> list = new ArrayList<>();
                JSONObject result = new JSONObject(response);
                JSONObject dataObj = result.getJSONObject(AppConstants.dataKey);
                JSONArray channelList = dataObj.getJSONArray("charge_channel_list");
                for (int i = 0; i < channelList.length(); i++) {
                    list.add(channelList.getString(i));
                }
                channelAdapter.setItems(list);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
