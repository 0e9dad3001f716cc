package com.belbebex.mobileconsents.sdk.ui

/** Colours of the privacy popup; [primaryColor] tints its buttons. */
class CustomColorScheme(val primaryColor: Int)

/** Text styles of the privacy popup; the popup uses the theme's text styles. */
class CustomTypography
