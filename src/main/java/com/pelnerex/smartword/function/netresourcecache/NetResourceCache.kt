/*
 * Declares an empty class that holds no state and has no behavior.
 */
package com.pelnerex.smartword.function.netresourcecache

class NetResourceCache
