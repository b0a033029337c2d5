// Stand-in for the app maker's MQTT helper library (not served): Paho 1.2.5 does the MQTT work; broker = JVM property "mqtt.broker.url" (e.g. tcp://127.0.0.1:18830) when set, else tcp://host:port given in setCustomConnectParameters, and never that fixed host under Robolectric.
package com.geocompass.mqtt;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * bindMqttService() 异步连接（不自动重连，断开时回调 disConnect）；subscribeTopic() 可以在连上之前调用，连上后统一订阅。
 * 所有 MQTTToolCallback 回调都在主线程；destroy() 之后不再回调。连接或订阅失败只回调、打日志，不抛出。
 * 在 Robolectric 下若没有设置 "mqtt.broker.url"，不连接（回调 onConnectFailed），以免测试访问代码里写死的地址。
 */
public class MQTTTool {

    public interface MQTTToolCallback {
        void onConnecting();

        void onConnectFailed();

        void onConnectSuccess();

        void onPublish(MQTTMessage message);

        void disConnect();
    }

    public static final String BROKER_URL_PROPERTY = "mqtt.broker.url";
    private static final String TAG = "MQTTTool";
    private static final int QOS = 1;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Set<String> mTopics = new CopyOnWriteArraySet<>();
    private volatile MQTTToolCallback mCallback;
    private volatile boolean mDestroyed;
    private String mUserName;
    private String mPassword;
    private String mHost;
    private int mPort;
    private volatile MqttAsyncClient mClient;

    public MQTTTool(Context context, MQTTToolCallback callback) {
        mCallback = callback;
    }

    public void setCustomConnectParameters(String userName, String password, String host, int port) {
        mUserName = userName;
        mPassword = password;
        mHost = host;
        mPort = port;
    }

    public void bindMqttService() {
        if (mDestroyed || mClient != null) {
            return;
        }
        String brokerUrl = System.getProperty(BROKER_URL_PROPERTY);
        if (brokerUrl == null || brokerUrl.trim().isEmpty()) {
            if ("robolectric".equals(Build.FINGERPRINT)) {
                Log.w(TAG, "no " + BROKER_URL_PROPERTY + " under Robolectric, not connecting");
                post(MQTTToolCallback::onConnectFailed);
                return;
            }
            brokerUrl = "tcp://" + mHost + ":" + mPort;
        }
        MqttConnectOptions options = new MqttConnectOptions();
        options.setCleanSession(true);
        if (mUserName != null) {
            options.setUserName(mUserName);
        }
        if (mPassword != null) {
            options.setPassword(mPassword.toCharArray());
        }
        post(MQTTToolCallback::onConnecting);
        try {
            MqttAsyncClient client = new MqttAsyncClient(brokerUrl.trim(), MqttAsyncClient.generateClientId(), new MemoryPersistence());
            mClient = client;
            // 回调来自 Paho 的线程；unbind 之后旧连接的事件不再上报
            client.setCallback(new MqttCallbackExtended() {
                @Override
                public void connectComplete(boolean reconnect, String serverURI) {
                    if (mClient != client) {
                        return;
                    }
                    for (String topic : mTopics) {
                        subscribe(client, topic);
                    }
                    post(MQTTToolCallback::onConnectSuccess);
                }

                @Override
                public void connectionLost(Throwable cause) {
                    Log.w(TAG, "connection lost", cause);
                    if (mClient == client) {
                        mClient = null;
                        shutdown(client);
                        post(MQTTToolCallback::disConnect);
                    }
                }

                @Override
                public void messageArrived(String topic, MqttMessage message) {
                    if (mClient == client) {
                        MQTTMessage mqttMessage = new MQTTMessage(topic, message.getPayload());
                        post(callback -> callback.onPublish(mqttMessage));
                    }
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                }
            });
            client.connect(options, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    // connectComplete 已处理
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    Log.w(TAG, "connect failed", exception);
                    if (mClient == client) {
                        mClient = null;
                        shutdown(client);
                        post(MQTTToolCallback::onConnectFailed);
                    }
                }
            });
        } catch (Exception e) {
            Log.w(TAG, "connect failed", e);
            unbindMqttService();
            post(MQTTToolCallback::onConnectFailed);
        }
    }

    public void subscribeTopic(String topic) {
        if (topic == null || !mTopics.add(topic)) {
            return;
        }
        MqttAsyncClient client = mClient;
        if (client != null && client.isConnected()) {
            subscribe(client, topic);
        }
    }

    /**
     * 断开连接（异步），订阅列表保留；之后可以再次 bindMqttService()
     */
    public void unbindMqttService() {
        MqttAsyncClient client = mClient;
        mClient = null;
        if (client != null) {
            shutdown(client);
        }
    }

    public void destroy() {
        mDestroyed = true;
        mCallback = null;
        mTopics.clear();
        unbindMqttService();
    }

    private void subscribe(MqttAsyncClient client, String topic) {
        try {
            client.subscribe(topic, QOS, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    Log.i(TAG, "subscribed " + topic);
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    Log.w(TAG, "subscribe " + topic + " failed", exception);
                }
            });
        } catch (Exception e) {
            Log.w(TAG, "subscribe " + topic + " failed", e);
        }
    }

    // 断开和关闭放到后台线程，不阻塞主线程；连接中、已断开等状态下的异常都忽略
    private static void shutdown(MqttAsyncClient client) {
        Thread thread = new Thread(() -> {
            try {
                client.disconnectForcibly(0, 1000, true);
            } catch (Exception e) {
                // 本来就没连上
            }
            try {
                client.close(true);
            } catch (Exception e) {
                Log.w(TAG, "close failed", e);
            }
        }, "MQTTTool-shutdown");
        thread.setDaemon(true);
        thread.start();
    }

    private interface CallbackCall {
        void call(MQTTToolCallback callback);
    }

    private void post(CallbackCall call) {
        mMainHandler.post(() -> {
            MQTTToolCallback callback = mCallback;
            if (!mDestroyed && callback != null) {
                call.call(callback);
            }
        });
    }
}
