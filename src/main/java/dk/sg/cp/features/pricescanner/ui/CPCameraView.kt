/*
 * Draws an overlay that fills the view with a background color everywhere except a rounded
 * rectangular window. Every constructor sets up the two paints before any draw. onDraw then
 * rebuilds the window rectangle and its path from dimension resources on each pass, so the window
 * follows the current view width.
 */
package dk.sg.cp.features.pricescanner.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import dk.sg.cp.R

class CPCameraView : View {

    // Constructors
    constructor(context: Context) : super(context) {
        initPaints()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initPaints()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initPaints()
    }

    // Data
    private val mPath = Path()
    private val mRect = RectF()
    /**
     * Both paints are lateinit; initPaints assigns them in every constructor, so onDraw can use
     * them.
     */
    private lateinit var mTransparentPaint: Paint
    private lateinit var mSemiBlackPaint: Paint

    private fun initPaints() {
        mTransparentPaint = Paint().apply {
            color = Color.TRANSPARENT
            strokeWidth = 10f
        }
        mSemiBlackPaint = Paint().apply {
            color = Color.TRANSPARENT
            strokeWidth = 10f
        }
    }

    // - onDraw
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Calculate params
        val top = context.resources.getDimension(R.dimen.camera_preview_margin_top)
        val left = context.resources.getDimension(R.dimen.camera_preview_margin_left)
        // The bottom edge is the preview height added to the top margin, e.g. top 100 and height
        // 600 give a bottom of 700.
        val bottom = context.resources.getDimension(R.dimen.camera_preview_height) + top
        val r = context.resources.getDimension(R.dimen.camera_preview_corner)

        // Update rect
        mRect.set(left, top, width - left, bottom)

        // Draw
        mPath.reset()
        // The window mirrors the left margin on the right, e.g. width 1080 and left 40 span 40 to
        // 1040.
        mPath.addRoundRect(mRect, r, r, Path.Direction.CW)
        // Inverse even-odd fill makes the path cover everything outside the rounded rectangle
        // instead of inside it.
        mPath.fillType = Path.FillType.INVERSE_EVEN_ODD
        canvas.drawRoundRect(mRect, r, r, mTransparentPaint)
        canvas.drawPath(mPath, mSemiBlackPaint)
        // Clipping to the inverse path limits the following drawColor to the area around the
        // window, so the window itself stays unfilled.
        canvas.clipPath(mPath)
        canvas.drawColor(Color.parseColor("#" + Integer.toHexString(ContextCompat.getColor(context, R.color.scan_camera_bg))))
    }
}
