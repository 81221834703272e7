/*
 * Password login screen: it shows the phone number passed in its starting intent and, on the login
 * click, opens MainActivity with 3 under AppConstants.positionKey and closes itself. ButterKnife
 * binds the views in onCreate, and fillPhoneNumber reads the extras only after that.
 */
package com.welroto.yiqiu.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welroto.yiqiu.BaseActivity;
import com.welroto.yiqiu.MainActivity;
import com.welroto.yiqiu.R;

import unnamed.AppConstants;

/**
 * 密码登录界面
 */
public class LoginByPhoneAndPwd extends BaseActivity {

    @BindView(R.id.edit_phoneNo2)
    EditText editPwd;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.login_text_phoneNo)
    TextView loginTextPhoneNo;


    //点击
    @OnClick({R.id.top_return_gray, R.id.image_showOrHidePwd, R.id.isRememberPwdOrNot, R.id.text_is_forgot_pwd,
            R.id.textLogin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_return_gray://返回
                this.finish();
                break;
            case R.id.image_showOrHidePwd://不显示密码
                break;
            case R.id.isRememberPwdOrNot://记住密码
                break;
            case R.id.text_is_forgot_pwd://忘记密码?
                break;
            case R.id.textLogin:
                //登录
                Intent intent = new Intent(this, MainActivity.class);
                // Calling finish() after startActivity keeps Back from returning to this screen
                // once MainActivity is open.
                intent.putExtra(AppConstants.positionKey, 3);

                startActivity(intent);
                finish();
                break;
            default:
                break;
        }

    }

    //onCreate
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_by_pwd);
        ButterKnife.bind(this);
        // Must run after ButterKnife.bind, since it writes to loginTextPhoneNo, which is null
        // until then.
        fillPhoneNumber();
        titleText.setText(getString(R.string.login));
    }

    private void fillPhoneNumber() {
        // Without extras the label keeps its layout text; with extras but no phone key, the
        // default argument sets it to an empty string.
        if (null != getIntent().getExtras()) {
            loginTextPhoneNo.setText(getIntent().getExtras().getString(AppConstants.phoneNoKey, ""));
        }
    }
}
