/*
 * Sends a request message the caller has already built to the host and wraps the reply. It first
 * checks that the host configuration and the message's session key are present. It then maps the
 * status code and response fields through TransactionStatus into a TransactionResponse. A failing
 * status is reported in the response rather than thrown.
 */
package com.velvitia.pos.android_standard_lib.iso.service;

import com.velvitia.pos.android_standard_lib.iso.core.ISOProcessor;
import com.velvitia.pos.android_standard_lib.iso.enums.TransactionStatus;
import com.velvitia.pos.android_standard_lib.iso.model.HostConfiguration;
import com.velvitia.pos.android_standard_lib.iso.model.ISORequestMsg;
import com.velvitia.pos.android_standard_lib.iso.model.ISOResponse;
import com.velvitia.pos.android_standard_lib.iso.model.TransactionResponse;

import java.security.InvalidParameterException;
import java.util.Map;

public class TransactionImpl implements Transaction {

	@Override
	public TransactionResponse performISOTransaction(HostConfiguration hostConfiguration,
			ISORequestMsg isoRequestMsg) {

		if (hostConfiguration == null) {
			throw new IllegalArgumentException("host config cannot be null");
		}
		// A message with no session key is rejected before sending, with InvalidParameterException
		// rather than IllegalArgumentException.
		if(isoRequestMsg.getSessionKey() == null) {
			throw new InvalidParameterException("Session key cannot be null");
		}
		ISOResponse isoResponse = ISOProcessor.sendISOMessage(hostConfiguration, isoRequestMsg);
		Map<String, String> resp = isoResponse.getData();
		// The status is derived from the status code together with the response fields; the raw
		// field map is returned as well.
		return new TransactionResponse(TransactionStatus.getStatus(isoResponse.getStatusCode(), resp), resp);
	}

}
