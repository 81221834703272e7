/*
 * Lets a logged-in user delete their account after re-entering a password. onCreate shows the
 * stored user name masked up to its eighth character, and the commit button sends a delete-account
 * mutation through RequestTask. handleLogoutResponse reads the info_update_user error field. On an
 * empty error it opens the login screen, clears cookies and the login state, and finishes;
 * otherwise it shows the error text.
 */
package com.welroto.yiqiu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welroto.yiqiu.AppApplication;
import com.welroto.yiqiu.R;
import com.welroto.yiqiu.base.BaseActivity;
import com.welroto.yiqiu.login.LoginVerification;

import java.util.Locale;

import unnamed.AppConstants;
import unnamed.MutationQueries;
import unnamed.RequestTask;
import unnamed.StatusBarUtils;
import unnamed.UrlRouter;

public class LogoutActivity extends BaseActivity {
    public TextView mobileText;
    public EditText passwordEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logout);
        StatusBarUtils.setStatusBarDark(this, true);
        setTitleInfo("账号注销");
        passwordEdit = findViewById(R.id.edit_pwd);
        mobileText = findViewById(R.id.edit_mobile);
        String mobile = AppApplication.userBean.getUser_name();
        // Keeps everything from index 7 on, so an 11-character name such as 13800001234 becomes
        // 1234, shown after seven asterisks. A name shorter than seven characters makes substring
        // throw.
        String mobileStar=mobile.substring(7);
        mobileText.setText(String.format(Locale.ENGLISH,"*******%s",mobileStar));
        findViewById(R.id.logout_commit).setOnClickListener(this::onClick);
    }

    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.logout_commit:
                // Passwords of zero or one character are rejected here without a request; anything
                // longer goes to the server.
                if (passwordEdit.getText().length() < 2) {
                    Toast.makeText(this,"请输入密码",Toast.LENGTH_SHORT).show();
                    return;
                }
                progressDialog.show();
                progressDialog.setMessage("登录中...");
                // The raw response string, or null, is handed to handleLogoutResponse, and this
                // activity is passed to RequestTask as its third argument.
                new RequestTask(MutationQueries.buildDeleteAccount(passwordEdit.getText().toString()), data -> {
                    handleLogoutResponse(data);
                }, this);
                break;
        }
    }

    private void handleLogoutResponse(String data){
        // The dialog is hidden first so it closes on every outcome, including parse failures
        // caught below.
        progressDialog.hide();
        if (data!=null){

            try {
                JSONObject jsonObject = JSON.parseObject(data);
                JSONObject value = jsonObject.getJSONObject(AppConstants.dataKey);
                // An empty or missing error string means the deletion succeeded, and any other
                // text is shown to the user unchanged. A missing data or info_update_user object
                // throws and lands in the catch, which leaves this screen open.
                String error= value.getJSONObject("info_update_user").getString("error");
                if(TextUtils.isEmpty(error)){
                    Toast.makeText(this, "成功注销账号", Toast.LENGTH_SHORT).show();
                    // The login screen starts before cookies and the session are cleared, and
                    // finish runs last so this screen does not stay on the back stack.
                    startActivity(new Intent(this, LoginVerification.class));
                    UrlRouter.clearCookies(this);
                    AppApplication.getInstance().quitLogin();
                    finish();
                }else{
                    Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            // With no response at all, a plain logout mutation is sent and its reply is ignored;
            // the local login state is not changed in this branch.
            new RequestTask(MutationQueries.buildLogout(), (String response) -> {
            }, this);
        }
    }
}
