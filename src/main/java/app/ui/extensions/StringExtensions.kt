/*
 * True for two or more non-blank, space-separated words; null gives false.
 */
package app.ui.extensions

fun String?.isMultiWord(): Boolean = this?.let { str ->
  val words = str.split(" ")
  words.filter { !it.isBlank() }.size > 1
} ?: false
