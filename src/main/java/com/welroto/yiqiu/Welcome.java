/*
 * Splash screen that starts Baidu statistics, records the install channel and plays the welcome
 * animation. After two seconds it opens MainActivity, passing along the dataKey extra it was
 * started with.
 */
package com.welroto.yiqiu;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.concurrent.TimeUnit;

import com.meituan.android.walle.WalleChannelReader;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.Observer;
import com.baidu.mobstat.StatService;
import unnamed.AppConstants;

public class Welcome extends BaseActivity {
    @BindView(R.id.welcome_img)
    ImageView welcomeImg;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);
        StatService.start(this);
        // The channel is read from the APK by Walle, falling back to the channel string resource.
        // It is stored in the shared AppConstants.channel before being reported to the statistics
        // service.
        AppConstants.channel = WalleChannelReader.getChannel(getApplicationContext(), getString(R.string.channel));
        StatService.setAppChannel(this, AppConstants.channel, true);

        // Emits a single 0L after 2000 ms, delivered on the main thread so that jumpToMain can
        // start an activity.
        Observable.timer(2000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        onTick((Long) o);
                    }

                    public void onTick(Long aLong) {
                        jumpToMain();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_welcome);
        // Keeps the image at the animation's last frame instead of snapping back to its start.
        animation.setFillAfter(true);
        welcomeImg.startAnimation(animation);


    }


    @OnClick(R.id.welcome_img)
    public void onViewClicked() {
    }

    /**
     * Only the dataKey string is copied into the new intent, so any other extras are dropped.
     * finish removes the splash from the back stack.
     */
    private void jumpToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        if (getIntent().getExtras() != null) {
            Bundle b = new Bundle();
            b.putString(AppConstants.dataKey, getIntent().getExtras().getString(AppConstants.dataKey));
            intent.putExtras(b);
        }
        startActivity(intent);
        finish();
    }
}
