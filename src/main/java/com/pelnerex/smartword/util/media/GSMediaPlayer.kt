/*
 * Exposes IMediaPlayer calls statically by delegating the companion object to the instance from
 * MediaHelper.getInstance().
 */
package com.pelnerex.smartword.util.media

class GSMediaPlayer{
    companion object  : IMediaPlayer by MediaHelper.getInstance(){}
}
