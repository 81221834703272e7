/*
 * Lets the user enter a phone number and asks the server whether that number should go on to code
 * login or to password login. A click on the quick-login view checks the length and sends a
 * check-mobile request through RequestTask. onCheckMobileResult then reads the reply and starts
 * LoginVerification or LoginByPhoneAndPwd, passing the typed number under AppConstants.phoneNoKey.
 * The phone field is read again when the reply arrives, so an edit made while the request is
 * pending changes the number that is passed on.
 */
package com.welroto.yiqiu.login;

import android.content.Intent;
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
import com.welroto.yiqiu.BaseActivity;
import com.welroto.yiqiu.R;
import com.welroto.yiqiu.bean.ResultStateBean;

import org.json.JSONObject;

import unnamed.MutationQueries;
import unnamed.RequestTask;
import unnamed.AppConstants;

//登录


/**
 * 1.判断手机号长度是否为11到15位
 * 2.执行onCheckMobileResult()
 * 3.1跳转：验证码登录界面
 * 3.2跳转：密码登录界面
 */
public class Login extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate and null before that call.
     */
    @BindView(R.id.edit_phoneNo)
    EditText editTextPhone;
    @BindView(R.id.title_text)
    TextView titleText;

    //onCreate
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);
        // Must follow setContentView, because binding looks the views up in the layout just set,
        // and titleText is used right after.
        ButterKnife.bind(this);
        titleText.setText(getString(R.string.login));
    }

    //点击监听器
    @OnClick({R.id.top_return_gray, R.id.text_quick_login})//点击监听
    public void onViewClicked(View v) {
        switch (v.getId()) {
            //登录
            case R.id.text_quick_login:
                //判断手机号长度是否为11到15位
                if (editTextPhone.getText().length() < 11 || editTextPhone.getText().length() > 15) {
                    Toast.makeText(this, "手机号码不正确", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The reply is handed to onCheckMobileResult as a JSON string; that method does
                // nothing when it is null.
                new RequestTask(MutationQueries.buildCheckMobile(editTextPhone.getText().toString()), //new 请求
                        this::onCheckMobileResult, this);
                break;
            //退出
            case R.id.top_return_gray:
                this.finish();
                break;
            default:
                break;
        }
    }

    /**
     * 1.检查手机号
     * 2.跳转
     *
     * @param json
     */
    private void onCheckMobileResult(String json) {
        // A null reply leaves the screen unchanged and shows no message.
        if (null != json) {
            try {
                JSONObject jObj = new JSONObject(json);
                // The result must sit under dataKey and then "info_check_mobile". A missing key throws
                // JSONException, which is caught below.
                jObj = jObj.getJSONObject(AppConstants.dataKey);

                Gson gson = new Gson();//解析json
                ResultStateBean bean = gson.fromJson(jObj.getJSONObject("info_check_mobile").toString(), ResultStateBean.class);
                // Any error text wins over success; only an empty error lets the success value
                // choose the next screen.
                if (bean.getError().length() > 0) {
                    Toast.makeText(this, bean.getError(), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    //1跳转验证码登录
                    if ("1".equals(bean.getSuccess())) {
                        Intent intent = new Intent(this, LoginVerification.class);
                        intent.putExtra(AppConstants.phoneNoKey, editTextPhone.getText().toString());
                        startActivity(intent);

                    } else {//否则跳转密码登录

                        Intent intent = new Intent(this, LoginByPhoneAndPwd.class);
                        intent.putExtra(AppConstants.phoneNoKey, editTextPhone.getText().toString());
                        startActivity(intent);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
