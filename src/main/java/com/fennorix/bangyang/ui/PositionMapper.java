/*
 * Maps one int position to another through a single method.
 */
package com.fennorix.bangyang.ui;

public interface PositionMapper {

	int mapPosition(int position);

}
