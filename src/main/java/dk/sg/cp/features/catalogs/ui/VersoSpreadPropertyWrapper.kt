/*
 * Forwards every VersoSpreadProperty call to a wrapped delegate, so a subclass can override one
 * value, such as the max zoom, and keep the rest unchanged.
 */
package dk.sg.cp.features.catalogs.ui

import com.shopgun.android.verso.VersoSpreadProperty

open class VersoSpreadPropertyWrapper(val delegate: VersoSpreadProperty) : VersoSpreadProperty {

    override fun getMaxZoomScale(): Float {
        return delegate.getMaxZoomScale()
    }

    override fun getMinZoomScale(): Float {
        return delegate.getMinZoomScale()
    }

    override fun getWidth(): Float {
        return delegate.getWidth()
    }

    override fun getPages(): IntArray? {
        return delegate.getPages()
    }
}
