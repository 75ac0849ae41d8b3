package com.tellato.gallery_library.helpers;

public class Pass {

    private Pass() {
    }

    /**
     * Hands back what it was given. Only AndroidLauncher's unused getA()/getB() call it, with
     * hidden strings that stay hidden: nothing here decodes them.
     */
    public static String decrypt(String text) {
        return text;
    }
}
