/*
 * Registration screen that collects a phone number and a password typed twice, checks them, and
 * sends a register mutation through RequestTask. The callback, handleRegisterResult, reads
 * data.info_register from the response. With no error it stores the user and token in static
 * fields and in the Token2Model table, then closes the screen; otherwise it shows the server's
 * error text. setupAgreementText turns two fixed ranges of the agreement string into links that
 * open WebViewActivity, and it must run after the TextView field is assigned in initView.
 */
package com.welroto.yiqiu.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.welroto.yiqiu.AppApplication;
import com.welroto.yiqiu.R;
import com.welroto.yiqiu.base.BaseActivity;
import com.welroto.yiqiu.bean.UserBean;
import com.welroto.yiqiu.webview.WebViewActivity;

import unnamed.AppConstants;
import unnamed.MutationQueries;
import unnamed.RequestTask;
import unnamed.Token2Model;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    public EditText mPhoneEdit;
    public EditText mPwdEdit;
    public EditText mPwdTwoEdit;
    public CheckBox mAgreeCheckBox;
    public TextView mAgreeContentTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        setTitleInfo("注册");
        // initView must come after setContentView, because every findViewById call there needs the
        // inflated layout.
        initView();
    }

    public final void initView() {
        mPhoneEdit = findViewById(R.id.register_edit_mobile);
        mPwdEdit = findViewById(R.id.edit_pwd);
        mPwdTwoEdit = findViewById(R.id.edit_pwd_two);
        mAgreeCheckBox = findViewById(R.id.agree_check_box);
        mAgreeContentTv = findViewById(R.id.agree_content_tv);
        // Called only after mAgreeContentTv is assigned above, since the method writes into that
        // view.
        setupAgreementText();
        findViewById(R.id.register_commit).setOnClickListener(this);
        findViewById(R.id.image_clear_phone).setOnClickListener(this);
        findViewById(R.id.image_clear_pwd).setOnClickListener(this);
        findViewById(R.id.image_clear_pwd_two).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_commit:
                // The checks run in a fixed order, and the first one that fails shows its toast
                // and returns, so a tap produces at most one message and no request.
                if (!mAgreeCheckBox.isChecked()) {
                    Toast.makeText(this, "请勾选同意协议", Toast.LENGTH_SHORT).show();
                    return;
                }

                // trim() makes whitespace-only input count as empty, and the two passwords are
                // compared after trimming, so "abc " and "abc" are treated as equal and "abc" is
                // what gets sent.
                String strPhone = mPhoneEdit.getText().toString().trim();
                if (TextUtils.isEmpty(strPhone)) {
                    Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                String strPwd = mPwdEdit.getText().toString().trim();
                if (TextUtils.isEmpty(strPwd)) {
                    Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                String strPwdTwo = mPwdTwoEdit.getText().toString().trim();
                if (TextUtils.isEmpty(strPwdTwo)) {
                    Toast.makeText(this, "请再次输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!strPwd.equals(strPwdTwo)) {
                    Toast.makeText(this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog is shown before the request starts; handleRegisterResult hides it as
                // its first step.
                progressDialog.show();
                // The mutation is built from the trimmed phone and password, and the lambda routes
                // the response string back into handleRegisterResult.
                new RequestTask(MutationQueries.buildRegister(strPhone, strPwd), data -> handleRegisterResult(data), this);
                break;

            case R.id.image_clear_phone:
                mPhoneEdit.setText("");
                break;

            case R.id.image_clear_pwd:
                mPwdEdit.setText("");
                break;

            case R.id.image_clear_pwd_two:
                mPwdTwoEdit.setText("");
                break;
        }
    }

    /**
     * Hiding the dialog first means it is dismissed on every path, including an empty response and
     * a parse exception. On those two paths no toast is shown and the screen stays open.
     */
    private void handleRegisterResult(String result) {
        progressDialog.hide();
        if (!TextUtils.isEmpty(result)) {
            try {
                // The error is read from data, then info_register, then error; a missing or empty
                // error counts as success. A missing data or info_register object makes the chain
                // throw, and the catch below handles it.
                String error = JSON.parseObject(result).getJSONObject(AppConstants.dataKey).getJSONObject("info_register").getString("error");
                if (TextUtils.isEmpty(error)) {
                    String token = JSON.parseObject(result).getJSONObject(AppConstants.dataKey).getJSONObject("info_register").getString("token");
                    // The user object is pulled out as a JSON string with fastjson and then
                    // deserialised into UserBean with Gson.
                    UserBean userBean = new Gson().fromJson(JSON.parseObject(result).getJSONObject(AppConstants.dataKey).getJSONObject("info_register").getString("user"), UserBean.class);
                    // The static user and token are set before the database write, so they are
                    // already in place even if the save step throws.
                    AppApplication.userBean = userBean;
                    AppConstants.token = token;
                    // All stored Token2Model rows are deleted before the new one is saved, so only
                    // this token is left in the table.
                    for (Token2Model oldToken : SQLite.select().from(Token2Model.class).queryList()) oldToken.delete();
                    Token2Model loginToken = new Token2Model();
                    loginToken.setToken(token);
                    loginToken.save();
                    // Finishing only on the success path keeps the user on this form after a
                    // server error.
                    finish();
                } else {
                    Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * The link and colour spans use fixed character offsets into login_agree_content: [7,13) for
     * the user agreement and [14,20) for the privacy policy, six characters each. The string needs
     * at least 20 characters, or setSpan throws. Changing the resource text means these offsets
     * must change with it.
     */
    public final void setupAgreementText() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(getResources().getString(R.string.login_agree_content));
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(RegisterActivity.this, WebViewActivity.class);
                intent.putExtra(WebViewActivity.URL_KEY, "http://www.sportsapp.example/app/policy_user.html");
                intent.putExtra(WebViewActivity.TITLE_KEY, getResources().getString(R.string.user_protocol));
                startActivity(intent);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(RegisterActivity.this, WebViewActivity.class);
                intent.putExtra(WebViewActivity.URL_KEY, "http://www.sportsapp.example/app/policy_app.html");
                intent.putExtra(WebViewActivity.TITLE_KEY, getResources().getString(R.string.privacy_protocol));
                startActivity(intent);
            }
        };
        builder.setSpan(clickableSpan1, 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(clickableSpan2, 14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mAgreeContentTv.setText(builder);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(getResources().getColor(R.color.color_d43d42));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.color_d43d42));
        builder.setSpan(colorSpan1, 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(colorSpan2, 14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets the ClickableSpans receive taps, and the transparent
        // highlight colour removes the background that would otherwise flash on the tapped range.
        mAgreeContentTv.setMovementMethod(LinkMovementMethod.getInstance());
        mAgreeContentTv.setHighlightColor(getResources().getColor(R.color.transparent));
        // This last setText shows the builder carrying both the click spans and the colour spans.
        mAgreeContentTv.setText(builder);
    }
}
