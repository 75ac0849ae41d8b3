// Stand-in for Answers (com.crashlytics.android.answers), which no registry serves.
package com.crashlytics.android.answers;

public class ShareEvent extends AnswersEvent {

    public ShareEvent putContentType(String contentType) {
        attributes.put("contentType", contentType);
        return this;
    }
}
