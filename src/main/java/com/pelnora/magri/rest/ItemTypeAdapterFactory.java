/*
 * Gson factory that wraps the normal adapter of every type. On reading, the wrapper first parses
 * the JSON into a tree, replaces it with the nested data object if there is one, and hands that
 * tree to the normal adapter.
 */
package com.pelnora.magri.rest;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * The server wraps its results as {"data": {...}}: when an object has a "data" object, that
 * object is read in its place. Writing is unchanged.
 */
public class ItemTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // getDelegateAdapter skips this factory, so the delegate is the adapter Gson would use
        // without it, and reading cannot recurse back into this wrapper.
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);

        // nullSafe handles a JSON null before read runs, so a null value never reaches the tree
        // code below.
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                delegate.write(out, value);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                JsonElement jsonElement = elementAdapter.read(in);
                if (jsonElement.isJsonObject()) {
                    JsonObject jsonObject = jsonElement.getAsJsonObject();
                    // Only an object-valued data is unwrapped. For example, {"data":{"a":1}} is
                    // read as {"a":1}, but {"data":[1]} and top-level arrays go to the delegate
                    // whole.
                    if (jsonObject.has("data") && jsonObject.get("data").isJsonObject()) {
                        jsonElement = jsonObject.get("data");
                    }
                }
                // fromJsonTree lets the delegate parse whichever element was chosen, the inner
                // object or the original.
                return delegate.fromJsonTree(jsonElement);
            }
        }.nullSafe();
    }
}
