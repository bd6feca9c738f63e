/*
 * Click listener that NoNepService attaches to its no-network banner, holding a reference back to
 * that service.
 */
package com.fennorix.bangyang.service;

import android.view.View;

class NoNepClickListener implements View.OnClickListener {

	 final NoNepService service;

	NoNepClickListener(NoNepService service) {
		this.service = service;
	}

	@Override
	public void onClick(View v) {

	}

}
