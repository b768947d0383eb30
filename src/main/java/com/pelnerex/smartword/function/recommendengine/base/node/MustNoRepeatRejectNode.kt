/*
 * Strict variant: an item equal to the last recommended one is never returned, and exhaustion
 * yields null.
 */
package com.pelnerex.smartword.function.recommendengine.base.node

class MustNoRepeatRejectNode<T>(
    source: RecommendNode<T>,
): RejectNode<T>(NoRepeatRejecter(), source)
