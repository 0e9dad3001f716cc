/*
 * Draws a coupon card: a rounded rectangle filled with the inverse primary background colour, with
 * a round notch cut into the left and right edges at the height of the dashLine child. onDraw
 * fills a cached outline path with bgPaint and then calls drawCircle, which erases two circles
 * with the transparent SRC_OUT paint. The paints, rect and path are created once and reused on
 * every draw.
 */
package dk.sg.cp.features.coupons.ui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import dk.sg.cp.R
import org.jetbrains.anko.backgroundColorResource

class CouponCarouselLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : CardView(context, attrs, defStyle) {

    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bgPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = Rect()
    private val path = Path()

    init {
        paint.color = ResourcesCompat.getColor(
            resources,
            android.R.color.transparent,
            null
        )
        paint.style = Paint.Style.FILL
        // With a transparent source, SRC_OUT leaves nothing where a circle is drawn, so each
        // circle erases the pixels beneath it.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)

        bgPaint.color = ResourcesCompat.getColor(resources, R.color.bg_primary_inverse, null)
        bgPaint.style = Paint.Style.FILL

        // Drawing into a software layer keeps the SRC_OUT erase within this view's own buffer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, bgPaint)
        backgroundColorResource = android.R.color.transparent
    }

    private fun drawCircle(canvas: Canvas?) {
        val dashLine = findViewById<View>(R.id.dashLine)
        // The dash line's bounds are moved into this view's coordinates and their vertical
        // midpoint is used, e.g. top 120 and bottom 122 give 121; without a dashLine the holes sit
        // at y 0.
        val centerY = if (dashLine != null) {
            dashLine.getDrawingRect(rect)
            this.offsetDescendantRectToMyCoords(dashLine, rect)

            (rect.top.plus(rect.bottom)).toFloat() / 2
        } else 0f

        val radius = resources.getDimensionPixelSize(R.dimen.coupon_hole_radius).toFloat()

        // Centres lie on the left and right edges, so half of each circle falls outside the view
        // and only a half-circle notch shows.
        canvas?.drawCircle(0f, centerY, radius, paint)
        canvas?.drawCircle(width.toFloat(), centerY, radius, paint)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val w = width
        val h = height

        // Can't draw without knowing our size.
        if (w <= 0 || h <= 0) {
            return
        }

        // Clear background and prepare canvas to draw path and circle.
        canvas.drawColor(Color.TRANSPARENT)

        val cornerRadius = resources.getDimensionPixelSize(R.dimen.coupon_corner_radius).toFloat()
        val shadowPadding = resources.getDimensionPixelSize(R.dimen.elevation).toFloat()

        // The outline is built only while the path is empty, so later draws reuse it as computed
        // at the first drawn size. The bottom edge is lifted by shadowPadding; e.g. w 300, h 100,
        // corner 8 and padding 4 give a top edge from x 8 to 292 at y 0, a right edge down to y 88
        // and a bottom edge at y 96.
        if (path.isEmpty) {
            path.moveTo(cornerRadius, 0f)
            path.lineTo((w - cornerRadius), 0f)
            path.arcTo(
                w - cornerRadius * 2,
                0f,
                w.toFloat(),
                cornerRadius * 2,
                270f,
                90f,
                false
            ) // Top Right
            path.lineTo(w.toFloat(), (h - cornerRadius - shadowPadding))
            path.arcTo(
                w - cornerRadius * 2,
                h - cornerRadius * 2 - shadowPadding,
                w.toFloat(),
                h - shadowPadding,
                0f,
                90f,
                false
            ) // Bottom Right
            path.lineTo(cornerRadius, h - shadowPadding)
            path.arcTo(
                0f,
                h - cornerRadius * 2 - shadowPadding,
                cornerRadius * 2,
                h - shadowPadding,
                90f,
                90f,
                false
            ) // Bottom Left
            path.lineTo(0f, cornerRadius)
            path.arcTo(
                0f,
                0f,
                cornerRadius * 2,
                cornerRadius * 2,
                180f,
                90f,
                false
            ) // Top Left
        }

        // The holes are cut after the fill so they erase it; children are drawn after onDraw and
        // so are not erased.
        canvas.drawPath(path, bgPaint)

        // Cut the circles to the left and right of the CardView at the dash line's height
        drawCircle(canvas)
    }

}
