/*
 * Converts JSON strings to and from the app's model objects using Gson. Store lists and
 * dynamic-form object lists are read through a TypeToken, so Gson knows the element type of the
 * generic List. Those methods and the store serializer use a plain Gson instance. Error payloads
 * go through a separately configured instance that is built fresh on each call.
 */
package com.brivivo.GlobeSSA.util;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.brivivo.GlobeSSA.dynamicforms.DynamicObject;
import com.brivivo.GlobeSSA.models.ErrorModel;
import com.elbevio.arwensdk.model.ContentResponseResultsStoresItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GServicesJsonParser {
    private static Gson getDefaultGson() {
        return new GsonBuilder()
                .setExclusionStrategies(new ExclusionStrategy() {

                    @Override
                    public boolean shouldSkipField(FieldAttributes field) {
                        // Skips only the fields whose declaring class is Object itself; fields
                        // declared by model classes and their superclasses are kept.
                        return field.getDeclaringClass().equals(Object.class);
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }
                })
                .create();
    }

    public static ArrayList<ContentResponseResultsStoresItem> getStoreListFromJson(String response) {
        Gson gson = new Gson();
        Type listType = new TypeToken<List<ContentResponseResultsStoresItem>>() {
        }.getType();
        // Gson builds an ArrayList for a List type, which is why the result can be returned as
        // ArrayList; null input gives null.
        return gson.fromJson(response, listType);
    }

    public static String toStoresJsonString(List<ContentResponseResultsStoresItem> toList) {
        Gson gson = new Gson();
        return gson.toJson(toList);
    }

    public static ErrorModel toErrorModel(String jsonString) {
        // A new Gson with the exclusion strategy is created on every call, not cached.
        return getDefaultGson().fromJson(jsonString, ErrorModel.class);
    }

    public static ArrayList<DynamicObject> getDynamicObjectListFromJson(String response) {
        Gson gson = new Gson();
        Type listType = new TypeToken<List<DynamicObject>>() {
        }.getType();
        return gson.fromJson(response, listType);
    }
}
