/*
 * Holds the fixed broker host, port and login credentials for the app's MQTT connection.
 */
package mdc.gxsn.com.sortfielddatacollection.app.net.constant;

/**
 * MQTT连接配置：IP、端口以及用户信息
 */

public interface MqttNetConstant {
    /**
     * 网络IP及端口号
     */
    String IP = "203.0.113.20";
    int PORT = 61615;

    /**
     * 用户信息
     */
    String USERNAME = "admin";
    String PASSWORD = "password";
}
