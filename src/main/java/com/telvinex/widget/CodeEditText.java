/*
 * Draws a fixed-length code entry field. The EditText's own text is painted transparent, and three
 * things are drawn over it: one drawable box per allowed character, a focused-state box at the
 * next input slot, and each typed character centred in its box. The constructor reads box size,
 * spacing, length and drawable from XML and caps input with a length filter. onMeasure widens the
 * view to fit all boxes, or stretches the spacing to fill extra width. onTextChanged reports each
 * change to the listener and hides the keyboard once the text reaches maxLength.
 */
package com.telvinex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

import com.telvinex.R;

import java.util.Objects;

import timber.log.Timber;

public class CodeEditText extends AppCompatEditText {

    /**
     * Number of boxes drawn and the input cap; a negative value from XML draws no boxes and
     * removes the length filter.
     */
    private int maxLength = 6;                      // 输入密码的长度
    private int boxHeight;
    private int boxWidth;
    /**
     * Gap between boxes; onMeasure may overwrite it to spread the boxes across a wider view, so
     * drawing uses the last measured value.
     */
    private int boxSpacing = 20;
    /**
     * Scratch rectangle shared by drawBoxes (box bounds) and drawDigits (glyph bounds); drawBoxes
     * sets all four edges before using it.
     */
    private final Rect boxRect = new Rect();
    /**
     * Text colour captured in onDraw before the built-in text is made transparent; drawDigits
     * paints the characters with it.
     */
    private int textColor;
    private Drawable strokeDrawable;
    private OnTextLengthChangeListener textLengthListener;

