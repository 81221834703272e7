/*
 * Code login screen that also starts QQ and WeChat sign-in. A click on text_code sends a
 * verification code for the number in editMobile and locks that button during a 60-second
 * countdown. A click on loginAtDirect sends the number together with the code, and onLoginResult
 * saves the returned user and token before opening MainActivity, while go2setPwd hands the typed
 * code to LoginSetPwd. QQ sign-in goes from loginWithQq to QqAuthListener, which receives the SDK
 * result through onActivityResult, fetches the QQ profile, saves it through saveQqUserInfo and
 * opens MainActivity.
 */
package com.welroto.yiqiu.login;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welroto.yiqiu.AppApplication;
import com.welroto.yiqiu.BaseActivity;
import com.welroto.yiqiu.MainActivity;
import com.welroto.yiqiu.R;
import com.welroto.yiqiu.bean.QqLoginBean;
import com.welroto.yiqiu.bean.ResultStateBean;
import com.welroto.yiqiu.bean.UserBean;
import com.welroto.yiqiu.widget.DragImageView;

import org.json.JSONException;
import org.json.JSONObject;

import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import unnamed.RequestTask;
import unnamed.UserAgents;
import unnamed.DeviceInfo;
import unnamed.CountdownTimer;
import unnamed.DebugLog;
import unnamed.AppConstants;
import unnamed.Token2Model;
import unnamed.UserInfoQqModel;
import unnamed.MutationQueries;
import unnamed.LiveQueries;

//验证码登录


/**
 * 1.登录成功，保存token
 * 2.登录无返回时获取session
 * 3.点击获取验证码后倒计时，恢复textCode状态
 */
@Route(path = "/com/loginActivity")
public class LoginVerification extends BaseActivity {
	@BindView(R.id.edit_phoneNo1)
	EditText editCode;
	@BindView(R.id.edit_mobile)
	EditText editMobile;
	@BindView(R.id.title_text)
	TextView titleText;

	@BindView(R.id.text_code)
	TextView textCode;
	/**
	 * Static, so the WeChat API object made by the latest loginWithWechat outlives this activity
	 * instance; every WeChat click replaces it.
	 */
	private static IWXAPI wxApi;

	private QqLoginBean qqLoginBean;//qq
	private UserInfo qqUserInfoRequest;//个人信息
	private Tencent qqAuthHelper;//qq授权信息
	/**
	 * Set only by loginWithQq, and onActivityResult passes it to the QQ SDK, so it stays null
	 * until the first QQ click.
	 */
	private QqAuthListener qqAuthListener;
	DragImageView dragImageView;
	/**
	 * Created on first use by runUIDelayed.
	 */
	private Handler mainHandler;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		//默认隐藏软键盘
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_verification);
		ButterKnife.bind(this);
		titleText.setText(getString(R.string.login));
		// getStringExtra gives null when no number was passed, and setText(null) leaves the field
		// empty.
		editMobile.setText(getIntent().getStringExtra(AppConstants.phoneNoKey));
		//qq授权
		qqAuthHelper = Tencent.createInstance("YOUR_QQ_APP_ID", this);

	}

	@OnClick({R.id.top_return_gray, R.id.image_clear, R.id.text_code, R.id.go2setPwd,
			R.id.loginAtDirect, R.id.qq_login, R.id.wx_login})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			//退出
			case R.id.top_return_gray:
				this.finish();
				break;
			//清空手机号
			case R.id.image_clear:
				editMobile.setText("");
				break;
			//获取验证码
			case R.id.text_code:
				// Here 10 characters are enough, while Login requires 11; a 9-character entry gets
				// the toast and nothing is sent.
				if (editMobile.getText().length() < 10) {
					Toast.makeText(this, "请输入正确的手机号码.", Toast.LENGTH_SHORT).show();
					return;
				}
				hideKeyboard();
				//倒计时
				textCode.setEnabled(false);
				// textCode stays disabled until onCodeTimeout re-enables it, or until
				// onSendCodeResult does so for a refused send.
				CountdownTimer.start(1000l * 60l, this::onCodeTimeout);
				// The 60 000 ms countdown (1000 × 60) starts before the request is sent, so it
				// runs even if sending fails. onCodeTimeout enables textCode again and restores its label.
				new RequestTask(MutationQueries.buildSendMobileCode(editMobile.getText().toString(), 7),//获取验证码
						this::onSendCodeResult, this);
				break;

			//不需要密码登录
			case R.id.loginAtDirect:
//				判断手机号码
				if (editMobile.getText().length() < 10) {
					Toast.makeText(this, "请输入正确的手机号码.", Toast.LENGTH_SHORT).show();
					return;
				}
