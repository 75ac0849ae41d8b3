package com.tellato.gallery_library;

public interface Const {

    // Milliseconds (ServiceGenerator passes them with TimeUnit.MILLISECONDS).
    int READ_TIMEOUT = 15000;
    int CONNECTION_TIMEOUT = 10000;

    // Name of the string resource that holds the server's base URL; it must end in "/".
    String SERVER_URL_SETTING = "public_gallery_url";
}
