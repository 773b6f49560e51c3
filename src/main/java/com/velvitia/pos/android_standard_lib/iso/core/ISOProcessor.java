/*
 * Builds an ISO 8583 request from the field map in ISORequestMsg and sends it over a new
 * NACChannel from SocketClient. Before sending, it fills a hash field (64 or 128) with a SHA-256
 * value from KeyService when a session key is present. It then reads one reply. The static
 * NIBSSPackager is used both to build the request and to create the channel. Packing and network
 * failures become status codes from Constant rather than exceptions. A reply carrying field 39 is
 * flattened into a map of field numbers to strings, and the code and map are returned together in
 * an ISOResponse.
 */
package com.velvitia.pos.android_standard_lib.iso.core;

import com.velvitia.pos.android_standard_lib.iso.model.HostConfiguration;
import com.velvitia.pos.android_standard_lib.iso.model.ISORequestMsg;
import com.velvitia.pos.android_standard_lib.iso.model.ISOResponse;
import com.velvitia.pos.android_standard_lib.iso.utils.Constant;
import com.velvitia.pos.android_standard_lib.iso.utils.KeyService;
import com.velvitia.pos.android_standard_lib.iso.utils.Utils;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketException;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Map;

import org.jpos.core.Configuration;
import org.jpos.core.SimpleConfiguration;
import org.jpos.iso.ISOException;
import org.jpos.iso.ISOMsg;
import org.jpos.iso.ISOUtil;
import org.jpos.iso.channel.NACChannel;
import org.jpos.util.Logger;
import org.jpos.util.ProtectedLogListener;
import org.jpos.util.SimpleLogListener;

/**
 * <p>
 * Process ISO message
 * <p>
 * This class process ISO message and expose sendISOMessage() method
 * to send and receive ISo message
 */

public final class ISOProcessor {

    private ISOProcessor() {
    }

    /**
     * One packager instance is shared by every call to sendISOMessage and by every channel those
     * calls create.
     */
    private final static NIBSSPackager packager = new NIBSSPackager();

    /**
     * Never throws the caught ISO or I/O exceptions. On any of them the map stays null and the
     * status is a Constant code. If the reply lacks field 39, the status stays "" and the map
     * stays null.
     */
    public static ISOResponse sendISOMessage(HostConfiguration hostConfiguration, ISORequestMsg isoRequestMsg) {
        String statusCode = "";
        Map<String, String> map = null;
        NACChannel channel = null;
        try {
            channel = SocketClient.getChannel(packager, hostConfiguration);
            // Initialize the logger only if the user enables logging...
            if (hostConfiguration.isLogsEnabled()) {
                Logger logger = new Logger();
                ProtectedLogListener protectedLogListener = new ProtectedLogListener();
                Configuration protectConfiguration = new SimpleConfiguration();
                // The ProtectedLogListener masks fields 2, 14, 35 and 45 and wipes field 48. It is
                // added before the System.out listener so the printed log already has those fields
                // hidden.
                protectConfiguration.put("protect", "2 14 35 45");
                protectConfiguration.put("wipe", "48");
                protectedLogListener.setConfiguration(protectConfiguration);
                logger.addListener(protectedLogListener);
                logger.addListener(new SimpleLogListener(System.out));
                channel.setLogger(logger, Constant.CHANNEL_NAME);
            }
            channel.connect();

            ISOMsg req = new ISOMsg();
            req.setPackager(packager);
            if (isoRequestMsg.getIsoMessage() != null) {
                for (Map.Entry<Integer, Object> m : isoRequestMsg.getIsoMessage().entrySet()) {
                    // Values that are neither String nor byte[] are skipped, so they never reach
                    // the packed message.
                    if (m.getValue() instanceof String) {
                        req.set(m.getKey(), String.valueOf(m.getValue()));
                    }

                    if (m.getValue() instanceof byte[]) {
                        req.set(m.getKey(), (byte[]) m.getValue());
                    }
                }
            }

            // The bitmap must be recalculated before it is read. Otherwise bit 1 would not yet
            // show whether any field above 64 was set. For example, fields 0, 3, 4, 41 and 123 set
            // bit 1, so the hash goes in 128.
            req.recalcBitMap();
            final BitSet bset = (BitSet) req.getValue(-1);
            // The hash goes in field 128 when bit 1 of the bitmap (a field above 64) is set,
            // otherwise in field 64.
            final int bitmapField = bset.get(1) ? 128 : 64;
            // An all-zero placeholder is put in the hash field so the packed bytes already hold
            // that field, which is the highest one set.
            req.set(bitmapField, ISOUtil.hex2byte("0000000000000000000000000000000000000000000000000000000000000000"));
            final byte[] prepack = req.pack();

            if (Utils.isNotBlank(isoRequestMsg.getSessionKey())) {
                // The packed message is hashed with its trailing 64 bytes trimmed off, and the
                // hash overwrites the placeholder in the same field. Without a session key, the
                // zero placeholder is what gets sent.
                req.set(bitmapField, KeyService.performSHA256Hash(ISOUtil.trim(prepack, prepack.length - 64), ISOUtil.hex2byte(isoRequestMsg.getSessionKey())));
            }

            channel.send(req);
            // Blocks until a reply arrives or the channel timeout set by SocketClient expires.
            final ISOMsg resp = channel.receive();
            if (resp.hasField("39")) {
                statusCode = resp.getString("39");
                map = unpackMessageToMap(resp);

            }
        } catch (ISOException e) {
            statusCode = Constant.CODE_ERROR_PACKAGING;
        } catch (EOFException | SocketException e) {
            // EOFException and SocketException are subclasses of IOException, so they must be
            // caught before the generic IOException handler below to keep their own status code.
            statusCode = Constant.CODE_HOST_DISCONNECT;
        }  catch (InterruptedIOException e) {
            // A read timeout surfaces as SocketTimeoutException, which is an
            // InterruptedIOException.
            statusCode = Constant.CODE_TIMEOUT;
        } catch (IOException e) {
            statusCode = Constant.CODE_NETWORK_ERROR;
        } finally {
            // Each call opens one connection for one request and one response, closed even when
            // the exchange fails.
            if (channel != null) {
                try {
                    channel.disconnect();
                } catch (IOException e) {
                    // the connection is closed either way
                }
            }
        }

        return new ISOResponse(statusCode, map);

    }


    /**
     * Keys are decimal field numbers, with the MTI under "0". The loop runs up to and including
     * getMaxField, so the highest set field is kept.
     */
    private static Map<String, String> unpackMessageToMap(ISOMsg msg) {
        HashMap<String, String> hashMap = new HashMap<>();
        for (int i = 0; i <= msg.getMaxField(); i++) {
            if (msg.hasField(i)) {
                hashMap.put(String.valueOf(i), msg.getString(i));
            }
        }
        return hashMap;
    }


}
