/*
 * Draws an overlay that fills everything outside a rounded rectangle with the scan_camera_bg
 * colour and leaves the inside untouched, so content beneath shows through that window. The
 * window's margins, height and corner radius come from dimension resources on every draw. The path
 * is built with an inverse fill type and used as a clip, so only the outside area is painted.
 */
package dk.sg.cp.features.pricescanner.ui.widgets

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
    /**
     * Both paints are transparent, so drawing with them leaves no visible mark; the visible
     * overlay comes only from drawColor after clipping.
     */
    private lateinit var mTransparentPaint: Paint
    private lateinit var mSemiBlackPaint: Paint
    /**
     * The path and rect are reused and reset on each draw, which avoids allocating in onDraw.
     */
    private val mPath = Path()
    private val mRect = RectF()

    constructor(context: Context?) : super(context) {
        initPaints()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initPaints()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initPaints()
    }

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

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val top = context.resources.getDimension(R.dimen.camera_preview_margin_top)
        val horizontal_margin =
            context.resources.getDimension(R.dimen.camera_preview_margin_horizontal)
        val height = context.resources.getDimension(R.dimen.camera_preview_height) + top
        val radius = context.resources.getDimension(R.dimen.camera_preview_corner)
        // The set operator stores left, top, right and bottom. For example, width 1080, margin 40,
        // top 100 and height 600 give (40, 100, 1040, 700).
        mRect[horizontal_margin, top, width - horizontal_margin] = height

        // Inverse fill: the path covers everything outside the rounded preview window
        mPath.reset()
        mPath.addRoundRect(mRect, radius, radius, Path.Direction.CW)
        // With an inverse fill, the path's area becomes everything outside the rounded rectangle.
        mPath.fillType = Path.FillType.INVERSE_EVEN_ODD
        canvas.drawRoundRect(mRect, radius, radius, mTransparentPaint)
        canvas.drawPath(mPath, mSemiBlackPaint)
        // This limits all later drawing in this call to the outside area.
        canvas.clipPath(mPath)
        // The colour int goes through a hex string and is parsed back. For example, 0x99000000
        // becomes "#99000000", the same ARGB value.
        canvas.drawColor(
            Color.parseColor(
                "#" + Integer.toHexString(
                    ContextCompat.getColor(
                        context, R.color.scan_camera_bg
                    )
                )
            )
        )
    }
}
