/*
 * Password-setting screen that shows an HTML-styled note and, once at least six characters are
 * typed, opens MainActivity with 3 under AppConstants.positionKey and then closes itself. The
 * views are bound by ButterKnife in onCreate.
 */
package com.welroto.yiqiu.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welroto.yiqiu.BaseActivity;
import com.welroto.yiqiu.MainActivity;
import com.welroto.yiqiu.R;

import unnamed.AppConstants;

//设置密码
public class LoginSetPwd extends BaseActivity {

	@BindView(R.id.edit_set_phoneNo2)
	EditText editSetPwd;
	@BindView(R.id.title_text)
	TextView titleText;
	@BindView(R.id.text_nick_explain)
	TextView textNickExplain;


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_pwd);
		ButterKnife.bind(this);
			titleText.setText(getString(R.string.login));
		// Html.fromHtml turns the font tag into a colored span covering only the quoted part of
		// the note.
		textNickExplain.setText(Html.fromHtml("当前给定<font color='#253653'>“随机昵称”</font>，如有需要，请自行修改"));
	}

	@OnClick({R.id.top_return_gray, R.id.image_showOrHidePwd2, R.id.textRegLogin})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.top_return_gray:
				this.finish();
				break;
			case R.id.image_showOrHidePwd2://不显示密码
				break;
			case R.id.textRegLogin:
				// Only the length is checked: a 5-character entry gets the toast and stays on this
				// screen, while 6 or more characters continue to MainActivity.
				if (editSetPwd.getText().length() < 6) {
					Toast.makeText(this, "至少6位密码", Toast.LENGTH_SHORT).show();
					return;
				} else {
					Intent intent = new Intent(this, MainActivity.class);
					intent.putExtra(AppConstants.positionKey, 3);
					startActivity(intent);
					finish();
				}
				break;
			default:
				break;
		}
	}
}
