// Stand-in for the app maker's MQTT helper library (not served): one received message, its topic and raw payload.
package com.geocompass.mqtt;

import java.nio.charset.StandardCharsets;

public class MQTTMessage {

    public String topic;
    public byte[] message;

    public MQTTMessage(String topic, byte[] message) {
        this.topic = topic;
        this.message = message;
    }

    @Override
    public String toString() {
        return "MQTTMessage{topic='" + topic + "', message='"
                + (message == null ? "" : new String(message, StandardCharsets.UTF_8)) + "'}";
    }
}
