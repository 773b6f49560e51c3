/*
 * Tests the key exchange, call home and purchase against a local host that starts once for the
 * whole class, listening on a plain port and a TLS port. Most tests first run a key exchange to
 * get a session key. They then send requests built by the config, callHome and purchase helpers
 * and check the status codes and response fields. Other cases use a closed port or a socket that
 * never answers to drive the SIGNAL_LOST and TIMEOUT outcomes, and one captures standard output to
 * check log masking.
 */
package com.velvitia.pos.android_standard_lib.iso;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velvitia.pos.android_standard_lib.iso.enums.TransactionStatus;
import com.velvitia.pos.android_standard_lib.iso.exception.ISOGenericException;
import com.velvitia.pos.android_standard_lib.iso.model.CallHomeRequest;
import com.velvitia.pos.android_standard_lib.iso.model.DownloadParameter;
import com.velvitia.pos.android_standard_lib.iso.model.HostConfiguration;
import com.velvitia.pos.android_standard_lib.iso.model.ISORequestMsg;
import com.velvitia.pos.android_standard_lib.iso.model.KeyExchangeResponse;
import com.velvitia.pos.android_standard_lib.iso.model.TransactionResponse;
import com.velvitia.pos.android_standard_lib.iso.service.CallHomeServiceImpl;
import com.velvitia.pos.android_standard_lib.iso.service.KeyExchangeImpl;
import com.velvitia.pos.android_standard_lib.iso.service.TransactionImpl;
import com.velvitia.pos.android_standard_lib.iso.utils.ISO8583Utils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.InvalidParameterException;
import java.util.concurrent.CompletableFuture;

import org.jpos.iso.ISOUtil;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.NibssHost;
import stubs.StandIns;

class IsoJobsTest {

    private static final String TERMINAL_ID = "2VLT0001";
    private static final String PAN = "5399831234567890";
    /**
     * Shared by every test; its settings hold the component keys the configurations use.
     */
    private static NibssHost host;
    private static int port;
    private static int tlsPort;

    @BeforeAll
    static void startHost() throws Exception {
        host = new NibssHost();
        // Port 0 lets the system pick a free port, and the port actually bound is kept for the
        // configurations.
        port = host.listen(StandIns.plain(0));
        tlsPort = host.listen(StandIns.tls(0));
    }

    /**
     * Returns a new builder on each call, so a test can change one setting without affecting the
     * others.
     */
    private static HostConfiguration.Builder config(int hostPort) {
        return new HostConfiguration.Builder()
                .setIpAddress("localhost")
                .setPort(String.valueOf(hostPort))
                .setTerminalId(TERMINAL_ID)
                .setCompKey1(host.settings.getProperty("componentKey1"))
                .setCompKey2(host.settings.getProperty("componentKey2"));
    }

    /**
     * Runs a full key exchange on each call, so each test gets its own session key.
     */
    private static String sessionKey() throws ISOGenericException {
        return new KeyExchangeImpl().performKeyExchange(config(port).build()).getSessionKey();
    }

    private static CallHomeRequest callHome(String sessionKey) {
        CallHomeRequest request = new CallHomeRequest();
        request.setDeviceSerialNo("VLT-SERIAL-01");
        request.setAppVersion("1.0.0");
        request.setBatteryPercentage(80);
        request.setPaperOk(true);
        request.setSessionKey(sessionKey);
        return request;
    }

    private static ISORequestMsg purchase(String sessionKey) {
        ISORequestMsg msg = new ISORequestMsg();
        msg.setMTI("0200");
        msg.setString(2, PAN);
        msg.setString(3, "000000");
        msg.setString(4, "000000001500");
        msg.setString(7, ISO8583Utils.getISOTransactionDateTime());
        msg.setString(11, ISO8583Utils.getStan());
        msg.setString(12, ISO8583Utils.getISOTransactionTime());
        msg.setString(13, ISO8583Utils.getISOTransactionDate());
        msg.setString(22, "051");
        msg.setString(25, "00");
        msg.setString(41, TERMINAL_ID);
        msg.setString(49, "566");
        msg.setString(123, "510101511344101");
        msg.setSessionKey(sessionKey);
        return msg;
    }

