/*
 * Custom view that draws one centered line of grey caption text along a page's bottom edge, with
 * every size taken from its own width. The text comes from the first attribute of the
 * QuranPageFooter styleable at inflation, or later from setText; onMeasure fixes the height to 13%
 * of the width, and onDraw scales the font and its position from the measured size.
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

public class QuranPageFooter extends View {
    private String mText;
    private TextPaint mTextPaint;

    public QuranPageFooter(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        Resources r = getResources();

        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.density = r.getDisplayMetrics().density;

        // Index 0 is the first attribute of the QuranPageFooter styleable; recycling in finally
        // releases the array even if reading the attribute fails.
        TypedArray defaultStyle = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.QuranPageFooter, 0, 0);
        try {
            mText = defaultStyle.getString(0);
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
        // Subtracting half of descent plus ascent moves the baseline so the glyphs' vertical
        // middle, not the baseline, sits at 46.8% of the height; for example, width 1000 gives
        // height 130 and text size 32.5, with the middle at about 60.8 px.
        float yText = getMeasuredHeight() * 0.468f - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;

        canvas.drawText(mText, getMeasuredWidth() * 0.5f, yText, mTextPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (width * 0.13f);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        this.mText = text;

        invalidate();
        requestLayout();
    }
}
