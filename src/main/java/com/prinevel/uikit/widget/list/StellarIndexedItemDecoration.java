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

/**
 * Draws the index strip and, while a section is touched, a dimmed overlay with that letter in the
 * centre. Works only on a StellarIndexedRecyclerView parent.
 */
public class StellarIndexedItemDecoration extends RecyclerView.ItemDecoration {
    private Context mContext;

    public StellarIndexedItemDecoration(Context context) {
        mContext = context;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        /** Overlay is the part that appears in the middle of the the list when the user touches the indexer */
        super.onDrawOver(c, parent, state);
        // All geometry comes from the view's setupThings; before the first onDraw, sections is
        // null and the loop below would throw.
        StellarIndexedRecyclerView indexedRecyclerView = (StellarIndexedRecyclerView) parent;
        float mIndexWidth = indexedRecyclerView.scaledWidth;
        float mStartX = indexedRecyclerView.startX;
        float mIndexHeight = indexedRecyclerView.scaledHeight;
        float mStartY = indexedRecyclerView.startY;
        String[] mSections = indexedRecyclerView.sections;
        String mItem = indexedRecyclerView.section;
        boolean mShowLetter = indexedRecyclerView.showLetter;
        // The non-short-circuit & still evaluates mItem != null first through the &&, so a null
        // section never reaches equals.
        if (mShowLetter & mItem != null && !mItem.equals("")) {
            Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            // Alpha 100 of 255 dims the list to roughly 40% black behind the big letter.
            paint.setAlpha(100);
            c.drawRect(0, 0, parent.getWidth(), parent.getHeight(), paint);
            float secondaryIndexFontSize = mContext.getResources().getDimension(R.dimen.primary_text_size);
            Paint mSecondaryIndexPaint = new Paint();
            mSecondaryIndexPaint.setColor(Color.WHITE);
            mSecondaryIndexPaint.setTextSize(secondaryIndexFontSize);
            mSecondaryIndexPaint.setAntiAlias(true);
            mSecondaryIndexPaint.setFakeBoldText(true);
            mSecondaryIndexPaint.setStyle(Style.FILL);
            // The text width is approximated by the font size, so wide letters sit slightly right
            // of true centre.
            int textLength = (int) secondaryIndexFontSize;
            int startFromX = ((c.getWidth() - textLength) / 2);
            // Subtracting half of descent plus ascent moves the baseline so the glyph is
            // vertically centred; ascent is negative, so this usually adds.
            int centerY = (int) ((c.getHeight() / 2)
                    - ((mSecondaryIndexPaint.descent() + mSecondaryIndexPaint.ascent()) / 2));
            c.drawText(String.valueOf(mItem.toUpperCase(Locale.US)), startFromX, centerY, mSecondaryIndexPaint);
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Style.FILL);
        for (int i = 0; i < mSections.length; i++) {
            // Matching is case-insensitive under Locale.US, so "a" in sections lights up when "A"
            // is touched.
            if (mShowLetter & mItem != null && !mItem.equals("") && mItem != null && mSections[i].toUpperCase(Locale.US).equals(mItem.toUpperCase(Locale.US))) {
                paint.setColor(ContextCompat.getColor(mContext, R.color.list_index_selected_text_color));
                paint.setAlpha(255);
                paint.setFakeBoldText(true);
                float indexFontSize = mContext.getResources().getDimension(R.dimen.index_text_size);
                paint.setTextSize(indexFontSize);
                char bullet = '\u2022';
                String s = String.valueOf(mSections[i].toUpperCase(Locale.US));
                // Row i draws its baseline at the bottom of slot i, hence (i + 1) times the row
                // height.
                c.drawText(s, mStartX + paint.getTextSize() * 2 + parent.getPaddingRight(), mStartY + parent.getPaddingTop() + (i + 1) * mIndexHeight, paint);
                paint.setTextSize(indexFontSize);
                // The bullet sits one font size left of the letter and a third of a row lower,
                // marking the selected entry.
                c.drawText(String.valueOf(bullet), mStartX + paint.getTextSize() + parent.getPaddingRight(), mStartY + parent.getPaddingTop() + (i + 1) * mIndexHeight + mIndexHeight / 3, paint);
            } else {
                float indexFontSize = mContext.getResources().getDimension(R.dimen.index_text_size);
                paint.setColor(ContextCompat.getColor(mContext, R.color.list_index_text_color));
                // Unselected entries use alpha 200, slightly faded against the selected one at
                // 255.
                paint.setAlpha(200);
                paint.setFakeBoldText(false);
                paint.setTextSize(indexFontSize);
                c.drawText(String.valueOf(mSections[i].toUpperCase(Locale.US)), mStartX + paint.getTextSize() * 2 + parent.getPaddingRight(), mStartY + parent.getPaddingTop() + (i + 1) * mIndexHeight, paint);
            }
        }
    }
}
