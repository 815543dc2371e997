/*
 * Declares a utility class that has no members.
 */
package com.bellato.cinemarkapp.util;

public class ViewUtils {
}
