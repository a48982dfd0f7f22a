package com.torrivia.alliance.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON to beans: the bean's field names are the JSON keys.
 */
public class JsonTraslation {

    /**
     * An array gives an ArrayList of beans, an object gives one bean. An array item may also be a
     * bean's JSON text (as SmallAndMicroEntrepreneurshipActivity hands on its chosen props).
     */
    @SuppressWarnings("unchecked")
    public static <T> T JsonToBean(Class<?> c, String json) {
        Gson gson = new Gson();
        JsonElement element = JsonParser.parseString(json);
        if (element.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : element.getAsJsonArray()) {
                boolean text = item.isJsonPrimitive() && item.getAsJsonPrimitive().isString();
                list.add(text ? gson.fromJson(item.getAsString(), c) : gson.fromJson(item, c));
            }
            return (T) list;
        }
        return (T) gson.fromJson(element, c);
    }
}
