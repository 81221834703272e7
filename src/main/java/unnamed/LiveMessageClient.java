/*
 * Keeps a live WebSocket subscription open and turns pushed messages into saved notification
 * models. connect() builds a request with the first saved cookie and the graphql-ws subprotocol,
 * opens the socket, and onOpen sends connection_init. A Handler-driven heartbeat then sends the
 * subscription start message every 15 seconds over the socket that onOpen stored. Incoming text
 * frames are parsed into message models, shown as notifications when due, and saved with a pushed
 * flag. A close reconnects at once, a failure reconnects after 15 seconds, and every connect()
 * queues another heartbeat run.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import okhttp3.Cookie;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

public class LiveMessageClient {

    /**
     * Set only in onOpen and never cleared, so it is null until the first open; the heartbeat and
     * onFailure check for null before using it.
     */
    private WebSocket socket;
    /**
     * Starts at 0, so the first heartbeat run always passes the 15-second check and sends.
     */
    private long lastPushTime = 0;
    /**
     * Created with no Looper argument, so it posts to the thread that constructs this client, and
     * that thread must have a Looper.
     */
    private Handler handler = new Handler();
    // Re-sends the subscription start message every 15 seconds
    private Runnable heartbeatTask = new Runnable() {
        @Override
        public void run() {
            // The elapsed-time gate allows at most one send per 15 s even when connect() has
            // queued the task more than once. Example: runs at 15.0 s and 15.2 s after the last
            // send; the first sends and resets the time, and the second sees 0.2 s and skips.
            if (System.currentTimeMillis() - lastPushTime >= 15000) {
                String json = buildStartPayload();
                DebugLog.logError("message", json);
                if (socket != null) {
                    socket.send(json);
                }
                // Updated even when socket is still null, so a skipped send also waits a full
                // period.
                lastPushTime = System.currentTimeMillis();
            }
            // Reposts unconditionally, so the chain never stops on its own.
            handler.postDelayed(this, 15000);
        }
    };

    private Context context;

    /**
     * Connects at once; no separate start call is needed.
     */
    public LiveMessageClient(Context context) {
        this.context = context;
        connect();
    }

    private void connect() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();

        SharedPrefsCookiePersistor sharedPrefsCookiePersistor = new SharedPrefsCookiePersistor(context);
        // Only the first stored cookie is sent, as name=value; with none stored the header value
        // is the empty string.
        List<Cookie> cookies = sharedPrefsCookiePersistor.loadAll();
        String cookie = "";
        if (cookies.size() > 0) {
            cookie = cookies.get(0).name() + "=" + cookies.get(0).value();
        }

        final Request request = new Request.Builder()
                .header("Cookie", cookie)
                .header("Sec-WebSocket-Protocol", "graphql-ws")
                .url(ApiUrls.getSocketUrl())
                .build();

        // Queued on every call, including the reconnects from onClosed and onFailure.
        handler.postDelayed(heartbeatTask, 15000);

        WebSocketListener listener = new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                socket = webSocket;
                try {
                    JSONObject jsonObject = new JSONObject();
                    // The payload is put as the string "{}", not as a JSON object.
                    jsonObject.put("payload", "{}");
                    jsonObject.put("type", "connection_init");
                    socket.send(jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                super.onMessage(webSocket, text);
                DebugLog.logDebug("WebSocketListener-onMessage", "" + text);
                // One try covers the whole frame, so an exception on any item skips the remaining
                // items of that array.
                try {
                    JSONObject jsonObject = new JSONObject(text);
                    if (!jsonObject.has("payload")) return;
                    // getString yields "null" for a JSON null payload, so frames with a missing or
                    // null payload are dropped.
                    if ("null".equals(jsonObject.getString("payload"))) return;
                    JSONObject payload = jsonObject.getJSONObject("payload");
                    // Only payloads holding the data key are processed; if the array under it is
                    // not named live_notify_message, getJSONArray throws and the frame is ignored.
                    if (payload.has(AppConstants.dataKey)) {
                        JSONArray jsonArray = payload.getJSONObject(AppConstants.dataKey).getJSONArray("live_notify_message");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json = jsonArray.getJSONObject(i);
                            Message2Model model = NotificationHelper.parseMessage(json);
                            // Messages of this type wait for their publish time: if now is at or
                            // past it, a notification is built from the model and the model is
                            // saved as pushed; otherwise it is saved unpushed with nothing shown.
                            // Example: publish 10:00 and now 09:59 gives setPush(false) and no
                            // notification.
                            if ("定时推送".equals(json.getString("message_type"))) {
                                long publishTime = DateUtils.parseMillis(model.getPublishTime());
                                if (System.currentTimeMillis() >= publishTime) {
                                    model.setPush(true);
                                    NotificationHelper.showNotification(context, messageToJson(model));
                                } else {
                                    model.setPush(false);
                                }
                                model.save();
                            } else {
                                // Every other type is shown at once from the raw item, not from
                                // the model, then saved as pushed.
                                NotificationHelper.showNotification(context, json);
                                model.setPush(true);
                                model.save();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                super.onMessage(webSocket, bytes);
                DebugLog.logError("WebSocketListener", "onMessageBytes");
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);
                DebugLog.logError("WebSocketListener", "reason" + reason);
                // Reconnects immediately with a fresh client, which also queues another heartbeat
                // run.
                connect();
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                super.onFailure(webSocket, t, response);
                // socket may still hold one from an earlier connection, since it is never cleared.
                if (socket != null) {
                    socket.close(1000, "连接异常关闭连接。");
                }
                // Also when the first connection never opened. After the heartbeat period, so a server
                // that stays down is not retried in a tight loop.
                handler.postDelayed(() -> connect(), 15000);
                DebugLog.logError("WebSocketListener", "onFailure: " + response + " - " + t.getMessage());
            }
        };
        // Opening is asynchronous; results arrive only through the listener callbacks.
        okHttpClient.newWebSocket(request, listener);
        // Each connect() builds its own OkHttpClient, so shutting down this client's dispatcher
        // executor does not affect later reconnects.
        okHttpClient.dispatcher().executorService().shutdown();
    }

    /**
     * Builds the start message with the query from SubscriptionQueries and a fixed id of 1;
     * returns the empty string if building throws.
     */
    private String buildStartPayload() {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject payload = SubscriptionQueries.buildLiveNotifySubscription();
            jsonObject.put("payload", payload);
            jsonObject.put("type", "start");
            jsonObject.put("id", 1);
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Rebuilds the notification JSON from the model's message fields and app version; returns null
     * if any put throws.
     */
    private JSONObject messageToJson(Message2Model model) {
        try {
            JSONObject json = new JSONObject();
            json.put("message_id", model.getMessageId());
            json.put("message_type", model.getMessageType());
            json.put("message_title", model.getMessageTitle());
            json.put("message_subtitle", model.getMessageSubtitle());
            json.put("message_status", model.getMessageStatus());
            json.put("publish_time", model.getPublishTime());
            json.put("message_body", model.getMessageBody());
            json.put("message_target_type", model.getMessageTargetType());
            json.put("message_target_url", model.getMessageTargetUrl());
            json.put("app_version", model.getAppVersion());
            return json;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
