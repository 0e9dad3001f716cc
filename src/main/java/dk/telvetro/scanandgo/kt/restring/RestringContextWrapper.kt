package dk.telvetro.scanandgo.kt.restring

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources

/**
 * [ContextWrapper] which provides access to
 * [RestringResources] instance instead of the default [Resources] instance.
 */
class RestringContextWrapper private constructor(base: Context?) : ContextWrapper(base) {

  companion object {
    /**
     * The only way to build one; callers wrap the base context, typically when attaching it.
     */
    fun wrap(context: Context) = RestringContextWrapper(context)
  }

  /**
   * Lazy so that RestringResources is built once per wrapper and only after the base context is
   * ready.
   */
  private val res: Resources by lazy {
    RestringResources(super.getResources())
  }

  override fun getResources(): Resources = res
}
