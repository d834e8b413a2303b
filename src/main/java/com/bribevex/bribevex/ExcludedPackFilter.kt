/*
 * Predicate that is true when the pack's folder name is among the current excluded packs.
 */
package com.bribevex.bribevex

internal object ExcludedPackFilter : (Pack) -> Boolean {
    override fun invoke(pack: Pack): Boolean = pack.folderName in AppState.current.excludedPacks
}
