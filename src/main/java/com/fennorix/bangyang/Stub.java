/*
 * Declares an empty final class that has no members at all.
 */
package com.fennorix.bangyang;

public final class Stub {
}
