/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.fennorix.bangyang.utils;

class PlaceholderHelper {
}
