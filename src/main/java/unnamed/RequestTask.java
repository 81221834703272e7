/*
 * Sends one GraphQL body off the main thread and brings the reply back to it. The constructor
 * stores its inputs and queues runRequest on a shared pool. runRequest blocks on postGraphql and
 * then posts deliver to the main looper, where the callback runs.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.welroto.yiqiu.AppApplication;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One GraphQL request. The constructor starts it: the body is posted through
 * GraphqlClient.postGraphql on a worker thread, and the reply text is handed to the callback on
 * the main thread. postGraphql swallows every failure and answers "", so a failed request reaches
 * the callback as "" (its JSON parse then fails and is caught by the caller).
 */
public class RequestTask {

    /**
     * Requests run side by side, so a slow one does not hold up the others. The threads are
     * daemons: a pending request does not keep the process alive.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        // A cached pool starts a new thread whenever all its threads are busy and reuses idle
        // ones, so there is no limit on requests in flight.
        Thread thread = new Thread(runnable, "RequestTask");
        thread.setDaemon(true);
        return thread;
    });

    private final String graphqlBody;
    private final ResultCallback callback;
    private final Context context;

    /**
     * @param graphqlBody the JSON request body built by LiveQueries / MutationQueries
     * @param callback    gets the reply on the main thread; may be null
     * @param context     may be null (the application is used then); may be called from any thread
     */
    public RequestTask(String graphqlBody, ResultCallback callback, Context context) {
        this.graphqlBody = graphqlBody;
        this.callback = callback;
        // The fields are assigned before the task is queued, because runRequest reads them on
        // another thread as soon as it starts.
        this.context = context != null ? context : AppApplication.getInstance();
        executor.execute(this::runRequest);
    }

    private void runRequest() {
        String result = GraphqlClient.postGraphql(graphqlBody, context);
        // The reply is posted even when no callback is set; deliver then drops it.
        new Handler(Looper.getMainLooper()).post(() -> deliver(result));
    }

    private void deliver(String result) {
        if (callback != null) {
            callback.resultData(result);
        }
    }
}
