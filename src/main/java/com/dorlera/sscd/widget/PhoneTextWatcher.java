/*
 * Keeps an EditText's content as at most 11 digits grouped 3-4-4 with spaces, and after each
 * rewrite puts the caret back after the same number of digits. beforeTextChanged records whether
 * the edit deleted a single space. afterTextChanged strips non-digits, in that case also drops the
 * digit before the caret, rewrites the text and reports the formatted value. The mFormatting flag
 * marks the watcher's own replace, so the nested callbacks it triggers are ignored.
 */
package com.dorlera.sscd.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 手机号输入格式化：按 3-4-4 用空格分组，如 "13812345678" 显示为 "138 1234 5678"，最多 11 位数字。
 * 删除空格时连同它前面的数字一起删除。每次变化后把格式化后的文字交给 OnTextChangeListener。
 */
public class PhoneTextWatcher implements TextWatcher {

    private static final int MAX_DIGITS = 11;

    private final EditText mEditText;
    private OnTextChangeListener mListener;
    /**
     * True only while afterTextChanged is replacing the text itself.
     */
    private boolean mFormatting = false;
    private boolean mDeletedSpace = false;

    public interface OnTextChangeListener {
        void onChange(String s);
    }

    public PhoneTextWatcher(EditText editText) {
        this.mEditText = editText;
    }

    public PhoneTextWatcher(EditText editText, OnTextChangeListener listener) {
        this.mEditText = editText;
        this.mListener = listener;
    }

    /**
     * 把号码格式化为 3-4-4 分组，如 "13812345678" 得到 "138 1234 5678"。null 原样返回。
     */
    public static String getPhoneTextChanged(String phone) {
        if (phone == null) {
            return null;
        }
        return format(digitsOf(phone));
    }

    private static String digitsOf(CharSequence s) {
        StringBuilder sb = new StringBuilder();
        // Stops at 11 digits, so extra pasted digits are dropped.
        for (int i = 0; i < s.length() && sb.length() < MAX_DIGITS; i++) {
            char c = s.charAt(i);
            if (c >= '0' && c <= '9') {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private static String format(String digits) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // A space goes before the 4th and the 8th digit, so "13812" gives "138 12"; no
            // trailing space is added.
            if (i == 3 || i == 7) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }

    /**
     * Runs before the edit is applied, so start still points at the character being removed.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // 只删掉了一个空格
        mDeletedSpace = !mFormatting && count == 1 && after == 0 && s.charAt(start) == ' ';
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mFormatting) {
            return;
        }
        String text = s.toString();
        // Caret position in the edited text; an out-of-range value falls back to the end.
        int cursor = mEditText.getSelectionEnd();
        if (cursor < 0 || cursor > text.length()) {
            cursor = text.length();
        }
        // 光标前有几位数字
        int digitsBefore = digitsOf(text.substring(0, cursor)).length();
        String digits = digitsOf(text);
        // Reformatting alone would put a deleted space straight back, so the digit before the
        // caret goes too: deleting the space in "138 |1234" gives "13|1 234".
        if (mDeletedSpace && digitsBefore > 0) {
            digits = digits.substring(0, digitsBefore - 1) + digits.substring(digitsBefore);
            digitsBefore--;
        }
        mDeletedSpace = false;
        String formatted = format(digits);
        // Rewriting only when the text differs ends the recursion and leaves the caret where the
        // user put it when the text is already formatted.
        if (!formatted.equals(text)) {
            mFormatting = true;
            s.replace(0, s.length(), formatted);
            mFormatting = false;
            // The caret goes right after the same count of digits: 4 digits in "138 1234" put it
            // at index 5.
            mEditText.setSelection(Math.min(positionOf(formatted, digitsBefore), s.length()));
        }
        // Reported on every user edit, whether or not the text had to be rewritten.
        if (mListener != null) {
            mListener.onChange(formatted);
        }
    }

    /**
     * 第 n 位数字之后的位置。
     */
    private static int positionOf(String formatted, int n) {
        if (n <= 0) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < formatted.length(); i++) {
            char c = formatted.charAt(i);
            if (c >= '0' && c <= '9' && ++count == n) {
                return i + 1;
            }
        }
        return formatted.length();
    }
}
