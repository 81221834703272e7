package unnamed;

import android.support.annotation.NonNull;

import java.util.concurrent.TimeUnit;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 定时器工具类
 */


public class CountdownTimer {

    /**
     * There is only one handle for all timers, so a new start overwrites it, and cancel() stops
     * only the latest timer. A timer that ends releases the handle only while it is still its own.
     */
    private static Disposable disposable;

    /**
     * 开始倒计时
     * @param millis 毫秒
     * @param tickListener 回调监听
     */
    public static void start( long millis,final TickListener tickListener){
        // The timer emits once after the delay and then completes. The value is delivered on the
        // main thread.
        Observable.timer(millis, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    private Disposable own;

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposable = d;
                        own = d;
                    }

                    @Override
                    public void onNext(@NonNull Object aLong) {
                        onTick((Long)aLong);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                        if (disposable == own) cancel();
                    }

                    @Override
                    public void onComplete() {
                        // Completion and error both release the handle and log the cancellation.
                        if (disposable == own) cancel();
                    }

                   public void onTick(@NonNull Long aLong) {
                        // A null listener means the tick is ignored.
                        if(tickListener!=null)
                        {
                            tickListener.doNext(aLong);
                        }
                    }
                });
    }

    public interface TickListener {
        void doNext(long aLong);
    }

    /**
     * 取消
     */
    public static void  cancel() {
        // A second call does nothing, because the handle is already disposed.
        if (disposable!= null && !disposable.isDisposed()) {
            disposable.dispose();
            DebugLog.logError("cancel","定时器取消");
        }
    }
}