//				判断验证码
				if (editCode.getText().length() < 2) {
					// Reached when the code has fewer than 2 characters, such as a single digit; a
					// code of 2 or more characters goes on to the request.
					Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
					return;
				}
				// The dialog is shown before the request, and onLoginResult hides it first thing,
				// whatever the reply is.
				progressDialog.show();
				progressDialog.setMessage("登录中...");
				// Two arguments are passed as empty strings, followed by the code, the device id
				// and the user agent; the reply goes to onLoginResult.
				new RequestTask(MutationQueries.buildLogin(editMobile.getText().toString(), "", "",
						editCode.getText().toString(), DeviceInfo.getDeviceId(), UserAgents.getUserAgent()), this::onLoginResult, this);
				break;
			//去设置密码
			case R.id.go2setPwd:
//				判断验证码
				if (editCode.getText().length() < 2) {
					Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
					return;
				}
				// Only the code length is checked on this path; the phone number is not put into
				// the intent for LoginSetPwd.
				Intent intent = new Intent(LoginVerification.this, LoginSetPwd.class);
				intent.putExtra(AppConstants.codeKey, editCode.getText().toString());
				startActivity(intent);
				break;

			//qq登录
			case R.id.qq_login:
				loginWithQq();
				break;
			//微信登录
			case R.id.wx_login:
				loginWithWechat();
				break;

			default:
				break;
		}

	}

	/**
	 * 登录结果
	 */
	private void onLoginResult(String json) {
		// Hidden before any check, so every reply, null or not, closes the dialog.
		progressDialog.hide();
		if (null != json) {
			try {
				JSONObject jobject = new JSONObject(json);
				JSONObject jData = jobject.getJSONObject(AppConstants.dataKey);
				Gson gson = new Gson();
				ResultStateBean bean = gson.fromJson(jData.getString("info_login"),
						ResultStateBean.class);
				// A missing success field is read as a wrong code; a present one leads on to the
				// error check below.
				if (bean.getSuccess() == null) {
					Toast.makeText(this, "验证码错误，请输入正确的验证码", Toast.LENGTH_SHORT).show();
				} else {
					// A null error and an empty error both count as no error here.
					if (bean.getError() == null || bean.getError().length() == 0) {//无错误
						// The JSON is parsed again from the start to read info_login.user as a
						// UserBean. A reply without user throws here and is caught below, before
						// the token is stored.
						AppApplication.userBean = gson.fromJson(new JSONObject(json).getJSONObject(AppConstants.dataKey)
								.getJSONObject("info_login").getString("user"), UserBean.class);

						// The token is kept both in AppConstants.token and in the saved Token2Model.
						AppConstants.token = bean.getToken();
						//存入数据库
						for (Token2Model oldToken : SQLite.select().from(Token2Model.class).queryList()) oldToken.delete();
						// Every earlier Token2Model row has just been deleted, so after save the
						// table holds only this token.
						Token2Model tokenModel = new Token2Model();
						tokenModel.setToken(bean.getToken());
						tokenModel.save();

						Intent intent = new Intent(LoginVerification.this, MainActivity.class);
						intent.putExtra(AppConstants.positionKey, 3);
						startActivity(intent);
						// finish() keeps Back from returning to the code screen after a successful
						// login.
						finish();
					} else {
						Toast.makeText(this, bean.getError(), Toast.LENGTH_SHORT).show();
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// A null reply triggers a session request whose answer goes to onIgnoredResult and is
			// dropped.
			new RequestTask(LiveQueries.buildGetSession(), LoginVerification::onIgnoredResult, this);//new 获取session
		}

	}

	private static void onIgnoredResult(String json) {
	}

	/**
	 * 倒计时结束的样式
	 */
	private void onCodeTimeout(long millisUntilFinished) {
		// Unlocks the button and puts back the get-code label that onSendCodeResult may have
		// replaced.
		textCode.setEnabled(true);
		textCode.setText(getString(R.string.getCode));
	}

	/**
	 * 验证码已发送完成
	 *
	 * @param json
	 */
	private void onSendCodeResult(String json) {
		if (null != json) {
			try {
				JSONObject jObj = new JSONObject(json);
				jObj = jObj.getJSONObject(AppConstants.dataKey);

				Gson gson = new Gson();
				ResultStateBean bean = gson.fromJson(jObj.getString("info_send_mobile_code"),
						ResultStateBean.class);
				// An empty error with a success value other than "1" changes nothing, so the
				// button stays locked until the countdown ends.
				if (bean.getError().length() == 0) {
					if ("1".equals(bean.getSuccess())) {
						Toast.makeText(this, "验证码已发送。", Toast.LENGTH_SHORT).show();
						textCode.setText("验证码已发送");
					}
				} else {
					// Refused (e.g. a mistyped number): the corrected one can be sent at once.
					textCode.setEnabled(true);
					Toast.makeText(this, bean.getError(), Toast.LENGTH_SHORT).show();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 收起键盘
	 */
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Without a focused view there is no window token to pass, so the keyboard is left as it
		// is.
		if (getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
	}

	//微信登录
	private void loginWithWechat() {
		// A new API object is created and registered on every WeChat click.
		wxApi = WXAPIFactory.createWXAPI(LoginVerification.this, "YOUR_WECHAT_APP_ID", true);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		// If WeChat is not installed only a toast appears; otherwise an authorization request with
		// scope snsapi_userinfo is sent.
		if (!(wxApi != null && wxApi.isWXAppInstalled())) {
			//未安装微信
			Toast.makeText(LoginVerification.this, "用户未安装微信", Toast.LENGTH_SHORT).show();
		} else {
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "wechat_sdk_demo";
			wxApi.sendReq(req);
		}
	}

	//qq登录
	private void loginWithQq() {
		//授权  登陆的代码
		qqAuthListener = new QqAuthListener();
		// The listener is stored in the field first, because onActivityResult must hand that same
		// object to the SDK.
		qqAuthHelper.login(LoginVerification.this, "all", qqAuthListener);
	}

	//授权的回调方法
	class QqAuthListener implements IUiListener {

		private QqAuthListener() {
		}

		@Override
		public void onComplete(Object o) {
			Toast.makeText(LoginVerification.this, "授权成功", Toast.LENGTH_SHORT).show();

			DebugLog.logError("LoginVerification", "授权成功");
			// The SDK passes a JSONObject here; a missing openid, access_token or expires_in
			// throws JSONException, and then the profile is not requested.
			JSONObject jsonObject = (JSONObject) o;
			try {
				String openid = jsonObject.getString("openid");
				String access_token = jsonObject.getString("access_token");
				String expires_in = jsonObject.getString("expires_in");
				//把信息保存
				qqAuthHelper.setOpenId(openid);
				qqAuthHelper.setAccessToken(access_token, expires_in);

				QQToken qqToken = qqAuthHelper.getQQToken();
				//请求个人信息QQ
				qqUserInfoRequest = new UserInfo(getApplicationContext(),
						qqToken);//全局上下文
				qqUserInfoRequest.getUserInfo(new IUiListener() {
					@Override
					public void onComplete(Object o) {
						DebugLog.logError("LoginVerification", "登录成功:" + o.toString());
						Gson gson = new Gson();
						// The profile JSON becomes qqLoginBean, which saveQqUserInfo reads, so it
						// must be set before that call.
						qqLoginBean = gson.fromJson(o.toString(), QqLoginBean.class);
						DebugLog.logError("LoginVerification", qqLoginBean.getNickname() + "--" + qqLoginBean.getFigureurl_qq_1());
						saveQqUserInfo();
						AppApplication.getInstance().getQQLoginInfo();//获取qq登录信息
						// Unlike code login, this path does not call finish(), so Back returns to
						// this screen.
						Intent intent = new Intent(LoginVerification.this, MainActivity.class);
						intent.putExtra(AppConstants.positionKey, 3);
						startActivity(intent);

					}

					@Override
					public void onError(UiError authError) {
						// Profile errors and cancels are only logged; the user sees just the
						// earlier authorization toast.
						DebugLog.logError("LoginVerification", "登录失败");
					}

					@Override
					public void onCancel() {
						DebugLog.logError("LoginVerification", "登录取消");
					}
				});
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onError(UiError authError) {
			Toast.makeText(LoginVerification.this, "授权失败", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel() {
			Toast.makeText(LoginVerification.this, "授权取消", Toast.LENGTH_SHORT).show();
		}
	}

	//数据保存到本地数据库
	UserInfoQqModel userInfo = new UserInfoQqModel();

	/**
	 * The same userInfo instance is filled and saved on every call, after the rows of an earlier
	 * QQ account are removed.
	 */
	private void saveQqUserInfo() {
		for (UserInfoQqModel oldInfo : SQLite.select().from(UserInfoQqModel.class).queryList()) oldInfo.delete();
		userInfo.setNickName(qqLoginBean.getNickname());
		userInfo.setImageUrl(qqLoginBean.getFigureurl_qq_1());
		userInfo.save();
	}

	//QQ登录授权回调，11101为QQ登录请求码
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the QQ login request code is forwarded to the SDK, while super still runs for every
		// request.
		if (requestCode == Constants.REQUEST_LOGIN) {
			Tencent.onActivityResultData(requestCode, resultCode, data, qqAuthListener);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Decodes three drawables and passes them, together with 0.377f, to the drag view, then makes
	 * it visible; the view must exist in the current layout, or setUp throws.
	 */
	public void initView() {
		dragImageView = findViewById(R.id.dragView);
		dragImageView.setUp(BitmapFactory.decodeResource(getResources(), R.drawable.drag_cover),
				BitmapFactory.decodeResource(getResources(), R.drawable.drag_block),
				BitmapFactory.decodeResource(getResources(), R.drawable.drag_cover_c), 0.377f);
		dragImageView.setVisibility(View.VISIBLE);

	}

	public void runUIDelayed(Runnable r, int delayMillis) {
		// The handler is created on first use and then reused; because it is built on the main
		// looper, r runs on the UI thread after delayMillis.
		if (null == mainHandler) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		mainHandler.postDelayed(r, delayMillis);
	}

}
