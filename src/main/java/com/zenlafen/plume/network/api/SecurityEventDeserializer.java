package com.zenlafen.plume.network.api;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.zenlafen.plume.network.model.SecurityEvent;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * Builds a SecurityEvent field by field because the Java class of eventData is chosen by
 * eventType.
 */
public class SecurityEventDeserializer implements JsonDeserializer<SecurityEvent> {

    /**
     * A plain Gson rather than the passed context, so adapters registered on the calling Gson do
     * not apply to these three fields.
     */
    public Gson gson = new Gson();

    @Override
    public SecurityEvent deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        SecurityEvent securityEvent = new SecurityEvent();

        // The input must be a JSON object, or getAsJsonObject throws. A missing or unknown
        // eventType leaves this null, and eventData is then left null.
        securityEvent.eventType = gson.fromJson(json.getAsJsonObject().get("eventType"), SecurityEvent.EventType.class);
        securityEvent.createdAt = gson.fromJson(json.getAsJsonObject().get("createdAt"), Date.class);
        // The payload type depends on the event type read above
        if (securityEvent.eventType != null) {
            securityEvent.eventData = gson.fromJson(json.getAsJsonObject().get("eventData"), securityEvent.eventType.getDataType());
        }

        return securityEvent;
    }
}
