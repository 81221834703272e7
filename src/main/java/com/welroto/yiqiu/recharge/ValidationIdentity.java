/*
 * Sends the real name and ID card number that were typed in to the server. On success it refreshes
 * the global user bean and opens Recharge again. Input is checked locally first, and a failed
 * check shows a toast and sends nothing. The user refresh and the start of Recharge are issued one
 * after the other; nothing here waits for the refresh before Recharge is started.
 */
package com.welroto.yiqiu.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.welroto.yiqiu.AppApplication;
import com.welroto.yiqiu.R;
import com.welroto.yiqiu.bean.UserBean;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConstants;
import unnamed.LiveQueries;
import unnamed.MutationQueries;
import unnamed.RequestTask;

/**
 * Collects the real name and ID card number before a first recharge. Recharge starts it with the
 * "channeId" extra.
 */
public class ValidationIdentity extends AppCompatActivity {

    @BindView(R.id.validation_return)
    LinearLayout validationReturn;
    @BindView(R.id.real_name)
    EditText realName;
    @BindView(R.id.id_card)
    EditText idCard;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout is set, so it acts only if the window already has a focused view.
        hideKeyboard();
        setContentView(R.layout.activity_validation_bank_card);
        ButterKnife.bind(this);
        getSupportActionBar().hide();

    }

    @OnClick({R.id.top_return_white, R.id.submit_binding})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_return_white:
                finish();
                break;
            case R.id.submit_binding:
                submitIdentity();
                break;
        }
    }

    private void submitIdentity() {
        // A valid ID card number has 18 characters
        if (realName.getText().length() > 0 && idCard.getText().length() == 18) {
            new RequestTask(MutationQueries.buildUpdateRealName(realName.getText().toString(), idCard.getText().toString()), response -> onIdentityVerified(response), this);
        } else {
            Toast.makeText(this, "请输入正确的身份信息", Toast.LENGTH_SHORT).show();
        }
    }

    private void onIdentityVerified(String response) {
        if (response != null) {
            try {
                JSONObject result = new JSONObject(response);
                JSONObject dataObj = result.getJSONObject(AppConstants.dataKey);
                JSONObject updateUser = dataObj.getJSONObject("info_update_user");
                // Only that exact success text counts; any other value shows the failure toast,
                // and a missing key is only logged.
                if (updateUser.getString("success").equals("更新成功")) {
                    Toast.makeText(this, "绑定成功", Toast.LENGTH_SHORT).show();
                    // The user now holds the ID card: the server's user is taken, as the user tab
                    // does, so Recharge goes on to payment.
                    new RequestTask(LiveQueries.buildGetUser(), user -> onUserLoaded(user), this);
                    // BindBankCard starts this screen without "channeId". Every branch returns to
                    // Recharge.
                    String channelId = getIntent().getStringExtra("channeId");
                    if ("46".equals(channelId)) {
                        Intent intent = new Intent(this, Recharge.class);
                        startActivity(intent);
                    } else if ("42".equals(channelId)) {
                        Intent intent = new Intent(this, Recharge.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, Recharge.class);
                        startActivity(intent);
                    }
                } else {
                    Toast.makeText(this, "绑定失败，请退出重新绑定", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The first element of data.info_get_user is JSON text that Gson maps to a UserBean, replacing
     * the global bean. Any exception, including one from a null response, is logged and keeps the
     * old bean.
     */
    private void onUserLoaded(String user) {
        try {
            AppApplication.userBean = new Gson().fromJson(new JSONObject(user).getJSONObject(AppConstants.dataKey)
                    .getJSONArray("info_get_user").getString(0), UserBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if(getCurrentFocus() !=null){
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(getCurrentFocus() !=null){
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            return imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);
        }
        return super.onTouchEvent(event);
    }
}
