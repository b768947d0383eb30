/*
 * Skips an item equal to the last recommended one, but falls back to the last skipped item when
 * the source runs dry.
 */
package com.pelnerex.smartword.function.recommendengine.base.node

class LooseNoRepeatRejectNode<T>(source: RecommendNode<T>): LooseRejectNode<T>(
    NoRepeatRejecter(),
    SelectLastRescuer(),
    source
)
