/*
 * Final class with no members, so it holds no state and no behaviour.
 */
package com.fennorix.android;

public final class EmptyPlaceholder {
}
