/*
 * Custom view that draws two grey captions side by side across a page's top edge, with its height
 * and font scaled from its own width. The left and right strings come from attributes 0 and 1 of
 * the QuranPageHeader styleable, or from the setters. onMeasure forces the height to 18.75% of the
 * width, and onDraw centers each string horizontally on its own anchor point.
 */
package com.calsaren.mushaftadabbur.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.calsaren.mushaftadabbur.R;

public class QuranPageHeader extends View {

    private TextPaint mTextPaint;
    private String mTextLeft;
    private String mTextRight;

    public QuranPageHeader(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        Resources r = getResources();

        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.density = r.getDisplayMetrics().density;

        TypedArray defaultStyle = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.QuranPageHeader, 0, 0);
        try {
            mTextLeft = defaultStyle.getString(0);
            mTextRight = defaultStyle.getString(1);
        } finally {
            defaultStyle.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mTextPaint.setColor(0x8A000000);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(getMeasuredWidth() * 0.0325f);
        // The baseline is offset by half of descent plus ascent so the text's vertical middle
        // lands at 55.6% of the height, slightly below center.
        float yText = getMeasuredHeight() * 0.556f - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;

        // Each string is centered on its anchor, at 22.5% and 77.8% of the width, so the two
        // captions sit almost symmetrically about the middle.
        canvas.drawText(mTextLeft, getMeasuredWidth() * 0.225f, yText, mTextPaint);
        canvas.drawText(mTextRight, getMeasuredWidth() * 0.778f, yText, mTextPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // For example, width 1080 gives a fixed height of 202 px, whatever height the parent
        // offered.
        int height = (int) (width * 0.1875f);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public String getTextLeft() {
        return mTextLeft;
    }

    public void setTextLeft(String text) {
        this.mTextLeft = text;

        invalidate();
        requestLayout();
    }

    public String getTextRight() {
        return mTextRight;
    }

    public void setTextRight(String text) {
        this.mTextRight = text;

        invalidate();
        requestLayout();
    }
}
