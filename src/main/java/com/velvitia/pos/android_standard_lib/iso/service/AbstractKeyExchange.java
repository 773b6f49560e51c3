/*
 * Fetches terminal keys and parameters from a host using ISO 8583 0800 messages that share one
 * header built by messageRequest. Each download sends its request, throws ISOGenericException
 * unless the status code ends in "00", and reads its result from the response fields. The master
 * key is decrypted with a component key, and the session key is decrypted under that master key.
 * The pin key is copied from field 53 as received, and parameters are requested under the session
 * key. The keys live in instance fields, so downloadTMK must run before downloadTSK, and
 * downloadTSK before downloadParameter, on the same object.
 */
package com.velvitia.pos.android_standard_lib.iso.service;

import com.velvitia.pos.android_standard_lib.iso.core.ISOProcessor;
import com.velvitia.pos.android_standard_lib.iso.enums.DownloadKey;
import com.velvitia.pos.android_standard_lib.iso.exception.ISOGenericException;
import com.velvitia.pos.android_standard_lib.iso.mapper.DownloadParameterMapper;
import com.velvitia.pos.android_standard_lib.iso.model.DownloadParameter;
import com.velvitia.pos.android_standard_lib.iso.model.HostConfiguration;
import com.velvitia.pos.android_standard_lib.iso.model.ISORequestMsg;
import com.velvitia.pos.android_standard_lib.iso.model.ISOResponse;
import com.velvitia.pos.android_standard_lib.iso.utils.ISO8583Utils;
import com.velvitia.pos.android_standard_lib.iso.utils.KeyService;
import com.velvitia.pos.android_standard_lib.iso.utils.TLVUtils;

import java.util.Map;

public abstract class AbstractKeyExchange {
	
	private String masterKey;
	private String sessionKey;
    private String pinKey;

	/**
	 * Fills the header fields every key request shares; only field 3 varies, taken from the
	 * processing code of the given DownloadKey, and field 41 carries the terminal id.
	 */
	private ISORequestMsg messageRequest(final HostConfiguration hostConfiguration, final DownloadKey downloadKey) {
		ISORequestMsg req = new ISORequestMsg();

		req.setMTI("0800");
		// P:3
		// set process code
		req.setString(3, downloadKey.getProcessingCode());
		// P:7
		req.setString(7, ISO8583Utils.getISOTransactionDateTime());
		// P:11
		req.setString(11, ISO8583Utils.getStan());
		// P:12
		req.setString(12, ISO8583Utils.getISOTransactionTime());
		// P:13
		req.setString(13, ISO8583Utils.getISOTransactionDate());
		// P:41
		req.setString(41, hostConfiguration.getTerminalId());

		return req;
	}

	protected String downloadTMK(final HostConfiguration hostConfiguration) throws ISOGenericException {

		// send iso request and get response
		ISORequestMsg req = messageRequest(hostConfiguration, DownloadKey.TMK);
		ISOResponse isoResponse = ISOProcessor.sendISOMessage(hostConfiguration, req);

		// Any status ending in "00" counts as success, for example "00" or "0000"; any other code
		// becomes the exception message.
		if (!isoResponse.getStatusCode().endsWith("00")) {
			throw new ISOGenericException(isoResponse.getStatusCode());
		}
		Map<String, String> resp = isoResponse.getData();
		String xorComponentKey;

		// A configured plain component key wins; otherwise the two component keys are XORed into
		// one.
		if (hostConfiguration.getPlainComponentKey() != null) {

			xorComponentKey = hostConfiguration.getPlainComponentKey();

		} else {
			xorComponentKey = KeyService.getXORComponentKey(hostConfiguration.getCompKey1(),
					hostConfiguration.getCompKey2());
		}
			// Decrypts the first 32 hex characters of field 53. KeyService returns "0" when the
			// key check value in that field does not match, and requireValidKey then throws.
			String masterKeyResult = KeyService.getDecryptedTMKFromHost(resp.get("53"), xorComponentKey);
			requireValidKey(masterKeyResult);
			setMasterKey(masterKeyResult);
			return masterKeyResult;


	}

	protected String downloadTSK(final HostConfiguration hostConfiguration) throws ISOGenericException {
		// send iso request and get response
		ISORequestMsg req = messageRequest(hostConfiguration, DownloadKey.TSK);
		ISOResponse isoResponse = ISOProcessor.sendISOMessage(hostConfiguration, req);		

		if (!isoResponse.getStatusCode().endsWith("00")) {
			// unable to process request
			throw new ISOGenericException(isoResponse.getStatusCode());
		}

		Map<String, String> resp = isoResponse.getData();
		// Decrypts under the master key stored by downloadTMK, so that call must come first on
		// this instance.
		String sessionKeyResult = KeyService.getDecryptedTSKFromHost(resp.get("53"), getMasterKey());
		requireValidKey(sessionKeyResult);
		setSessionKey(sessionKeyResult);
        return sessionKeyResult;
	}

	protected String downloadTPK(final HostConfiguration hostConfiguration) throws ISOGenericException {

		// send iso request and get response
		ISORequestMsg req = messageRequest(hostConfiguration, DownloadKey.TPK);
		ISOResponse isoResponse = ISOProcessor.sendISOMessage(hostConfiguration, req);

		if (!isoResponse.getStatusCode().endsWith("00")) {
			// unable to process request
			throw new ISOGenericException(isoResponse.getStatusCode());
		}

		Map<String, String> resp = isoResponse.getData();
		String field53 = resp.get("53");
		// Keeps the first 32 hex characters of field 53 exactly as received, with no decryption
		// and no check-value test; a field shorter than 32 characters throws
		// StringIndexOutOfBoundsException.
		String pinKeyResult = field53.substring(0, 32);
		setPinKey(pinKeyResult);
        return pinKeyResult;
	}

	protected DownloadParameter downloadParameter(final HostConfiguration hostConfiguration) throws ISOGenericException {

		// send iso request and get response
		ISORequestMsg req = messageRequest(hostConfiguration, DownloadKey.DOWNLOAD_PARAM);
		// Tag "01" and length "008" come before the terminal id, in the two-character tag and
		// three-digit length layout that TLVUtils reads. The fixed length matches an
		// eight-character terminal id.
		req.setString(62, "01008" + hostConfiguration.getTerminalId());
		req.setSessionKey(getSessionKey());
		ISOResponse isoResponse = ISOProcessor.sendISOMessage(hostConfiguration, req);

		if (!isoResponse.getStatusCode().endsWith("00")) {
			// unable to process request
			throw new ISOGenericException(isoResponse.getStatusCode());
		}

		Map<String, String> resp = isoResponse.getData();
		// Field 62 of the response holds the parameter TLV string, which is turned into a tag map
		// and then mapped.
		Map<String, String> params = TLVUtils.parseDownloadParamTLV(resp.get("62"));
		return DownloadParameterMapper.mapper(params);
	}

	private static void requireValidKey(final String key) throws ISOGenericException {
		// "0" is the value KeyService returns when a check value does not match, so here it means
		// a rejected key.
		if (key == null || "0".equals(key)) {
			throw new ISOGenericException("Key check value mismatch");
		}
	}

	private String getMasterKey() {
		return masterKey;
	}

	private void setMasterKey(String masterKey) {
		this.masterKey = masterKey;
	}

	private String getSessionKey() {
		return sessionKey;
	}

	private void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	/**
	 * Returns the last pin key stored by downloadTPK, or null before that call.
	 */
	public String getPinKey() {
		return pinKey;
	}

	private void setPinKey(String pinKey) {
		this.pinKey = pinKey;
	}
}
