/*
 * Small string helpers: random codes drawn from a restricted alphabet, a readable class name, and
 * numeric comparison of dot-separated version strings.
 */
package dk.telvetro.scanandgo.scanner.util

import android.text.TextUtils
import java.util.Random
import java.util.Scanner

object StringUtils {
    private val RANDOM: Random = Random()
    private const val ALLOWED_RANDOM = "ABCDEFGHJKLMNPQRSTUVXYZ23456789"

    fun random(size: Int): String {
        val os = StringBuilder(size)
        var i = size
        // Runs size times, so size must be zero or positive; zero gives an empty string.
        while (i != 0) {
            os.appendCodePoint(ALLOWED_RANDOM[RANDOM.nextInt(ALLOWED_RANDOM.length)].code)
            i--
        }
        return os.toString()
    }

    fun getClassName(cls: Class<*>): String {
        var className = cls.simpleName
        // Anonymous classes have an empty simple name, so the full binary name is used instead.
        if (TextUtils.isEmpty(className)) {
            className = cls.name
        }
        return className
    }

    fun compareVersions(v1: String, v2: String): Int {
        val sc1 = Scanner(v1).useDelimiter("\\.")
        val sc2 = Scanner(v2).useDelimiter("\\.")
        while (sc1.hasNextInt() && sc2.hasNextInt()) {
            val v1n = sc1.nextInt()
            val v2n = sc2.nextInt()
            if (v1n < v2n) {
                return -1
            } else if (v1n > v2n) {
                return 1
            }
        }
        // After one string runs out, only its next part in the other string decides. For example,
        // "1.2" vs "1.2.0" gives 0, and "1.2.1" vs "1.2" gives 1.
        if (sc1.hasNextInt() && sc1.nextInt() != 0) return 1
        return if (sc2.hasNextInt() && sc2.nextInt() != 0) -1 else 0
    }
}
