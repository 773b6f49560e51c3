/*
 * Declares the call-home exchange, which sends the terminal's status to the host the configuration
 * describes.
 */
package com.velvitia.pos.android_standard_lib.iso.service;

import com.velvitia.pos.android_standard_lib.iso.model.CallHomeRequest;
import com.velvitia.pos.android_standard_lib.iso.model.CallHomeResponse;
import com.velvitia.pos.android_standard_lib.iso.model.HostConfiguration;

public interface CallHomeService {

	/**
	 * The request must carry the session key; CallHomeServiceImpl answers a null key with
	 * InvalidParameterException, as the tests show.
	 */
	CallHomeResponse initiateCallHome(HostConfiguration hostConfiguration, CallHomeRequest callHomeRequest);
}
