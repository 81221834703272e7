/*
 * Checks that two CountdownTimer countdowns started a second apart each fire on time. The
 * computation scheduler is swapped for a TestScheduler, so virtual time moves only when the test
 * advances it. The main looper is idled before each check so that any ticks posted there have run.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CountdownTimerTest {

    @After
    public void resetRx() {
        // Removes the computation-scheduler handler so the TestScheduler does not carry over into
        // later tests.
        RxJavaPlugins.reset();
    }

    /** Two rows' 3.5 s highlight timers that overlap (the score lists): each one ticks. */
    @Test
    public void overlappingTimersBothTick() {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        List<String> ticks = new ArrayList<>();
        CountdownTimer.start(3500, t -> ticks.add("first"));
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        CountdownTimer.start(3500, t -> ticks.add("second"));
        // At 4 s the first timer, due at 3.5 s, has fired, but the second, started at 1 s, is not
        // due until 4.5 s. The next second passes that point.
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("first"), ticks);
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("first", "second"), ticks);
    }
}
