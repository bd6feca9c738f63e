/*
 * Callback contract through which a SlimMessage is handed to an implementer.
 */
package com.fennorix.sessionhtc;

import com.fennorix.featmessage.entity.SlimMessage;

public interface SlimCallback {
	
	void onSlimMessage(SlimMessage msg);

}
