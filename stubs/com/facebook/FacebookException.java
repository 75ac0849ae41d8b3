// Stand-in for the Facebook SDK (com.facebook): no social sign-in or sharing service is rebuilt.
package com.facebook;

public class FacebookException extends RuntimeException {
}
