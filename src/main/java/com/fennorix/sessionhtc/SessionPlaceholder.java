/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.fennorix.sessionhtc;

class SessionPlaceholder {

}
