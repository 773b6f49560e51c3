/*
 * Runs the full key exchange in a fixed order: master key, session key, pin key, then the
 * parameter download. It returns all four results together. Any failed step throws
 * ISOGenericException and stops the sequence.
 */
package com.velvitia.pos.android_standard_lib.iso.service;

import com.velvitia.pos.android_standard_lib.iso.exception.ISOGenericException;
import com.velvitia.pos.android_standard_lib.iso.model.DownloadParameter;
import com.velvitia.pos.android_standard_lib.iso.model.HostConfiguration;
import com.velvitia.pos.android_standard_lib.iso.model.KeyExchangeResponse;

public class KeyExchangeImpl extends AbstractKeyExchange implements KeyExchange{

	
	@Override
	public KeyExchangeResponse performKeyExchange(HostConfiguration hostConfiguration) throws ISOGenericException {
		if (hostConfiguration == null) {
			throw new IllegalArgumentException("host config cannot be null");
		}

		// The order cannot change, because each step reads the key stored by the one before it.
		String tmk = downloadTMK(hostConfiguration); //  Download TMK.
		String tsk = downloadTSK(hostConfiguration); //  Download TSK.
		String tpk = downloadTPK(hostConfiguration); 
		DownloadParameter downloadParameter = downloadParameter(hostConfiguration);
		
		return new KeyExchangeResponse(tmk, tsk, tpk, downloadParameter);
	}

}
