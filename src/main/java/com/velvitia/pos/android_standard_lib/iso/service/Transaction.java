/*
 * Declares a financial transaction exchange, which sends a prepared ISO request to the configured
 * host.
 */
package com.velvitia.pos.android_standard_lib.iso.service;

import com.velvitia.pos.android_standard_lib.iso.model.HostConfiguration;
import com.velvitia.pos.android_standard_lib.iso.model.ISORequestMsg;
import com.velvitia.pos.android_standard_lib.iso.model.TransactionResponse;

public interface Transaction {

	/**
	 * TransactionImpl reports outcomes such as APPROVED, FAILED, SIGNAL_LOST or TIMEOUT through
	 * the response status rather than by throwing.
	 */
	TransactionResponse performISOTransaction(HostConfiguration hostConfiguration, ISORequestMsg isoRequestMsg);
}
