/*
 * Chest result text plus the coin rule shown in windows.
 */
package com.pelnerex.smartword.widget.chest

interface IChestWindowComponentData : IChestResultComponentData {
    val coinRule: CharSequence
}
