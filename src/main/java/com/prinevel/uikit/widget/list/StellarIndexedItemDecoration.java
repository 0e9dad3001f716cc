/*
 * Draws the fast-scroll index for a StellarIndexedRecyclerView from the layout values, sections
 * and touch state that view computes and updates. While a section is being picked, the list is
 * dimmed and the picked letter is shown large in the middle; then each section label is drawn down
 * the right-hand strip, with the picked one highlighted.
 */
package com.prinevel.uikit.widget.list;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.prinevel.uikit.R;

import java.util.Locale;

public class StellarIndexedItemDecoration extends RecyclerView.ItemDecoration {
    private Context mContext;

    public StellarIndexedItemDecoration(Context context) {
        mContext = context;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        /** Overlay is the part that appears in the middle of the the list when the user touches the indexer */
        super.onDrawOver(c, parent, state);
        // The cast limits this decoration to StellarIndexedRecyclerView. Its sections are filled
        // during its own onDraw, which RecyclerView runs before onDrawOver.
        StellarIndexedRecyclerView indexedRecyclerView = (StellarIndexedRecyclerView) parent;
        float indexWidth = indexedRecyclerView.scaledWidth;
        float startX = indexedRecyclerView.startX;
        float indexHeight = indexedRecyclerView.scaledHeight;
        float startY = indexedRecyclerView.startY;
        String[] sections = indexedRecyclerView.sections;
        String section = indexedRecyclerView.section;
        boolean showLetter = indexedRecyclerView.showLetter;
        // The non-short-circuit & still evaluates section != null first through the &&, so a null
        // section never reaches equals.
        if (showLetter & section != null && !section.equals("")) {
            Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            paint.setAlpha(100);
            c.drawRect(0, 0, parent.getWidth(), parent.getHeight(), paint);
            float secondaryIndexFontSize = mContext.getResources().getDimension(R.dimen.primary_text_size);
            Paint secondaryIndexPaint = new Paint();
            secondaryIndexPaint.setColor(Color.WHITE);
            secondaryIndexPaint.setTextSize(secondaryIndexFontSize);
            secondaryIndexPaint.setAntiAlias(true);
            secondaryIndexPaint.setFakeBoldText(true);
            secondaryIndexPaint.setStyle(Style.FILL);
            // The font size is taken as the letter's width, so x is only an approximate centre: a
            // 1080 px canvas and a 48 px font give (1080 - 48) / 2 = 516.
            int textLength = (int) secondaryIndexFontSize;
            int startFromX = ((c.getWidth() - textLength) / 2);
            // Ascent is negative, so subtracting half of ascent plus descent lowers the baseline
            // by about half the glyph height, centring the letter vertically.
            int centerY = (int) ((c.getHeight() / 2)
                    - ((secondaryIndexPaint.descent() + secondaryIndexPaint.ascent()) / 2));
            c.drawText(String.valueOf(section.toUpperCase(Locale.US)), startFromX, centerY, secondaryIndexPaint);
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Style.FILL);
        for (int i = 0; i < sections.length; i++) {
            // Labels match case-insensitively because both sides are upper-cased with Locale.US.
            if (showLetter & section != null && !section.equals("") && section != null && sections[i].toUpperCase(Locale.US).equals(section.toUpperCase(Locale.US))) {
                paint.setColor(ContextCompat.getColor(mContext, R.color.list_index_selected_text_color));
                paint.setAlpha(255);
                paint.setFakeBoldText(true);
                float indexFontSize = mContext.getResources().getDimension(R.dimen.index_text_size);
                paint.setTextSize(indexFontSize);
                char bullet = '\u2022';
                String s = String.valueOf(sections[i].toUpperCase(Locale.US));
                // Each baseline sits at the bottom of its slot, at startY + paddingTop + (i + 1) *
                // indexHeight, and two font sizes right of startX.
                c.drawText(s, startX + paint.getTextSize() * 2 + parent.getPaddingRight(), startY + parent.getPaddingTop() + (i + 1) * indexHeight, paint);
                paint.setTextSize(indexFontSize);
                // The bullet goes one font size left of the letter and a third of a slot lower.
                c.drawText(String.valueOf(bullet), startX + paint.getTextSize() + parent.getPaddingRight(), startY + parent.getPaddingTop() + (i + 1) * indexHeight + indexHeight / 3, paint);
            } else {
                float indexFontSize = mContext.getResources().getDimension(R.dimen.index_text_size);
                paint.setColor(ContextCompat.getColor(mContext, R.color.list_index_text_color));
                // The Paint is shared across iterations, so colour, alpha and weight are reset
                // here after a highlighted label has set bold and full alpha.
                paint.setAlpha(200);
                paint.setFakeBoldText(false);
                paint.setTextSize(indexFontSize);
                c.drawText(String.valueOf(sections[i].toUpperCase(Locale.US)), startX + paint.getTextSize() * 2 + parent.getPaddingRight(), startY + parent.getPaddingTop() + (i + 1) * indexHeight, paint);
            }
        }
    }
}