    public CodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The idx values are positions in the R.styleable.CodeEditText styleable array.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CodeEditText);
        final int count = ta.getIndexCount();
        // Only attributes set in XML are visited, so boxWidth and boxHeight stay 0 unless they are
        // given there.
        for (int i = 0; i < count; i++) {
            int idx = ta.getIndex(i);
            if (idx == R.styleable.CodeEditText_codeBoxHeight) {
                this.boxHeight = (int) ta.getDimension(idx, 60.f);
            } else if (idx == R.styleable.CodeEditText_codeBoxWidth) {
                this.boxWidth = (int) ta.getDimension(idx, 60.f);
            } else if (idx == R.styleable.CodeEditText_codeBoxSpacing) {
                this.boxSpacing = (int) ta.getDimension(idx, 20.f);
            } else if (idx == R.styleable.CodeEditText_codeBoxDrawable) {
                this.strokeDrawable = ta.getDrawable(idx);
            } else if (idx == R.styleable.CodeEditText_codeBoxLength) {
                this.maxLength = ta.getInteger(idx, 6);
            }
        }
        ta.recycle();

        // codeBoxDrawable is required: without it, construction fails with a NullPointerException,
        // because every draw uses the drawable.
        Objects.requireNonNull(this.strokeDrawable, "stroke drawable not allowed to be null!");

        applyMaxLength(this.maxLength);

        // Disabling long-press, together with onTextContextMenuItem returning false, keeps the
        // cut, copy and paste menu from acting on the hidden text.
        setLongClickable(false);
        setBackgroundColor(Color.TRANSPARENT);
        // The cursor is hidden; the focused box drawn by drawBoxes marks the input position
        // instead.
        setCursorVisible(false);
    }

    private void drawBoxes(Canvas canvas) {
        boxRect.left = 0;
        boxRect.top = 0;
        boxRect.right = boxWidth;
        boxRect.bottom = boxHeight;
        final int saveCount = canvas.getSaveCount();

        // Each pass saves the canvas and shifts it right by one box plus spacing, so the same
        // boxRect draws the next box; restoreToCount below undoes all of these saves at once.
        canvas.save();
        for (int i = 0; i < maxLength; i++) {
            // 画边框
            strokeDrawable.setBounds(boxRect);
            strokeDrawable.setState(new int[]{android.R.attr.state_enabled});
            strokeDrawable.draw(canvas);
            float translateX = boxRect.right + boxSpacing; // 往右边移动出来
            canvas.save();
            canvas.translate(translateX, 0);
        }

        canvas.restoreToCount(saveCount);
        canvas.translate(0, 0);

        // The focused box goes in the slot after the last character: with boxWidth 60, spacing 20
        // and 2 characters, left = 120 + 40 = 160, over the third box.
        int text_len = Math.max(0, getEditableText().length());
        int left = boxWidth * text_len + text_len * boxSpacing;
        boxRect.left = left;
        boxRect.right = left + boxWidth;
        strokeDrawable.setState(new int[]{android.R.attr.state_focused});
        strokeDrawable.setBounds(boxRect);
        strokeDrawable.draw(canvas);
    }

    private void drawDigits(Canvas canvas) {
        final int saveCount = canvas.getSaveCount();
        canvas.translate(0, 0);
        final int text_len = getEditableText().length();
        for (int i = 0; i < text_len; i++) {
            final String dig = String.valueOf(getEditableText().charAt(i));
            final TextPaint textPaint = getPaint();
            textPaint.setColor(textColor);
            // Overwrites boxRect with the glyph bounds, so centerX and height below describe the
            // character, not a box.
            textPaint.getTextBounds(dig, 0, 1, boxRect);
            // Centres the glyph in box i: with boxWidth 60 and spacing 20, box 2 has its centre at
            // 30 + 80 * 2 = 190, and the glyph's own horizontal centre is subtracted from that.
            float translateX = boxWidth / 2
                    + (boxWidth + boxSpacing) * i - boxRect.centerX();
            // The baseline is half the view height plus half the glyph height, which centres the
            // glyph vertically.
            float translateY = (canvas.getHeight() / 2) + (boxRect.height() / 2);
            canvas.drawText(dig, translateX, translateY, textPaint);
        }
        canvas.restoreToCount(saveCount);
    }

    private void applyMaxLength(int maxLength) {
        // Replaces any filters set in XML; a negative length leaves no filters at all.
        if (maxLength >= 0) {
            setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        } else {
            setFilters(new InputFilter[]{});
        }
    }

    // 关闭键盘
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 设置文本长度变动监听
     *
     * @param textLengthListener 监听执行
     */
    public void setOnTextLengthChangeListener(OnTextLengthChangeListener textLengthListener) {
        this.textLengthListener = textLengthListener;
    }

    public interface OnTextLengthChangeListener {
        void onTextLengthChanged(CharSequence text, int length);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        return false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // 在重绘之前消去文字颜色，否则，会对重绘造成影响
        textColor = getCurrentTextColor();
        setTextColor(Color.TRANSPARENT);

        super.onDraw(canvas);

        // Restored right away, so getCurrentTextColor returns the real colour on the next frame.
        setTextColor(textColor);

        drawBoxes(canvas);
        drawDigits(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measureWidth = getMeasuredWidth();
        int measureHeight = getMeasuredHeight();

        int measureWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int measureHeightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Height is only raised to boxHeight, never reduced.
        if (measureHeight < boxHeight) {
            measureHeight = boxHeight;
        }

        // Width needed for all boxes: with boxWidth 60, 6 boxes and spacing 20, this is 360 + 100
        // = 460.
        int boxsWidth = boxWidth * maxLength + (maxLength - 1) * boxSpacing;

        if (measureWidth < boxsWidth) {
            measureWidth = boxsWidth;
        } else if (measureWidth > boxsWidth && maxLength > 1) {
            boxSpacing = (measureWidth - boxWidth * maxLength) / (maxLength - 1);
            boxSpacing -= 5;

            Timber.i("密码框间距重设 : " + boxSpacing);
        }

        measureWidth = MeasureSpec.makeMeasureSpec(measureWidth, measureWidthMode);
        measureHeight = MeasureSpec.makeMeasureSpec(measureHeight, measureHeightMode);

        setMeasuredDimension(measureWidth, measureHeight);
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // The length is read from the editable rather than from the callback arguments, so it
        // reflects the text after the change.
        int length = getEditableText().length();

        if (null != textLengthListener) {
            textLengthListener.onTextLengthChanged(getEditableText().toString(), length);
        }
        // Reaching the full length closes the soft keyboard; the listener has already been called
        // by this point.
        if (length == maxLength) {
            hideKeyboard();
        }
    }
}
