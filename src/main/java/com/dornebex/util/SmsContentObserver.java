/*
 * Watches for content changes and, on each one, reads the newest inbox message's body. It takes
 * the first run of four to six digits that stands apart from other digits and sends it to the
 * handler as what 10000. The same handler both gets these messages and, through the superclass, is
 * where onChange is dispatched.
 */
package com.dornebex.util;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 短信观察者：收到新短信时取出其中的验证码（4到6位数字），以 what=10000 发给 handler
 */
public class SmsContentObserver extends ContentObserver {
    /**
     * The lookarounds keep the match from being a slice of a longer number: "code 1234567" matches
     * nothing, while "code 482913." gives "482913".
     */
    private static final Pattern CODE = Pattern.compile("(?<!\\d)\\d{4,6}(?!\\d)");
    private Context context;
    private Handler handler;

    public SmsContentObserver(Context context, Handler handler) {
        super(handler);
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        Cursor cursor = null;
        try {
            // Sorting newest first makes moveToFirst land on the latest message, and only that one
            // is searched.
            cursor = context.getContentResolver().query(Uri.parse("content://sms/inbox"),
                    new String[]{"body"}, null, null, "date desc");
            if (cursor != null && cursor.moveToFirst()) {
                Matcher matcher = CODE.matcher(cursor.getString(cursor.getColumnIndex("body")));
                if (matcher.find()) {
                    Message msg = handler.obtainMessage(10000, matcher.group());
                    handler.sendMessage(msg);
                }
            }
        } catch (Exception e) {
            SHLog.e(e.getLocalizedMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