    @Test
    void keyExchangeDownloadsTheKeysAndTheTerminalParameters() throws Exception {
        KeyExchangeResponse response = new KeyExchangeImpl().performKeyExchange(config(port).build());
        // Each key is expected as 32 upper-case hex characters.
        assertTrue(response.getMasterKey().matches("[0-9A-F]{32}"));
        assertTrue(response.getSessionKey().matches("[0-9A-F]{32}"));
        assertTrue(response.getPinKey().matches("[0-9A-F]{32}"));
        DownloadParameter parameters = response.getDownloadParameter();
        assertEquals("2VLT00000000001", parameters.getMerchantId());
        assertEquals("566", parameters.getCurrencyCode());
        assertEquals("5411", parameters.getMerchantCategoryCode());
        assertEquals("VELVITIA TEST STORE    LAGOS        LANG", parameters.getMerchantNameAndLocation());
        assertTrue(parameters.getCtms().matches("\\d{14}"));

        // XOR of the two components gives the combined key, which setPlainComponentKey accepts in
        // place of the pair.
        String plainComponentKey = ISOUtil.hexor(host.settings.getProperty("componentKey1"), host.settings.getProperty("componentKey2"));
        HostConfiguration plain = config(port).setCompKey1(null).setCompKey2(null).setPlainComponentKey(plainComponentKey).build();
        assertTrue(new KeyExchangeImpl().performKeyExchange(plain).getSessionKey().matches("[0-9A-F]{32}"));

        // Both components then hold the same value, which gives a wrong combined key that the key
        // check value rejects.
        HostConfiguration wrongKeys = config(port).setCompKey1(host.settings.getProperty("componentKey2")).build();
        ISOGenericException e = assertThrows(ISOGenericException.class, () -> new KeyExchangeImpl().performKeyExchange(wrongKeys));
        assertEquals("Key check value mismatch", e.getMessage());
    }

    @Test
    void callHomeWithTheSessionKeyIsApproved() throws Exception {
        assertEquals(TransactionStatus.APPROVED, new CallHomeServiceImpl().initiateCallHome(config(port).build(), callHome(sessionKey())).getStatusCode());
        // A missing session key is rejected with an exception, not reported as a status.
        assertThrows(InvalidParameterException.class, () -> new CallHomeServiceImpl().initiateCallHome(config(port).build(), callHome(null)));
    }

    @Test
    void purchaseIsApprovedOnlyWithTheSessionKey() throws Exception {
        String sessionKey = sessionKey();
        TransactionResponse approved = new TransactionImpl().performISOTransaction(config(port).build(), purchase(sessionKey));
        assertEquals(TransactionStatus.APPROVED, approved.getStatusCode());
        // The ISO response map is keyed by field number as a string.
        assertEquals("00", approved.getIsoResponse().get("39"));
        assertTrue(approved.getIsoResponse().get("38").matches("\\d{6}"));

        ISORequestMsg accented = purchase(sessionKey);
        // A Latin-1 letter in field 43 must come back unchanged, which relies on one byte per
        // character on the wire.
        accented.setString(43, "\u00C9TOILE TEST STORE      LAGOS        LANG");
        assertEquals("\u00C9TOILE TEST STORE      LAGOS        LANG", new TransactionImpl().performISOTransaction(config(port).build(), accented).getIsoResponse().get("43"));

        ISORequestMsg track2Only = purchase(sessionKey);
        // Without field 2, the PAN reaches the host only through the track 2 data in field 35.
        track2Only.unset(2);
        track2Only.setString(35, PAN + "=2512101");
        assertEquals(TransactionStatus.APPROVED, new TransactionImpl().performISOTransaction(config(port).build(), track2Only).getStatusCode());

        // A well-formed but wrong session key ends in FAILED, not in an exception.
        TransactionResponse wrongKey = new TransactionImpl().performISOTransaction(config(port).build(), purchase("00112233445566778899AABBCCDDEEFF"));
        assertEquals(TransactionStatus.FAILED, wrongKey.getStatusCode());

        int closedPort;
        // Binding and then closing a socket yields a port with no listener, so the connection
        // fails with SIGNAL_LOST.
        try (ServerSocket socket = StandIns.plain(0)) {
            closedPort = socket.getLocalPort();
        }
        assertEquals(TransactionStatus.SIGNAL_LOST, new TransactionImpl().performISOTransaction(config(closedPort).build(), purchase(sessionKey)).getStatusCode());
    }

