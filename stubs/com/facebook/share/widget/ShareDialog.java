// Stand-in for the Facebook share SDK (not served by any registry here): no Facebook app is
// installed, so canShow answers false unless a test's setCanShow(true) says otherwise; show() then
// hands the link to the platform's share sheet.
package com.facebook.share.widget;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    private static boolean canShow;

    private final Fragment fragment;

    public ShareDialog(Fragment fragment) {
        this.fragment = fragment;
    }

    public static void setCanShow(boolean canShow) {
        ShareDialog.canShow = canShow;
    }

    public static boolean canShow(Class<?> contentType) {
        return canShow;
    }

    public void show(ShareLinkContent content) {
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, content.getContentTitle())
                .putExtra(Intent.EXTRA_TEXT, String.valueOf(content.getContentUrl()));
        fragment.startActivity(Intent.createChooser(send, null));
    }
}
