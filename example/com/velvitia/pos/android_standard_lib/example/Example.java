/*
 * Runs the library end to end as a terminal would. It loads two component keys from a classpath
 * properties file and performs a key exchange, then a call home and a 0200 purchase on the plain
 * port, and a second call home over TLS. Finally it sends a transaction notification and a
 * call-home notification, first over a plain socket and then through SNS. The session key from the
 * key exchange is the state carried into every later ISO request. The download parameters and the
 * responses' fields 38, 39 and 62 feed the notification payloads, so the steps must run in this
 * order.
 */
package com.velvitia.pos.android_standard_lib.example;

import com.amazonaws.regions.Regions;
import com.velvitia.pos.android_standard_lib.iso.model.CallHomeRequest;
import com.velvitia.pos.android_standard_lib.iso.model.CallHomeResponse;
import com.velvitia.pos.android_standard_lib.iso.model.HostConfiguration;
import com.velvitia.pos.android_standard_lib.iso.model.ISORequestMsg;
import com.velvitia.pos.android_standard_lib.iso.model.KeyExchangeResponse;
import com.velvitia.pos.android_standard_lib.iso.model.TransactionResponse;
import com.velvitia.pos.android_standard_lib.iso.service.CallHomeServiceImpl;
import com.velvitia.pos.android_standard_lib.iso.service.KeyExchangeImpl;
import com.velvitia.pos.android_standard_lib.iso.service.TransactionImpl;
import com.velvitia.pos.android_standard_lib.iso.utils.ISO8583Utils;
import com.velvitia.pos.android_standard_lib.notification.AwsSnsConfig;
import com.velvitia.pos.android_standard_lib.notification.CallHomeExtraInfo;
import com.velvitia.pos.android_standard_lib.notification.CallHomeNotificationData;
import com.velvitia.pos.android_standard_lib.notification.CallHomeNotificationRequest;
import com.velvitia.pos.android_standard_lib.notification.NotificationClient;
import com.velvitia.pos.android_standard_lib.notification.NotificationData;
import com.velvitia.pos.android_standard_lib.notification.NotificationRequest;

import java.io.InputStream;
import java.util.Properties;

/**
 * <p>
 *     The library used as a terminal app uses it, against the stand-ins of stubs/ (see README)
 * </p>
 *
 * Arguments: host hostPort tlsPort notificationPort topicArn terminalId. The component keys are
 * read from the stand-in host's settings, nibss-host.properties.
 */
public final class Example {

    private Example() {
    }

