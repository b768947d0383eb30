/*
 * Declares a storage type for the splash screen with no members; SplashModel creates one.
 */
package com.pelnerex.smartword.activity.splash.model;

public class SplashStorage {
}
