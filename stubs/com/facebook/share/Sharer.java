// Stand-in for the Facebook SDK (com.facebook): no social sign-in or sharing service is rebuilt.
package com.facebook.share;

public interface Sharer {

    /** The result of a finished share. */
    final class Result {
    }
}
