/*
 * A lazily made singleton whose toasts use the context stored by init. BaseApplication calls init
 * at startup, and it must run before any toast. The text helpers and filters need no context;
 * readBytes uses the context passed to it.
 */
package com.example.hhskj.hhs.timolib;

import android.content.Context;
import android.net.Uri;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Pattern;

/**
 * Toasts, null-safe text and the input filters of the forms. The application context comes from
 * init.
 */
public class BaseTools {
    private static BaseTools instance;
    /**
     * Matches any one character outside letters, digits, @, dot, underscore and hyphen. Inside the
     * class the escaped hyphen stands for itself.
     */
    private static final Pattern SPECIAL_CHARS = Pattern.compile("[^a-zA-Z0-9@._\\-]");
    private Context mContext;

    public static synchronized BaseTools getInstance() {
        if (instance == null) {
            instance = new BaseTools();
        }
        return instance;
    }

    public void init(Context context) {
        // Keeping the application context instead of the caller's means no activity is held after
        // it closes.
        mContext = context.getApplicationContext();
    }

    public void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    public void showLongToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
    }

    public void setText(String text, TextView view) {
        if (view != null) {
            // A null text shows as empty and a null view is skipped, so bean getters can be passed
            // straight in.
            view.setText(text == null ? "" : text);
        }
    }

    public boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * Refuses typed or pasted text that holds a space.
     */
    public void setEditTextInhibitInputSpace(EditText editText) {
        // Returning "" drops the whole inserted chunk and null keeps it. Pasting "a b" therefore
        // inserts nothing, not "ab". setFilters replaces every filter the field had.
        editText.setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) ->
                source.toString().contains(" ") ? "" : null});
    }

    /**
     * Refuses typed or pasted text with anything but letters, digits and @ . _ -.
     */
    public void setEditTextInhibitInputSpeChat(EditText editText) {
        // find looks for one disallowed character anywhere in the chunk. Pasting "me#x" inserts
        // nothing, while "me_x" is kept whole. Like the space filter, this replaces the field's
        // filters, so calling both leaves only the later one.
        editText.setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) ->
                SPECIAL_CHARS.matcher(source).find() ? "" : null});
    }

    /**
     * The whole content behind a picked Uri.
     */
    public byte[] readBytes(Context context, Uri uri) throws IOException {
        // try-with-resources closes the stream even when a read throws. The buffer is copied until
        // read returns -1. For example, a 20000-byte image usually takes reads of 8192, 8192 and
        // 3616 bytes.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
