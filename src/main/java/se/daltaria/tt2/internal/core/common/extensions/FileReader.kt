/*
 * Reads the whole file at the receiver path as text and closes the reader afterward.
 */
package se.daltaria.tt2.internal.core.common.extensions

import java.io.File

fun String.readFile(): String = File(this).inputStream().bufferedReader().use { it.readText() }
