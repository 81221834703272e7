package unnamed;

import android.content.Context;
import android.os.Handler;

import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveMessageClient {

    private SocketConnection socket;
    private long lastPushTime = 0;
    private Handler handler = new Handler();
    // Re-sends the subscription start message every 15 seconds
    private Runnable heartbeatTask = new Runnable() {
        @Override
        public void run() {
            if (System.currentTimeMillis() - lastPushTime >= 15000) {
                String json = buildStartPayload();
                DebugLog.logError("message", json);
                if (socket != null) {
                    socket.send(json);
                }
                lastPushTime = System.currentTimeMillis();
            }
            handler.postDelayed(this, 15000);
        }
    };

    private Context context;

    public LiveMessageClient(Context context) {
        this.context = context;
        connect();
    }

    private void connect() {
        SocketClient okHttpClient = new SocketClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();

        SharedPrefsCookiePersistor sharedPrefsCookiePersistor = new SharedPrefsCookiePersistor(context);
        List<StoredCookie> cookies = sharedPrefsCookiePersistor.loadAll();
        String cookie = "";
        if (cookies.size() > 0) {
            cookie = cookies.get(0).name() + "=" + cookies.get(0).value();
        }

        final SocketRequest request = new SocketRequest.Builder()
                .header("Cookie", cookie)
                .header("Sec-WebSocket-Protocol", "graphql-ws")
                .url("ws://203.0.113.10/subscriptions")
                .build();

        handler.postDelayed(heartbeatTask, 15000);

        SocketListener listener = new SocketListener() {
            @Override
            public void onOpen(SocketConnection webSocket, SocketResponse response) {
                super.onOpen(webSocket, response);
                socket = webSocket;
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("payload", "{}");
                    jsonObject.put("type", "connection_init");
                    socket.send(jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMessage(SocketConnection webSocket, String text) {
                super.onMessage(webSocket, text);
                DebugLog.logDebug("WebSocketListener-onMessage", "" + text);
                try {
                    JSONObject jsonObject = new JSONObject(text);
                    if (!jsonObject.has("payload")) return;
                    if ("null".equals(jsonObject.getString("payload"))) return;
                    JSONObject payload = jsonObject.getJSONObject("payload");
                    if (payload.has(AppConstants.dataKey)) {
                        JSONArray jsonArray = payload.getJSONObject(AppConstants.dataKey).getJSONArray("live_notify_message");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json = jsonArray.getJSONObject(i);
                            Message2Model model = NotificationHelper.parseMessage(json);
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
            public void onBytesMessage(SocketConnection webSocket, ByteData bytes) {
                super.onBytesMessage(webSocket, bytes);
                DebugLog.logError("WebSocketListener", "onMessageBytes");
            }

            @Override
            public void onClosed(SocketConnection webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);
                DebugLog.logError("WebSocketListener", "reason" + reason);
                connect();
            }

            @Override
            public void onFailure(SocketConnection webSocket, Throwable t, SocketResponse response) {
                super.onFailure(webSocket, t, response);
                if (socket != null) {
                    socket.close(1000, "连接异常关闭连接。");
                    connect();
                }
                DebugLog.logError("WebSocketListener", "onFailure: " + response + " - " + t.getMessage());
            }
        };
        okHttpClient.newSocket(request, listener);
        okHttpClient.dispatcher().executorService().shutdown();
    }

    private String buildStartPayload() {
        try {
            JSONObject jsonObject = new JSONObject();
            String payload = SubscriptionQueries.buildLiveNotifySubscription();
            jsonObject.put("payload", payload);
            jsonObject.put("type", "start");
            jsonObject.put("id", 1);
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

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
