/*
 * Shows the user screen in a signed-in or signed-out state with a menu list, and routes taps on
 * menu rows and header views to other activities. onCreateView binds the views and wires up the
 * adapter. Each onResume calls refreshUserState, which picks the layout and menu from the login
 * flags and, when signed in, calls loadUserInfo. The response to that request reaches
 * parseUserInfo, which replaces AppApplication.userBean and refreshes the labels and menu. Shared
 * state lives in AppApplication statics such as userBean, message, weixin and admin_url, and the
 * bound views exist only between onCreateView and onDestroyView.
 */
package com.welroto.yiqiu.home;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.welroto.yiqiu.AppApplication;
import com.welroto.yiqiu.R;
import com.welroto.yiqiu.account.AccountDetails;
import com.welroto.yiqiu.bean.HomeContent;
import com.welroto.yiqiu.bean.UserBean;
import com.welroto.yiqiu.home.adapter.HomeContentAdapter;
import com.welroto.yiqiu.html.HtmlUrl;
import com.welroto.yiqiu.integral.IntegralTask;
import com.welroto.yiqiu.integral.SignIntegral;
import com.welroto.yiqiu.intelligence_.IntelligenceRecord;
import com.welroto.yiqiu.login.LoginVerification;
import com.welroto.yiqiu.recharge.Recharge;
import com.welroto.yiqiu.setting.SettingActivity;
import com.welroto.yiqiu.turntable.TurntableActivity;
import com.welroto.yiqiu.user.PersonCenter;

import java.util.Objects;

import org.json.JSONObject;

import unnamed.AppConstants;
import unnamed.DefaultDataProvider;
import unnamed.LiveQueries;
import unnamed.RequestTask;

