package com.hjq.widget.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.Arrays;
import java.util.regex.Pattern;

/**
 * Replacement for the hjq widget library's RegexEditText, written for this project: after
 * setInputRegex, typed or pasted text that does not match the expression is refused.
 */
public class RegexEditText extends EditText implements InputFilter {

    private Pattern pattern;

    public RegexEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInputRegex(String regex) {
        if (pattern == null) {
            // Kept beside the filters already set, such as android:maxLength.
            InputFilter[] filters = getFilters();
            filters = Arrays.copyOf(filters, filters.length + 1);
            filters[filters.length - 1] = this;
            setFilters(filters);
        }
        pattern = Pattern.compile(regex);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (pattern == null || start == end || pattern.matcher(source.subSequence(start, end)).matches()) {
            return null;
        }
        return "";
    }
}
