package com.zenlafen.plume.network.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.zenlafen.plume.network.model.Schedule;

import java.lang.reflect.Type;

/**
 * Provides a Serializer implementation that will properly convert a {@see Schedule.DayOfWeek} into
 * json.  For more information on Serialize, see {@see JsonSerializer}.
 */
public class DayOfWeekSerializer implements JsonSerializer<Schedule.DayOfWeek> {
    @Override
    public JsonElement serialize(Schedule.DayOfWeek src, Type typeOfSrc, JsonSerializationContext context) {

        // A null day is written as JSON null, which avoids reading src.value on null.
        if(src == null)
            return JsonNull.INSTANCE;

        // The day is written as its numeric value, the same form DayOfWeekDeserializer reads with
        // getAsInt.
        return new JsonPrimitive(Integer.valueOf(src.value));
    }
}
