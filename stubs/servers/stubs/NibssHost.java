/*
 * Stand-in for a NIBSS-style payment host, which can't be had here (for the tests and the
 * example only, not in the library jar). On any server socket it is given, plain or TLS, it reads
 * NAC frames (a two-byte length, then a message packed by the library's NIBSSPackager) and
 * answers each with MTI + 10:
 * - 9A0000: a fresh TMK, in field 53 3DES-encrypted under the XOR of the two component keys, hex,
 *   then its check value; 9B0000 and 9G0000: a fresh TSK and TPK under the terminal's TMK;
 * - any other message must carry in 128 (or 64) the SHA-256 of the terminal's TSK and the packed
 *   message less its last 64 bytes; it then answers 00: 9C0000 with the terminal's parameters as
 *   field 62 TLV, a financial message echoed with field 38 set. A bad or missing hash answers 63,
 *   an unknown terminal 03.
 * Component keys and terminal parameters come from nibss-host.properties.
 */
package stubs;

import com.velvitia.pos.android_standard_lib.iso.core.NIBSSPackager;
import com.velvitia.pos.android_standard_lib.iso.utils.TLVUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.jpos.iso.ISOException;
import org.jpos.iso.ISOMsg;
import org.jpos.iso.ISOUtil;

public class NibssHost {

    public final Properties settings = new Properties();
    private final Map<String, byte[]> masterKeys = new ConcurrentHashMap<>();
    private final Map<String, byte[]> sessionKeys = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final NIBSSPackager packager = new NIBSSPackager();

    public NibssHost() throws IOException {
        try (InputStream in = NibssHost.class.getResourceAsStream("/nibss-host.properties")) {
            settings.load(in);
        }
    }

    public int listen(ServerSocket server) {
        return StandIns.accept(server, this::serve);
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            while (true) {
                byte[] request = new byte[in.readUnsignedShort()];
                in.readFully(request);
                byte[] response = answer(request);
                out.writeShort(response.length);
                out.write(response);
                out.flush();
            }
        } catch (IOException | ISOException | GeneralSecurityException e) {
            // the terminal closed the connection, or sent what can't be answered
        }
    }

    private byte[] answer(byte[] request) throws ISOException, GeneralSecurityException {
        ISOMsg req = new ISOMsg();
        req.setPackager(packager);
        req.unpack(request);
        ISOMsg resp = new ISOMsg();
        resp.setPackager(packager);
        for (int i = 0; i <= req.getMaxField(); i++) {
            if (req.hasField(i) && i != 64 && i != 128) {
                resp.set(i, req.getString(i));
            }
        }
        resp.set(0, ISOUtil.zeropad(Integer.toString(Integer.parseInt(req.getString(0)) + 10), 4));
        final String terminalId = req.getString(41);
        final String processingCode = req.getString(3);
        final Map<String, String> parameters = parameters(terminalId);
        String responseCode = "00";
        if (parameters.isEmpty()) {
            responseCode = "03";
        } else if ("9A0000".equals(processingCode)) {
            byte[] masterKey = newKey();
            masterKeys.put(terminalId, masterKey);
            String componentKey = ISOUtil.hexor(settings.getProperty("componentKey1"), settings.getProperty("componentKey2"));
            resp.set(53, encryptedKey(ISOUtil.hex2byte(componentKey), masterKey));
        } else if (("9B0000".equals(processingCode) || "9G0000".equals(processingCode)) && masterKeys.containsKey(terminalId)) {
            byte[] key = newKey();
            if ("9B0000".equals(processingCode)) {
                sessionKeys.put(terminalId, key);
            }
            resp.set(53, encryptedKey(masterKeys.get(terminalId), key));
        } else if (!hashIsGood(req, request, sessionKeys.get(terminalId))) {
            responseCode = "63";
        } else if ("9C0000".equals(processingCode)) {
            parameters.put("02", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
            resp.set(62, TLVUtils.buildTlvLength3(parameters));
        } else if (!req.getString(0).startsWith("08")) {
            resp.set(38, ISOUtil.zeropad(Integer.toString(random.nextInt(1000000)), 6));
        }
        resp.set(39, responseCode);
        return resp.pack();
    }

    /**
     * The terminal's parameters by tag, in tag order; empty for an unknown terminal.
     */
    private Map<String, String> parameters(String terminalId) {
        Map<String, String> parameters = new TreeMap<>();
        String prefix = "terminal." + terminalId + ".";
        for (String name : settings.stringPropertyNames()) {
            if (name.startsWith(prefix)) {
                parameters.put(name.substring(prefix.length()), settings.getProperty(name));
            }
        }
        return parameters;
    }

    private static boolean hashIsGood(ISOMsg req, byte[] packed, byte[] sessionKey) throws GeneralSecurityException {
        final int hashField = req.hasField(128) ? 128 : 64;
        if (sessionKey == null || !req.hasField(hashField)) {
            return false;
        }
        MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
        sha256.update(sessionKey);
        sha256.update(packed, 0, packed.length - 64);
        return ISOUtil.hexString(sha256.digest()).equalsIgnoreCase(req.getString(hashField));
    }

    private byte[] newKey() {
        byte[] key = new byte[16];
        random.nextBytes(key);
        return key;
    }

    /**
     * The key encrypted under another, then the first six hex characters of its check value.
     */
    private static String encryptedKey(byte[] underKey, byte[] key) throws GeneralSecurityException {
        return ISOUtil.hexString(tripleDes(underKey, key)) + ISOUtil.hexString(tripleDes(key, new byte[8])).substring(0, 6);
    }

    private static byte[] tripleDes(byte[] doubleLengthKey, byte[] data) throws GeneralSecurityException {
        byte[] key = Arrays.copyOf(doubleLengthKey, 24);
        System.arraycopy(doubleLengthKey, 0, key, 16, 8);
        Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DESede"));
        return cipher.doFinal(data);
    }
}
