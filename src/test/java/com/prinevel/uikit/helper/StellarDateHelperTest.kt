package com.prinevel.uikit.helper

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StellarDateHelperTest {

    @Test
    fun ageOfADateNotInYearMonthDayFormIsNoNumber() {
        assertTrue(StellarDateHelper.computeAge("").isNaN())
        assertTrue(StellarDateHelper.computeAge("17/05/1990").isNaN())
    }
}
