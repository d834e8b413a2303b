/*
 * packsForAesthetic returns an empty array for any folder name.
 */
package com.bribevex.bribevex

class WidgetsList {

    fun packsForAesthetic(folderName: String): Array<String> {
        return arrayOf()
    }
}
