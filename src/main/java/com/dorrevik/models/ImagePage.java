package com.dorrevik.models;

/**
 * One page of the 16-line Quran: the name of its image file (read with Gson).
 */
public class ImagePage {
    /**
     * Gson fills this field by its name from the "name" key, so renaming it leaves it null.
     */
    public String name;

    public String getName() {
        return name;
    }
}
