package com.tellato.gallery_library.data;

/** A user as the server keeps it: the UID and the user name granted to it. */
public class FirebaseUserData {

    private String uid;
    private String userName;

    public String getUserName() {
        return userName;
    }
}
