/*
 * Subclasses Resources, built from the base instance's assets, display metrics and configuration.
 * Identifier, string, text, quantity and array lookups are routed through a ResourcesDelegate, and
 * every other override forwards to baseResources unchanged. Of the routed calls, only
 * getIdentifier, getString and getText can return provider text, because the delegate passes
 * quantity and array calls straight to the base. Keeping the other calls on baseResources means
 * drawables, dimensions, colors and configuration come from the wrapped instance rather than from
 * this object's own copies.
 */
package dk.telvetro.scanandgo.kt.restring

import android.content.res.AssetFileDescriptor
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.Resources
import android.content.res.TypedArray
import android.content.res.XmlResourceParser
import android.graphics.Movie
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.TypedValue

import java.io.IOException
import java.io.InputStream

import org.xmlpull.v1.XmlPullParserException

/**
 * Delegate overriding all methods in [Resources]
 * which provides strings using a [LocalizedStringsProvider].
 */
class RestringResources(private val baseResources: Resources) :
    Resources(baseResources.assets, baseResources.displayMetrics, baseResources.configuration) {

    /**
     * Created on the first routed lookup and reused after that. It holds baseResources rather than
     * this object, so its fallbacks call the base directly and never loop back through these
     * overrides.
     */
    private val resourcesDelegate: ResourcesDelegate by lazy {
        ResourcesDelegate(baseResources)
    }

    /**
     * For a string name that is missing from the app but known to the provider, this returns a
     * synthetic id that the getString and getText overrides below can resolve back to the name.
     */
    override fun getIdentifier(name: String, defType: String?, defPackage: String?) =
        resourcesDelegate.getIdentifier(name, defType, defPackage)

    /**
     * Throws NotFoundException when the id is neither an app resource nor a managed id, as the
     * base would.
     */
    override fun getString(id: Int) =
        resourcesDelegate.getString(id)

    override fun getString(id: Int, vararg formatArgs: Any) =
        resourcesDelegate.getString(id, *formatArgs)

    override fun getText(id: Int) =
        resourcesDelegate.getText(id)

    /**
     * Unlike getText(id), this overload does not throw for unknown ids; the delegate returns def
     * through the base call.
     */
    override fun getText(id: Int, def: CharSequence) =
        resourcesDelegate.getText(id, def)

    override fun getQuantityText(id: Int, quantity: Int) =
        resourcesDelegate.getQuantityText(id, quantity)

    override fun getQuantityString(id: Int, quantity: Int) =
        resourcesDelegate.getQuantityString(id, quantity)

    override fun getQuantityString(id: Int, quantity: Int, vararg formatArgs: Any) =
        resourcesDelegate.getQuantityString(id, quantity, *formatArgs)

    override fun getStringArray(id: Int) =
        resourcesDelegate.getStringArray(id)

    override fun getTextArray(id: Int) =
        resourcesDelegate.getTextArray(id)

    /**
     * From here on every override forwards to baseResources, so non-string resources ignore the
     * localized provider.
     */
    override fun getFont(id: Int): Typeface =
        baseResources.getFont(id)

    override fun getIntArray(id: Int): IntArray =
        baseResources.getIntArray(id)

    override fun obtainTypedArray(id: Int): TypedArray =
        baseResources.obtainTypedArray(id)

    override fun getDimension(id: Int) =
        baseResources.getDimension(id)

    override fun getDimensionPixelOffset(id: Int) =
        baseResources.getDimensionPixelOffset(id)

    override fun getDimensionPixelSize(id: Int) =
        baseResources.getDimensionPixelSize(id)

    override fun getFraction(id: Int, base: Int, pbase: Int) =
        baseResources.getFraction(id, base, pbase)

    @Deprecated("Deprecated in Java")
    override fun getDrawable(id: Int): Drawable =
        baseResources.getDrawable(id)

    override fun getDrawable(id: Int, theme: Theme?): Drawable =
        baseResources.getDrawable(id, theme)

    @Deprecated("Deprecated in Java")
    override fun getDrawableForDensity(id: Int, density: Int): Drawable? =
        baseResources.getDrawableForDensity(id, density)

    override fun getDrawableForDensity(id: Int, density: Int, theme: Theme?): Drawable? =
        baseResources.getDrawableForDensity(id, density, theme)

    @Deprecated("Deprecated in Java")
    override fun getMovie(id: Int): Movie =
        baseResources.getMovie(id)

    @Deprecated("Deprecated in Java")
    override fun getColor(id: Int) =
        baseResources.getColor(id)

    override fun getColor(id: Int, theme: Theme?) =
        baseResources.getColor(id, theme)

    @Deprecated("Deprecated in Java")
    override fun getColorStateList(id: Int): ColorStateList =
        baseResources.getColorStateList(id)

    override fun getColorStateList(id: Int, theme: Theme?): ColorStateList =
        baseResources.getColorStateList(id, theme)

    override fun getBoolean(id: Int) =
        baseResources.getBoolean(id)

    override fun getInteger(id: Int) =
        baseResources.getInteger(id)

    override fun getFloat(id: Int) =
        baseResources.getFloat(id)

    override fun getLayout(id: Int): XmlResourceParser =
        baseResources.getLayout(id)

    override fun getAnimation(id: Int): XmlResourceParser =
        baseResources.getAnimation(id)

    override fun getXml(id: Int): XmlResourceParser =
        baseResources.getXml(id)

    override fun openRawResource(id: Int): InputStream =
        baseResources.openRawResource(id)

    override fun openRawResource(id: Int, value: TypedValue?): InputStream =
        baseResources.openRawResource(id, value)

    override fun openRawResourceFd(id: Int): AssetFileDescriptor =
        baseResources.openRawResourceFd(id)

    /**
     * Fills outValue from the base, so string values read through a TypedValue here come from the
     * app, not from the provider.
     */
    override fun getValue(id: Int, outValue: TypedValue?, resolveRefs: Boolean) =
        baseResources.getValue(id, outValue, resolveRefs)

    override fun getValue(name: String?, outValue: TypedValue?, resolveRefs: Boolean) =
        baseResources.getValue(name, outValue, resolveRefs)

    override fun getValueForDensity(id: Int, density: Int, outValue: TypedValue?, resolveRefs: Boolean) =
        baseResources.getValueForDensity(id, density, outValue, resolveRefs)

    override fun obtainAttributes(set: AttributeSet?, attrs: IntArray?): TypedArray =
        baseResources.obtainAttributes(set, attrs)

    // baseResources is still null while the super constructor runs
    @Deprecated("Deprecated in Java")
    override fun updateConfiguration(config: Configuration?, metrics: DisplayMetrics?) {
        // Once construction is done, only the base instance is updated and this object's inherited
        // state is left as it was.
        baseResources?.updateConfiguration(config, metrics)
            ?: super.updateConfiguration(config, metrics)
    }

    /**
     * Reading metrics from the base instead of the copy given to the super constructor keeps them
     * in step with updateConfiguration above.
     */
    override fun getDisplayMetrics(): DisplayMetrics =
        baseResources.displayMetrics

    override fun getConfiguration(): Configuration =
        baseResources.configuration

    override fun getResourceName(resid: Int): String =
        baseResources.getResourceName(resid)

    override fun getResourcePackageName(resid: Int): String =
        baseResources.getResourcePackageName(resid)

    override fun getResourceTypeName(resid: Int): String =
        baseResources.getResourceTypeName(resid)

    /**
     * The delegate calls baseResources.getResourceEntryName itself, so this override plays no part
     * in managed id lookups.
     */
    override fun getResourceEntryName(resid: Int): String =
        baseResources.getResourceEntryName(resid)

    /**
     * Bundle parsing is left to the base instance, and its XML and IO exceptions propagate
     * unchanged.
     */
    @Throws(IOException::class, XmlPullParserException::class)
    override fun parseBundleExtras(parser: XmlResourceParser?, outBundle: Bundle?) =
        baseResources.parseBundleExtras(parser, outBundle)

    @Throws(XmlPullParserException::class)
    override fun parseBundleExtra(tagName: String?, attrs: AttributeSet?, outBundle: Bundle?) =
        baseResources.parseBundleExtra(tagName, attrs, outBundle)

}
