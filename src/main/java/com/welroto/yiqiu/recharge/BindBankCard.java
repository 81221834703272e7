/*
 * Collects a bank card number and a bank name, then submits them. onCreate requests the selectable
 * bank names and feeds the reply into a BindBankCardAdapter shown in a RecyclerView. Choosing an
 * item copies its bankname into bankName and hides the list. The next button checks the number and
 * name and sends an update request. When the reply's success text matches a fixed string,
 * ValidationIdentity opens with the name and number as extras, and touches that reach the activity
 * hide the soft keyboard.
 */
package com.welroto.yiqiu.recharge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welroto.yiqiu.R;
import com.welroto.yiqiu.recharge.adapter.BindBankCardAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.RequestTask;
import unnamed.DebugLog;
import unnamed.AppConstants;
import unnamed.MutationQueries;
import unnamed.LiveQueries;

public class BindBankCard extends AppCompatActivity {

    @BindView(R.id.bind_bank_card_return)
    LinearLayout bindBankCardReturn;
    @BindView(R.id.edit_text)
    EditText editText;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.bank_name)
    TextView bankName;
    /**
     * Log tag for every DebugLog call in this screen.
     */
    String tag = "BindBankCard";
    //adapter
    private BindBankCardAdapter bankCardAdapter;

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Runs before the layout is set; it hides the keyboard only if getCurrentFocus already
        // returns a view.
        hideKeyboard();
        setContentView(R.layout.activity_bind_bank_card);
        // Binding must follow setContentView so the annotated fields can find their views; before
        // this line they are all null.
        ButterKnife.bind(this);
        getSupportActionBar().hide();

        // The reply is handled in onBankNamesLoaded, which writes the names into bankCardAdapter.
        getBankName();

        editText.setOnFocusChangeListener((v, hasFocus) -> onEditFocusChanged(v, hasFocus));

        // The adapter reports a chosen row as its position and data; the data's toString must be
        // JSON object text holding bankname.
        bankCardAdapter = new BindBankCardAdapter(this, (pos, data) -> onBankSelected(pos, data));
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(bankCardAdapter);
    }

    /**
     * Called from the focus listener set in onCreate; v is ignored and the method always acts on
     * editText.
     */
    private void onEditFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            // 此处为得到焦点时的处理内容
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
        } else {
            // 此处为失去焦点时的处理内容; the field stays focusable, so a touch can edit it again.
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.clearFocus();
        }
    }

    //选择银行名
    private void onBankSelected(int pos, Object data) {
        try {
            // If data is not valid JSON or lacks bankname, the exception is printed and the list
            // stays visible with the previous name unchanged.
            JSONObject jsonObj = new JSONObject(data.toString());
            bankName.setText(jsonObj.getString("bankname"));
            // Hiding the list ends the selection; tapping select_bank shows it again.
            recycleView.setVisibility(View.GONE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.bind_bank_card_return, R.id.select_bank, R.id.next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //返回
            case R.id.bind_bank_card_return:
                finish();
                break;
            //选择银行
            case R.id.select_bank:
                recycleView.setVisibility(View.VISIBLE);
                break;
            //提交资料
            case R.id.next:
                submitBindCard();
                break;
        }
    }

    //绑卡
    private void submitBindCard() {
        DebugLog.logError(tag, editText.getText().toString());
        // The number must be exactly 16 characters and a bank must be chosen. For example, an
        // entry of 15 or 19 characters gets a toast and no request is sent.
        if (editText.getText().toString().equals("") || editText.getText().toString().length() != 16 || bankName.getText().toString().equals("")) {
            Toast.makeText(this, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u94f6\u884c\u5361\u53f7\u6216\u94f6\u884c\u540d", Toast.LENGTH_SHORT).show();
        } else {
            // The reply goes to onBindCardResult, which reads the name and number from the views
            // again when it forwards them.
            new RequestTask(MutationQueries.buildUpdateBankCard(editText.getText().toString(), bankName.getText().toString()), res -> onBindCardResult(res), this);
        }
    }
    //绑卡返回结果
    private void onBindCardResult(String resStr) {
        // A null reply is ignored without feedback; a reply lacking data.info_update_user.success
        // throws, and the exception is only printed.
        if (resStr != null) {
            DebugLog.logError(tag, resStr);
            try {
                JSONObject resJson = new JSONObject(resStr);
                JSONObject dataJson = resJson.getJSONObject(AppConstants.dataKey);
                JSONObject infoUpdateUser = dataJson.getJSONObject("info_update_user");
                String status = infoUpdateUser.getString("success");
                // Any success text other than this exact string counts as failure and shows a
                // toast instead of moving on.
                if (status.equals("\u66f4\u65b0\u6210\u529f")) {
                    Intent intent = new Intent(this, ValidationIdentity.class);
                    // ValidationIdentity receives the values under the keys bankName and bankNo.
                    intent.putExtra("bankName", bankName.getText().toString());
                    intent.putExtra("bankNo", editText.getText().toString());
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "\u7ed1\u5b9a\u5931\u8d25\uff0c\u8bf7\u9000\u51fa\u91cd\u65b0\u7ed1\u5b9a", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    //隐藏软键盘
    private void hideKeyboard() {
        InputMethodManager imm =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view there is no window token to pass, so the keyboard is left as it is.
        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }
    //通过点击屏幕来实现输入法的更改
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An activity only gets touches that no view consumed. While a view holds focus, the touch
        // is consumed and the hide call's result is returned; otherwise the event goes to the
        // default handler.
        if (getCurrentFocus() != null) {
            InputMethodManager manager = ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE));
            return manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }
    //获取可绑定银行名
    public void getBankName() {
        new RequestTask(LiveQueries.buildBankNames(), res -> onBankNamesLoaded(res), this);
    }
    //执行adapter
    private void onBankNamesLoaded(String resJsonStr) {
        if (resJsonStr != null) {
            try {
                JSONObject jsonObj = new JSONObject(resJsonStr);
                JSONObject dataObj = jsonObj.getJSONObject(AppConstants.dataKey);
                JSONArray bankArray = dataObj.getJSONArray("charge_getBankName");
                List<String> bankNames = new ArrayList<>();
                // Each element is read as a string, so an entry that is a JSON object arrives as
                // its JSON text, matching how onBankSelected parses its data for bankname.
                for (int i = 0; i < bankArray.length(); ++i) {
                    bankNames.add(bankArray.getString(i));
                }
                // An empty array gives the adapter an empty list; a missing charge_getBankName key
                // throws above and the adapter is left untouched.
                bankCardAdapter.setItems(bankNames);
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