    @Test
    void theConnectionIsClosedWhenTheHostDoesNotAnswer() throws Exception {
        try (ServerSocket silentHost = StandIns.plain(0)) {
            // Runs the purchase on another thread because this thread must accept the connection
            // and then never answers; the 500 ms timeout bounds the wait.
            CompletableFuture<TransactionResponse> response = CompletableFuture.supplyAsync(() ->
                    new TransactionImpl().performISOTransaction(config(silentHost.getLocalPort()).setTimeout(500).build(), purchase("00112233445566778899AABBCCDDEEFF")));
            try (Socket socket = silentHost.accept()) {
                // response.get blocks until the client gives up with TIMEOUT.
                assertEquals(TransactionStatus.TIMEOUT, response.get().getStatusCode());
                DataInputStream in = new DataInputStream(socket.getInputStream());
                // The request is framed by a two-byte unsigned length. Reading the whole frame
                // leaves only the close to observe.
                in.readFully(new byte[in.readUnsignedShort()]);
                // The read timeout makes the test fail instead of hanging if the connection stays
                // open.
                socket.setSoTimeout(5000);
                // A result of -1 shows that the client closed the connection after timing out.
                assertEquals(-1, in.read());
            }
        }
    }

    @Test
    void transactionTimesAreTakenAtEachCall() throws Exception {
        String first = ISO8583Utils.getISOTransactionDateTime();
        // Sleeps past one second so the two readings cannot fall in the same second.
        Thread.sleep(1100);
        assertNotEquals(first, ISO8583Utils.getISOTransactionDateTime());
    }

    @Test
    void callHomeOverTlsIsApproved() throws Exception {
        // The same call home, sent to the TLS listener with SSL on.
        HostConfiguration tls = config(tlsPort).setSsl(true).build();
        assertEquals(TransactionStatus.APPROVED, new CallHomeServiceImpl().initiateCallHome(tls, callHome(sessionKey())).getStatusCode());
    }

    @Test
    void logsMaskField2AndWipeField48() throws Exception {
        ISORequestMsg msg = purchase(sessionKey());
        msg.setString(48, "PRIVATE ADDITIONAL DATA");
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        PrintStream standardOutput = System.out;
        // Captures standard output in UTF-8; the finally block restores it even if the transaction
        // throws.
        System.setOut(new PrintStream(output, true, "UTF-8"));
        try {
            new TransactionImpl().performISOTransaction(config(port).setEnableLogs(true).build(), msg);
        } finally {
            System.setOut(standardOutput);
        }
        String log = output.toString("UTF-8");
        assertTrue(log.contains("<send>") && log.contains("<receive>"));
        // The PAN may appear only masked, with its first six and last four digits kept.
        assertTrue(log.contains("539983______7890"));
        // Field 48 must show only the wipe marker, never its content.
        assertTrue(log.contains("[WIPED]"));
        assertFalse(log.contains(PAN));
        assertFalse(log.contains("PRIVATE ADDITIONAL DATA"));
    }
}
