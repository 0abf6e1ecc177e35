/*
 * Stand-in for the User Messaging Platform error (com.google.android.ump.FormError), which can't be had here.
 * The stand-in never fails, so none is made; the app's listeners take it as a parameter.
 */
package com.google.android.ump;

/**
 * This error has no code or message, unlike the SDK's.
 */
public final class FormError {
}
