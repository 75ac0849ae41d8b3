// Stand-in for the Facebook SDK (com.facebook): no social sign-in or sharing service is rebuilt.
package com.facebook.share.model;

/** What is shared. */
public abstract class ShareContent {
}
