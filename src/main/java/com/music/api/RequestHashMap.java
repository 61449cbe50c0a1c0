/*
 * A String map in which putting a null value stores an empty string instead.
 */
package com.music.api;

import java.util.HashMap;

public class RequestHashMap extends HashMap<String, String> {
    @Override
    public String put(String key, String value) {
        if (value == null){
            value = "";
        }
        return super.put(key, value);
    }
}
