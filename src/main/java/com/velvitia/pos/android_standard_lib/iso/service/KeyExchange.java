/*
 * Declares the key exchange, which downloads keys and terminal parameters from the configured
 * host.
 */
package com.velvitia.pos.android_standard_lib.iso.service;

import com.velvitia.pos.android_standard_lib.iso.exception.ISOGenericException;
import com.velvitia.pos.android_standard_lib.iso.model.HostConfiguration;
import com.velvitia.pos.android_standard_lib.iso.model.KeyExchangeResponse;

public interface KeyExchange {

	/**
	 * Failures come back as the checked ISOGenericException, e.g. "Key check value mismatch" for
	 * wrong component keys.
	 */
	KeyExchangeResponse performKeyExchange(HostConfiguration hostConfiguration) throws ISOGenericException;
}
