package com.calretor.plus.citydelivery.client.utils;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * Edit field that puts its text back to the earlier value when a multi-character insertion holds a
 * character outside the ranges listed in isNonEmojiCharacter.
 */
public class EmojiEditText extends android.support.v7.widget.AppCompatEditText {
    private Context context;

    public EmojiEditText(Context context) {
        super(context);
        this.context = context;
        addEmojiFilter();
    }

    public EmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        addEmojiFilter();
    }

    public EmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        addEmojiFilter();
    }

    private void addEmojiFilter() {
        addTextChangedListener(new TextWatcher() {
            // Text saved before each user edit, so an insertion that is turned down can be undone.
            private String previousText;
            private boolean ignoreChange;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!ignoreChange) {
                    previousText = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!ignoreChange) {
                    try {
                        // Only insertions of two or more chars are checked; an emoji stored as a
                        // surrogate pair counts as two.
                        if (count >= 2) {
                            // on multiple characters added (aka pasted): the count chars from start
                            CharSequence input = s.subSequence(start, start + count);
                            if (containsEmoji(input.toString())) {
                                // Set before setText so that the callbacks fired by putting the
                                // text back are skipped; the next onTextChanged clears it again.
                                ignoreChange = true;
                                setText(previousText);
                                CharSequence text = getText();
                                if (text instanceof Spannable) {
                                    Selection.setSelection((Spannable) text, text.length());
                                }
                            }
                        }
                    } catch (Exception e) {
                        // On any failure the new text is kept as it is.
                        e.printStackTrace();
                    }
                } else {
                    ignoreChange = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * True when any char falls outside the ranges in isNonEmojiCharacter. Each half of a surrogate
     * pair (0xD800–0xDFFF) is outside them, so any character above 0xFFFF returns true.
     */
    public static boolean containsEmoji(String source) {
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isNonEmojiCharacter(codePoint)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A char is at most 0xFFFF, so the last range can never match.
     */
    private static boolean isNonEmojiCharacter(char codePoint) {
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA)
                || (codePoint == 0xD)
                || ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
                || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD))
                || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }
}
