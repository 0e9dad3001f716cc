package dk.sg.cp

import android.graphics.Interpolator
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * A stand-in for android.graphics.Interpolator's native part, which Robolectric's legacy graphics
 * leave empty: an interpolation then never ends, and a fading scroll bar asks for a frame after
 * every frame, so the looper never idles. Here it ends at its last key frame's time.
 * (Given to every test in robolectric.properties.)
 */
@Implements(Interpolator::class)
class ShadowKeyFrameInterpolator {
    private var end = Int.MIN_VALUE

    @Implementation
    fun setKeyFrame(index: Int, msec: Int, values: FloatArray?, blend: FloatArray?) {
        end = maxOf(end, msec)
    }

    @Implementation
    fun timeToValues(msec: Int, values: FloatArray?): Interpolator.Result =
        if (msec >= end) Interpolator.Result.FREEZE_END else Interpolator.Result.NORMAL
}
