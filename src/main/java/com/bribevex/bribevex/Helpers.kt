/*
 * Provides top-level helpers that launch an email chooser or a viewer for a URL. It also adds list
 * utilities: a quicksort driven by a less-than predicate, a filtering removeAll and a
 * predicate-based contains.
 */
package com.bribevex.bribevex

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast

/**
 * A null context does nothing. A failure to start is reported in a toast instead of being thrown.
 */
fun sendEmail(context: Context?, recipient: String, subject: String, message: String) {
    val intent = Intent(Intent.ACTION_SEND)
    intent.data = Uri.parse("mailto:")
    intent.type = "text/plain"
    intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(recipient))
    intent.putExtra(Intent.EXTRA_SUBJECT, subject)
    intent.putExtra(Intent.EXTRA_TEXT, message)

    try {
        context?.startActivity(Intent.createChooser(intent, "Choose Email Client..."))
    } catch (e: Exception) {
        Toast.makeText(context, e.message, Toast.LENGTH_LONG).show()
    }
}

/**
 * Unlike sendEmail, this catches nothing, so a missing handler throws to the caller.
 */
fun openURL(context: Context?, url: String) {
    val uri = Uri.parse(url)

    val intent = Intent(Intent.ACTION_VIEW, uri)
    val b = Bundle()
    b.putBoolean("new_window", true)
    intent.putExtras(b)
    context?.startActivity(intent)
}

// Quicksort with a "less than" predicate; the receiver is left unchanged.
fun <T> MutableList<T>.sort(criteria: (T, T) -> Boolean): MutableList<T>  {
    // Lists of size 0 or 1 are returned as the same instance.
    if (this.size < 2) return this
    val pivot = this[this.size / 2]
    // The middle element becomes the pivot and is excluded from the others by index.
    val others = this.filterIndexed { index, _ -> index != this.size / 2 }
    // Items for which neither is less than the other go with the pivot. For example, [3,1,2] with
    // < gives pivot 1, less [], greater [3,2], and a result of [1,2,3].
    val equal = others.filter { !(criteria(it, pivot) || criteria(pivot, it)) }.toMutableList()
    equal.add(pivot)
    val less  = others.filter { criteria(it, pivot) && !criteria(pivot, it) }.toMutableList()
    val greater = others.filter { criteria(pivot, it) && !criteria(it, pivot) }.toMutableList()

    return (less.sort(criteria) + equal + greater.sort(criteria)).toMutableList()
}

/**
 * This returns a new list holding the items that fail the predicate.
 */
fun <E> List<E>.removeAll(predicate: (E) -> kotlin.Boolean): List<E> {
    return filterNot(predicate)
}

inline fun <reified T> List<T>.contains(criteria: (T) -> Boolean): Boolean {
    // The search stops at the first match. An empty list gives false.
    for (item in this) if (criteria(item)) return true
    return false
}
