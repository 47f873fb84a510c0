package com.zenlafen.plume.network.api;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.zenlafen.plume.network.model.Schedule;

import java.lang.reflect.Type;

/*
 * Provides a Deserializer implementation that will properly deserialize a {@see Schedule.DayOfWeek}.
 * For more information on Deserialize, see {@see JsonDeserializer}.
 */
public class DayOfWeekDeserializer implements JsonDeserializer<Schedule.DayOfWeek> {
    @Override
    public Schedule.DayOfWeek deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Days arrive as JSON numbers. A value that is not numeric makes getAsInt throw rather
        // than return a default.
        int value = json.getAsInt();
        // Which enum value an unknown number maps to is decided by findByInt.
        return Schedule.DayOfWeek.findByInt(value);
    }
}
