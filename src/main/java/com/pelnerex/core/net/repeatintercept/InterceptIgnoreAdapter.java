/*
 * Serializes any InterceptIgnore as JSON null. A Gson built without serializeNulls then omits the
 * whole member, name included, so only the rest of the body reaches the digest.
 */
package com.pelnerex.core.net.repeatintercept;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Writes every InterceptIgnore value as null, so the digest Gson drops it.
 */
public class InterceptIgnoreAdapter implements JsonSerializer<InterceptIgnore> {
    @Override
    public JsonElement serialize(InterceptIgnore src, Type typeOfSrc, JsonSerializationContext context) {
        return JsonNull.INSTANCE;
    }
}
