// Stand-in for the Facebook SDK (com.facebook): no social sign-in or sharing service is rebuilt.
// A plain button that keeps the content it is handed; a tap hands it to ShareDialog.show.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.share.model.ShareContent;

public class ShareButton extends Button {

    private ShareContent shareContent;

    public ShareButton(Context context) {
        this(context, null);
    }

    public ShareButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getText().length() == 0) {
            setText("Share");
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareDialog.show(getContext() instanceof Activity ? (Activity) getContext() : null, shareContent);
            }
        });
    }

    public void setShareContent(ShareContent shareContent) {
        this.shareContent = shareContent;
    }
}
