/*
 * Declares an empty class with no fields or methods.
 */
package com.bellato.cinemarkapp.util;

public class ImageTransformation {
}
