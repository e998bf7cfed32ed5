package com.dorrevik.models;

import java.util.ArrayList;

/**
 * The names list as the hidden JSON holds it (read with Gson).
 */
public class NamesResponse {
    /**
     * Gson matches the "names" key to this field by name; renaming it leaves the list null.
     */
    public ArrayList<NameItem> names;

    public ArrayList<NameItem> getNames() {
        return names;
    }
}
