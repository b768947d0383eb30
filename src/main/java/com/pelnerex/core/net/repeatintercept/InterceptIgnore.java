package com.pelnerex.core.net.repeatintercept;

/**
 * Marks a body part that changes from one try of the same request to the next (a location, say):
 * it is left out of the REQUESTID digest, so the server still sees a repeated request as the same.
 */
public interface InterceptIgnore {
}