    /**
     * Expects six arguments in the order host, host port, TLS port, notification port, topic ARN
     * and terminal id. With fewer, the first missing index throws ArrayIndexOutOfBoundsException.
     */
    public static void main(String[] args) throws Exception {
        final String host = args[0];
        final String terminalId = args[5];
        Properties settings = new Properties();
        // The resource is looked up from the classpath root. If it is absent the stream is null
        // and Properties.load throws NullPointerException, which stops the run before any network
        // call.
        try (InputStream in = Example.class.getResourceAsStream("/nibss-host.properties")) {
            settings.load(in);
        }
        // One builder serves every host exchange, and each step calls build() anew. The plain host
        // port from args[1] applies until the builder is reconfigured for TLS further down.
        HostConfiguration.Builder builder = new HostConfiguration.Builder()
                .setIpAddress(host)
                .setPort(args[1])
                .setTerminalId(terminalId)
                .setCompKey1(settings.getProperty("componentKey1"))
                .setCompKey2(settings.getProperty("componentKey2"));

        // Must run first: the session key it returns is needed by the call home and the purchase,
        // and its download parameters supply the merchant id and name used in the notifications.
        KeyExchangeResponse keys = new KeyExchangeImpl().performKeyExchange(builder.build());
        System.out.println("Parameters: " + keys.getDownloadParameter());
        // Only the key lengths are printed, so no key material reaches the console.
        System.out.println("Key lengths: TMK " + keys.getMasterKey().length() + ", TSK " + keys.getSessionKey().length()
                + ", TPK " + keys.getPinKey().length());

        CallHomeRequest callHome = new CallHomeRequest();
        callHome.setDeviceSerialNo("VLT-SERIAL-01");
        callHome.setAppVersion("1.0.0");
        callHome.setBatteryPercentage(80);
        callHome.setPaperOk(true);
        // The call home carries the session key from the exchange; the tests show a null key is
        // rejected with an exception.
        callHome.setSessionKey(keys.getSessionKey());
        CallHomeResponse callHomeResponse = new CallHomeServiceImpl().initiateCallHome(builder.build(), callHome);
        // The ISO response map is keyed by field number as a string, so "39" reads the response
        // code.
        System.out.println("Call home: " + callHomeResponse.getStatusCode() + ", response code " + callHomeResponse.getIsoResponse().get("39"));

        // Builds the purchase field by field. Each number is an ISO 8583 field number, packed to
        // the fixed or length-prefixed format the packager's table gives it.
        ISORequestMsg purchase = new ISORequestMsg();
        purchase.setMTI("0200");
        // Field 2 is a variable-length numeric field of up to 19 digits; this 16-digit value goes
        // on the wire as "16" followed by the digits.
        purchase.setString(2, "5399831234567890");
        purchase.setString(3, "000000");
        // Field 4 is the fixed 12-digit amount, already written to its full width.
        purchase.setString(4, "000000001500");
        // Fields 7, 12 and 13 are read from the clock at each call, as a test checks; field 11
        // comes from getStan.
        purchase.setString(7, ISO8583Utils.getISOTransactionDateTime());
        purchase.setString(11, ISO8583Utils.getStan());
        purchase.setString(12, ISO8583Utils.getISOTransactionTime());
        purchase.setString(13, ISO8583Utils.getISOTransactionDate());
        purchase.setString(22, "051");
        purchase.setString(25, "00");
        purchase.setString(41, terminalId);
        purchase.setString(49, "566");
        purchase.setString(123, "510101511344101");
        // The purchase must carry the session key; the tests show a wrong key ends in FAILED
        // rather than APPROVED.
        purchase.setSessionKey(keys.getSessionKey());
        TransactionResponse purchaseResponse = new TransactionImpl().performISOTransaction(builder.build(), purchase);
        // Fields 38 and 39 read here are reused below in the transaction notification.
        System.out.println("Purchase: " + purchaseResponse.getStatusCode() + ", response code " + purchaseResponse.getIsoResponse().get("39")
                + ", authorisation " + purchaseResponse.getIsoResponse().get("38"));

        // Reconfigures the builder for the TLS port with TLS and logging on. It is placed after
        // every plain-port exchange; the notifications below take args[1] on their own.
        HostConfiguration tls = builder.setPort(args[2]).setSsl(true).setEnableLogs(true).build();
        // Sends the same call-home request, with the same session key, again, this time over TLS.
        System.out.println("Call home over TLS: " + new CallHomeServiceImpl().initiateCallHome(tls, callHome).getStatusCode());

        // Repeats the purchase in readable form with the PAN masked to its first six and last four
        // digits. The authorisation and response codes come from the purchase response; the
        // merchant id and name come from the key exchange.
        NotificationRequest transaction = new NotificationRequest("TRANSACTION", NotificationData.Builder.aNotificationData()
                .setTransRef("TRX-0001").setMti("0200").setDe2MaskedPan("539983******7890").setDe3ProcessingCode("000000")
                .setDe4Amount("000000001500").setDe7DateTime(ISO8583Utils.getISOTransactionDateTime()).setDe11Stan("000123")
                .setDe12LocalTime(ISO8583Utils.getISOTransactionTime()).setDe13LocalDate(ISO8583Utils.getISOTransactionDate())
                .setDe37Rrn("000000000123").setDe38AuthCode(purchaseResponse.getIsoResponse().get("38"))
                .setDe39ResponseCode(purchaseResponse.getIsoResponse().get("39")).setDe41TerminalId(terminalId)
                .setDe42MerchantId(keys.getDownloadParameter().getMerchantId())
                .setDe43MerchantNameAndLocation(keys.getDownloadParameter().getMerchantNameAndLocation())
                .setAppVersion("1.0.0").setCurrency("566").setSerialNumber("VLT-SERIAL-01")
                .setHostIp(host).setHostPort(args[1]).build());
        // Describes the plain-port call home, taking field 39 and the call-home information of
        // field 62 from its response, not from the TLS one.
        CallHomeNotificationRequest callHomeNotification = new CallHomeNotificationRequest(CallHomeNotificationData.Builder.aCallHomeNotificationData()
                .transRef("CH-0001").mti("0800").de3ProcessingCode("9D0000").de7DateTime(ISO8583Utils.getISOTransactionDateTime())
                .de11Stan("000124").de12LocalTime(ISO8583Utils.getISOTransactionTime()).de13LocalDate(ISO8583Utils.getISOTransactionDate())
                .de39ResponseCode(callHomeResponse.getIsoResponse().get("39")).de41TerminalId(terminalId)
                .de42MerchantId(keys.getDownloadParameter().getMerchantId())
                .de43MerchantNameAndLocation(keys.getDownloadParameter().getMerchantNameAndLocation())
                .de62CallHomeInformation(callHomeResponse.getIsoResponse().get("62"))
                .extraInfo(CallHomeExtraInfo.Builder.aCallHomeExtraInfo().batteryPercentage("80").serialNumber("VLT-SERIAL-01").build())
                .hostIp(host).hostPort(args[1]).build(), "CALL_HOME");

        // Creates a socket client on the notification port; both kinds of notification go through
        // this one client.
        NotificationClient socketClient = NotificationClient.getInstance(host, Integer.parseInt(args[3]), false);
        System.out.println("Socket, transaction: " + socketClient.sendPushNotification(transaction).getResponse());
        System.out.println("Socket, call home: " + socketClient.sendCallHomeNotification(callHomeNotification).getResponse());

        // Creates an SNS client bound to the topic ARN from args[4]; for SNS the printed response
        // is the published message id.
        NotificationClient snsClient = NotificationClient.getInstance(new AwsSnsConfig("example-access-key", "example-secret-key", Regions.US_EAST_1, args[4]));
        System.out.println("SNS, transaction message id: " + snsClient.sendPushNotification(transaction).getResponse());
        System.out.println("SNS, call home message id: " + snsClient.sendCallHomeNotification(callHomeNotification).getResponse());
    }
}
