/*
 * Lets the user replace the bank card details held on the server. It shows the current card
 * number, ID card number, bank and real name from the global user bean, offers a bank list loaded
 * from the server, and submits the new values. The bank RecyclerView acts as a dropdown: tapping
 * select_bank shows it, and picking a bank writes its name into bankName and hides the list.
 * Submitting sends the card number, ID card number, name and bankName text under the
 * progressDialog inherited from BaseActivity, and success opens MainActivity.
 */
package com.welroto.yiqiu.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import com.welroto.yiqiu.AppApplication;
import com.welroto.yiqiu.BaseActivity;
import com.welroto.yiqiu.MainActivity;
import com.welroto.yiqiu.R;
import com.welroto.yiqiu.recharge.adapter.BindBankCardAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConstants;
import unnamed.LiveQueries;
import unnamed.MutationQueries;
import unnamed.RequestTask;

public class UpdateBankCard extends BaseActivity {

    @BindView(R.id.old_no)
    TextView oldNo;
    @BindView(R.id.now_no)
    EditText nowNo;
    @BindView(R.id.old_id_card)
    TextView oldIdCard;
    @BindView(R.id.now_id_card)
    EditText nowIdCard;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.old_bank)
    TextView oldBank;
    @BindView(R.id.bank_name)
    TextView bankName;
    @BindView(R.id.select_bank)
    LinearLayout selectBank;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.old_name)
    TextView oldName;
    private BindBankCardAdapter bankCardAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout is set, so it acts only if the window already has a focused view.
        hideKeyboard();
        setContentView(R.layout.update_bank_card);
        ButterKnife.bind(this);
        // parseBankNames fills bankCardAdapter, which is created a few lines below, so the list
        // fills only if the response comes after onCreate returns.
        getBankName();
        // The old values come from the global user bean as it stands when the screen opens; they
        // are not refreshed after an update.
        oldNo.setText(AppApplication.userBean.getBank_card());
        oldIdCard.setText(AppApplication.userBean.getId_card_no());
        oldBank.setText(AppApplication.userBean.getBank_type_name());
        oldName.setText(AppApplication.userBean.getReal_name());
        bankCardAdapter = new BindBankCardAdapter(this, (position, data) -> onBankSelected(position, data));
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(bankCardAdapter);
    }

    /**
     * The payload is one bank entry's JSON text as stored by parseBankNames. A missing bankname
     * key is logged and leaves the list open.
     */
    private void onBankSelected(int index, Object data) {
        try {
            JSONObject obj = new JSONObject(data.toString());
            bankName.setText(obj.getString("bankname"));
            recycleView.setVisibility(View.GONE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.update_return, R.id.select_bank, R.id.update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.update_return:
                finish();
                break;
            case R.id.select_bank:
                recycleView.setVisibility(View.VISIBLE);
                break;
            case R.id.update:
                // The prompt text is cleared so the request carries an empty bank name instead of
                // the prompt.
                if (bankName.getText().equals("请选择银行")) {
                    bankName.setText("");
                }
                // Only the ID card number and name are checked; the new card number and bank may
                // be sent empty.
                if (nowIdCard.getText().toString().equals("") || name.getText().toString().equals("")) {
                    Toast.makeText(this, "身份证或姓名不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    submitCardUpdate();
                }
                break;
        }
    }

    private void submitCardUpdate() {
        progressDialog.show();
        progressDialog.setMessage("正在提交...");
        new RequestTask(MutationQueries.buildUpdateBankInfo(nowNo.getText().toString(), nowIdCard.getText().toString(), name.getText().toString(), bankName.getText().toString()), response -> onCardUpdateResult(response), this);
    }

    private void onCardUpdateResult(String response) {
        // The dialog is hidden before anything else, so it closes even when the response is null
        // or fails to parse.
        progressDialog.hide();
        if (response != null) {
            try {
                JSONObject result = new JSONObject(response);
                JSONObject dataObj = result.getJSONObject(AppConstants.dataKey);
                JSONObject updateUser = dataObj.getJSONObject("info_update_user");
                if (updateUser != null) {
                    // A JSON null error reads back through getString as the text "null". That case
                    // counts as success and shows the success text; any other error text is shown
                    // instead.
                    if (updateUser.getString("error") == null || "null".equals(updateUser.getString("error"))) {
                        Toast.makeText(this, updateUser.getString("success"), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(this, MainActivity.class);
                        // This activity is not finished, so it stays on the back stack under
                        // MainActivity.
                        startActivity(intent);
                    } else {
                        Toast.makeText(this, updateUser.getString("error"), Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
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

    public void getBankName() {
        // Requests the bank name list; the response is parsed into bankCardAdapter.
        new RequestTask(LiveQueries.buildBankNames(), response -> parseBankNames(response), this);
    }

    /**
     * Each bank is kept as raw JSON text so onBankSelected can read bankname from it when picked.
     * A null response leaves the list as it was.
     */
    private void parseBankNames(String response) {
        if (response != null) {
            try {
                JSONObject result = new JSONObject(response);
                JSONObject dataObj = result.getJSONObject(AppConstants.dataKey);
                JSONArray bankArray = dataObj.getJSONArray("charge_getBankName");
                List<String> list = new ArrayList<>();
                for (int i = 0; i < bankArray.length(); i++) {
                    list.add(bankArray.getString(i));
                }
                bankCardAdapter.setItems(list);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
