/*
 * Gson serializer for SecurityEvent; a null event is emitted as JsonNull.INSTANCE, Gson's explicit
 * JSON null element, instead of a Java null.
 */
package com.zenlafen.plume.network.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.zenlafen.plume.network.model.SecurityEvent;

import java.lang.reflect.Type;

public class SecurityEventSerializer implements JsonSerializer<SecurityEvent> {

    @Override
    public JsonElement serialize(SecurityEvent src, Type typeOfSrc, JsonSerializationContext context) {
        if (src == null) {
            return JsonNull.INSTANCE;
        }

        return null;
    }
}