public class UserFragment extends Fragment implements View.OnClickListener {
    @BindView(R.id.layout_state_unLogin)
    LinearLayout layoutStateUnLogin;
    @BindView(R.id.text_user_name)
    TextView textUserName;
    @BindView(R.id.text_user_score)
    TextView textUserScore;
    @BindView(R.id.image_user_photo)
    ImageView imageUserPhoto;
    @BindView(R.id.layout_state_login)
    LinearLayout layoutStateLogin;
    @BindView(R.id.img_user_edit)
    ImageView imageEdit;
    @BindView(R.id.text_user_gold)
    TextView textUserGold;
    @BindView(R.id.recharge)
    TextView recharge;
    @BindView(R.id.copy)
    TextView copy;
    @BindView(R.id.message)
    TextView message;
    /**
     * Returned by ButterKnife.bind; onDestroyView unbinds it, which nulls every bound view field.
     */
    Unbinder unbinder;
    private HomeContentAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user, null);
        // The @BindView fields are null until this call, so it must come before any use of them
        // below.
        unbinder = ButterKnife.bind(this, view);
        TextView btn2login = view.findViewById(R.id.user2login);
        RecyclerView recyclerView = view.findViewById(R.id.recycle_user);
        btn2login.setOnClickListener(this);
        imageEdit.setOnClickListener(this);
        imageUserPhoto.setOnClickListener(this);
        recharge.setOnClickListener(this);
        copy.setOnClickListener(this);
        // equals is called on AppApplication.message itself, so it must be non-null; when it is
        // empty the copy button is hidden.
        message.setText(AppApplication.message);
        if (AppApplication.message.equals("")){
          copy.setVisibility(View.GONE);
        }

        // The list stays empty until refreshUserState fills it on resume.
        adapter = new HomeContentAdapter(getContext(), this::handleContentClick);


        LinearLayoutManager ll = new LinearLayoutManager(getContext());
        ll.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(ll);
        recyclerView.setAdapter(adapter);
        return view;
    }

    /**
     * If both login flags are false, the user is sent to LoginVerification whatever was tapped.
     * Otherwise the item's content id picks one activity, and an id not listed does nothing. For
     * example, "1006" opens HtmlUrl with admin_url and a title passed as extras under AppConstants
     * keys.
     */
    private void handleContentClick(int position, Object data) {
        HomeContent content = (HomeContent) data;
        if (!AppApplication.getInstance().isLogin() && !AppApplication.getInstance().isQQLogin()) {
            Intent intent = new Intent(getContext(), LoginVerification.class);
            startActivity(intent);
            return;
        }
        switch (content.getContentId()) {
            case "1001":
                //  智能记录
                startActivity(new Intent(getContext(), IntelligenceRecord.class));
                break;

            case "1002":
                //  积分任务
                startActivity(new Intent(getContext(), IntegralTask.class));
                break;

            case "1003":
                //  签到积分
                startActivity(new Intent(getContext(), SignIntegral.class));
                break;

            case "1004":
                //  幸运转盘
                startActivity(new Intent(getContext(), TurntableActivity.class));
                break;

            case "1005":
                //  设置中心
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;

            case "1006":
                //  后台管理
                    Intent appintent = new Intent(getContext(), HtmlUrl.class);
                appintent.putExtra(AppConstants.urlKey, AppApplication.admin_url);
                appintent.putExtra(AppConstants.titleKey, "后台管理");
                    startActivity(appintent);


                break;

            case "1007":
                //  账户明细
                startActivity(new Intent(getContext(), AccountDetails.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the login or profile screens redraws the
        // header and menu.
        refreshUserState();
    }

    /**
     * Either login flag counts as signed in. A signed-in user sees nick_name in the header, or
     * user_name when nick_name is null or empty, plus score and balance from the cached bean (0
     * for a null balance); the method then sets menu 1 and requests fresh data. A signed-out user
     * gets menu 0 and a score of 0.
     */
    private void refreshUserState() {
        if (AppApplication.getInstance().isLogin() || AppApplication.getInstance().isQQLogin()) {
            layoutStateLogin.setVisibility(View.VISIBLE);
            layoutStateUnLogin.setVisibility(View.GONE);
            if (AppApplication.userBean.getNick_name() != null && AppApplication.userBean.getNick_name().length() > 0) {
                textUserName.setText(AppApplication.userBean.getNick_name());
            } else {
                textUserName.setText(AppApplication.userBean.getUser_name());
            }
            textUserScore.setText(Html.fromHtml("积分: <font color='#E36A1B'>" + AppApplication.userBean.getScore() + "</font>"));
            if (AppApplication.userBean.getBalance() != null) {
                textUserGold.setText(Html.fromHtml("金币: <font color='#E36A1B'>" + AppApplication.userBean.getBalance() + "</font>"));
            } else {
                textUserGold.setText(Html.fromHtml("金币: <font color='#E36A1B'>" + 0 + "</font>"));
            }

            adapter.setData(DefaultDataProvider.buildHomeMenu(1));
            loadUserInfo();
        } else {
            layoutStateLogin.setVisibility(View.GONE);
            layoutStateUnLogin.setVisibility(View.VISIBLE);
            adapter.setData(DefaultDataProvider.buildHomeMenu(0));
            textUserScore.setText(Html.fromHtml("积分: <font color='#E36A1B'>" + 0 + "</font>"));
        }
    }

    private void loadUserInfo() {
        // parseUserInfo is passed as the callback that receives the get-user response string.
        new RequestTask(LiveQueries.buildGetUser(), this::parseUserInfo, getContext());
    }

    /**
     * Expects a JSON object whose AppConstants.dataKey object holds an array named info_get_user;
     * element 0, read as a string, is parsed by Gson into the new userBean. A null result is
     * ignored. Any exception is printed and ends the update, but userBean is already replaced if
     * the failure comes after the Gson step, for example on a non-numeric role_type.
     */
    private void parseUserInfo(String result) {
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                AppApplication.userBean = new Gson().fromJson(jsonObject.getJSONObject(AppConstants.dataKey)
                        .getJSONArray("info_get_user").getString(0), UserBean.class);

                // Menu 2 needs role_type to be numeric and at least 1: "2" switches to menu 2, "0"
                // keeps menu 1, and null or the literal "null" skip the parse. Nothing here
                // returns to menu 1; the next refreshUserState does.
                if (AppApplication.userBean.getRole_type() != null && !"null".equals(AppApplication.userBean.getRole_type())
                        &&Integer.parseInt(AppApplication.userBean.getRole_type()) >= 1) {
                    adapter.setData(DefaultDataProvider.buildHomeMenu(2));

                }

                textUserScore.setText(Html.fromHtml("积分: <font color='#E36A1B'>" + AppApplication.userBean.getScore() + "</font>"));
                if (AppApplication.userBean.getBalance() != null) {
                    textUserGold.setText(Html.fromHtml("金币: <font color='#E36A1B'>" + AppApplication.userBean.getBalance() + "</font>"));
                } else {
                    textUserGold.setText(Html.fromHtml("金币: <font color='#E36A1B'>" + 0 + "</font>"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The login link opens LoginVerification, the edit icon and the photo both open PersonCenter,
     * and recharge opens Recharge. Copy places AppApplication.weixin on the clipboard and shows a
     * toast.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user2login:
                Intent intent = new Intent(getContext(), LoginVerification.class);

                startActivity(intent);
                break;
            case R.id.img_user_edit:
            case R.id.image_user_photo:
                //  个人中心
                startActivity(new Intent(getContext(), PersonCenter.class));
                break;

            case R.id.recharge:
                //充值
                startActivity(new Intent(getContext(), Recharge.class));
                break;

            // requireNonNull throws when getActivity() is null, that is, when the fragment is not
            // attached to an activity.
            case R.id.copy:
                //复制微信

                ClipboardManager cmb = (ClipboardManager) Objects.requireNonNull(getActivity()).getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(AppApplication.weixin);
                Toast.makeText(getActivity(), "复制成功", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields stay null until the next onCreateView.
        unbinder.unbind();
    }
}
