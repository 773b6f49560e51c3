/*
 * Sends a call-home 0800 message to the host that reports device status in a TLV field 62, sent
 * under the session key the caller supplies. The header is built like the key-exchange requests,
 * with the CALL_HOME processing code. Unlike the key downloads, a failing status code does not
 * throw. TransactionStatus maps the status code and response fields into the returned
 * CallHomeResponse.
 */
package com.velvitia.pos.android_standard_lib.iso.service;

import com.velvitia.pos.android_standard_lib.iso.core.ISOProcessor;
import com.velvitia.pos.android_standard_lib.iso.enums.DownloadKey;
import com.velvitia.pos.android_standard_lib.iso.enums.TransactionStatus;
import com.velvitia.pos.android_standard_lib.iso.model.CallHomeRequest;
import com.velvitia.pos.android_standard_lib.iso.model.CallHomeResponse;
import com.velvitia.pos.android_standard_lib.iso.model.HostConfiguration;
import com.velvitia.pos.android_standard_lib.iso.model.ISORequestMsg;
import com.velvitia.pos.android_standard_lib.iso.model.ISOResponse;
import com.velvitia.pos.android_standard_lib.iso.utils.ISO8583Utils;
import com.velvitia.pos.android_standard_lib.iso.utils.TLVUtils;
import com.velvitia.pos.android_standard_lib.iso.utils.Utils;

import java.security.InvalidParameterException;
import java.util.LinkedHashMap;
import java.util.Map;

public class CallHomeServiceImpl implements CallHomeService {

	@Override
	public CallHomeResponse initiateCallHome(HostConfiguration hostConfiguration, CallHomeRequest callHomeRequest) {
		if (hostConfiguration == null) {
			throw new IllegalArgumentException("host config cannot be null");
		}
		// The message is sent with this session key, so a missing key is rejected before anything
		// is built.
		if(callHomeRequest.getSessionKey() == null) {
			throw new InvalidParameterException("Session key cannot be null");
		}
		// Build message request (with complete necessary data)
		ISORequestMsg isoRequestMsg = new ISORequestMsg();
		// Field 0 - Message/Transaction Code
		isoRequestMsg.setMTI("0800");
		// Field 3 - Process Code
		isoRequestMsg.setString(3, DownloadKey.CALL_HOME.getProcessingCode());
		// Field 7 - Transmission Date and Time
		isoRequestMsg.setString(7, ISO8583Utils.getISOTransactionDateTime());
		// Field 11 - STAN
		isoRequestMsg.setString(11, ISO8583Utils.getStan());
		// Field 12 - Local Transaction Time (HHmmss)
		isoRequestMsg.setString(12, ISO8583Utils.getISOTransactionTime());
		// Field 13 - Local Transaction Date
		isoRequestMsg.setString(13, ISO8583Utils.getISOTransactionDate());
		// Field 41 - Card Acceptor Terminal Identification Code
		isoRequestMsg.setString(41, hostConfiguration.getTerminalId());
		isoRequestMsg.setString(62, buildField62(callHomeRequest));
		isoRequestMsg.setSessionKey(callHomeRequest.getSessionKey());
		ISOResponse isoResponse = ISOProcessor.sendISOMessage(hostConfiguration, isoRequestMsg);
		Map<String, String> resp = isoResponse.getData();

		// The outcome comes from both the raw status code and the response fields; the full field
		// map is also passed back to the caller.
		return new CallHomeResponse(TransactionStatus.getStatus(isoResponse.getStatusCode(), resp), resp);
	}


	/**
	 * Builds field 62 as TLV entries with tags 01, 09, 10, 11 and 12, in that order. Entries whose
	 * value is null are left out. For example, serial "ABC" gives "01003ABC". The whole string is
	 * uppercased by buildTlvLength3, so lowercase values reach the host in uppercase.
	 */
	private String buildField62(CallHomeRequest callHomeRequest) {
		// Device Serial Number
		final String serialNo = callHomeRequest.getDeviceSerialNo();
		// Application Version
		final String appVersion = "200";
		// Payment Channel
		final String paymentChannelMode = "EXAMPLE PAYMENTS LTD";
		// Callhome version
		String version = callHomeRequest.getAppVersion();

		// Joins battery status, paper status and the call-home version with "&" into the single
		// value under tag 11.
		String callhome = Utils.batteryStatus(callHomeRequest.getBatteryPercentage()) + "&" +
				Utils.checkPaperStatus(callHomeRequest.isPaperOk()) + "&" + version;

		// MobileSubscriberIdentityNumber
		final String imsi = callHomeRequest.getMobileSubscriberIdentityNumber();

		// Values and tags are paired by index, so a new entry must be added at the same position
		// in both arrays.
		String[] tagsValue = { serialNo, appVersion, paymentChannelMode, callhome, imsi };
		String[] tags = { "01", "09", "10", "11", "12" };
		Map<String, String> packTlv = new LinkedHashMap<>();
		for (int i = 0; i < tagsValue.length; i++) {
			// Null values are skipped here, and empty strings are dropped later by
			// buildTlvLength3.
			if (tagsValue[i] != null) {
				packTlv.put(tags[i], tagsValue[i]);
			}
		}
		return TLVUtils.buildTlvLength3(packTlv);
	}
}
