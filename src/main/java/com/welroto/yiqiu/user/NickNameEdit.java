/*
 * Lets the user change their nickname: onCreate fills the edit box from the cached user in
 * AppApplication, and the commit button builds a nickname mutation from the box text, hands it to
 * RequestTask and shows a progress dialog. The back button just finishes the screen.
 * handleUpdateResponse hides the dialog and reads data.info_update_user from the reply. It shows
 * that object's error or success message, and only on success writes the new nickname back to
 * AppApplication.userBean.
 */
package com.welroto.yiqiu.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.welroto.yiqiu.AppApplication;
import com.welroto.yiqiu.BaseActivity;
import com.welroto.yiqiu.R;
import com.welroto.yiqiu.bean.ResultStateBean;

import org.json.JSONObject;

import unnamed.RequestTask;
import unnamed.AppConstants;
import unnamed.MutationQueries;

public class NickNameEdit extends BaseActivity{
    @BindView(R.id.title_text2)
    TextView titleText2;
    @BindView(R.id.edit_nickName)
    EditText editNickName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eidt_nick_name);
        ButterKnife.bind(this);
        titleText2.setText("修改昵称");
        editNickName.setText(AppApplication.userBean.getNick_name());
        // Puts the cursor after the last character so typing appends to the current name; for a
        // 5-character name the selection index is 5.
        editNickName.setSelection(editNickName.getText().length());
    }

    @OnClick({R.id.top_return_white,R.id.commit_nickName})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.top_return_white:
                finish();
                break;
            case R.id.commit_nickName:
                commitNickName();
                break;
        }

    }

    private void commitNickName(){
        progressDialog.show();
        progressDialog.setMessage("正在提交...");
        new RequestTask(MutationQueries.buildUpdateNickName(editNickName.getText().toString()), (response) -> handleUpdateResponse(response), this);
    }
    private void handleUpdateResponse(String response){
        // The dialog is hidden before any check, so it goes away on every path, including a null
        // reply and a parse failure.
        progressDialog.hide();
        if (response != null) {
            try {
                JSONObject json = new JSONObject(response);
                JSONObject data =  json.getJSONObject(AppConstants.dataKey);
                JSONObject updateUser = data.getJSONObject("info_update_user");
                if (updateUser != null){
                    ResultStateBean resultStateBean = new Gson().fromJson(updateUser.toString(),ResultStateBean.class);
                    // An error field holding the literal text "null" counts as no error, the same
                    // as a missing one.
                    if (resultStateBean.getError() != null && !"null".equals(resultStateBean.getError())){
                        Toast.makeText(this, resultStateBean.getError(),Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(this, resultStateBean.getSuccess(),Toast.LENGTH_SHORT).show();
                        // The cache is set from the box as it reads when the reply is handled, not
                        // from the text captured at submit time.
                        AppApplication.userBean.setNick_name(editNickName.getText().toString());
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

}
