// Stand-in for the Facebook SDK (com.facebook): no social sign-in or sharing service is rebuilt.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
