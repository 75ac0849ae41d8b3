package com.tellato.gallery_library.data;

/** One value answered by the server as {"value": ...}. */
public class SingleValueData {

    private String value;

    public String getValue() {
        return value;
    }
}
