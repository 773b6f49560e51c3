/*
 * Drives NotificationClient end to end against local servers: a plain socket server, a TLS socket
 * server and an SNS endpoint that the AWS SDK reaches through a regions file. startStandIns runs
 * once, and the plain server and the SNS endpoint are shared across tests, so assertions on what
 * they received depend on which tests use them. transaction() and callHome() build complete
 * notification payloads. The tests check the replies, the JSON the servers saw, the SNS message
 * ids, the failure message and the builder's null check.
 */
package com.velvitia.pos.android_standard_lib.notification;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.amazonaws.regions.Regions;

import java.io.File;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.NotificationServer;
import stubs.SnsEndpoint;
import stubs.StandIns;

class NotificationJobsTest {

    /**
     * The only topic registered with the SNS endpoint; publishing succeeds only while it is still
     * in sns.topics.
     */
    private static final String TOPIC = "arn:aws:sns:us-east-1:000000000000:pos-notifications";
    private static NotificationServer server;
    /**
     * The port that listen reports; the plain socket test connects to it.
     */
    private static int serverPort;
    private static SnsEndpoint sns;

    @BeforeAll
    static void startStandIns() throws Exception {
        server = new NotificationServer();
        serverPort = server.listen(StandIns.plain(0));
        sns = new SnsEndpoint();
        sns.topics.add(TOPIC);
        File regions = File.createTempFile("sns-regions", ".xml");
        regions.deleteOnExit();
        // The regions file maps us-east-1 to whatever sns.start returns, so that region leads to
        // the local endpoint.
        SnsEndpoint.writeRegionsFile(regions.toPath(), "us-east-1", sns.start(0));
        // The AWS SDK for Java v1 loads its regions from the file this property names. Setting it
        // here, before any test builds a client, lets Regions.US_EAST_1 reach the local endpoint.
        System.setProperty("com.amazonaws.regions.RegionUtils.fileOverride", regions.getPath());
    }

    /**
     * Returns the builder rather than built data, so a test can change one field before build(),
     * as aMissingRequiredFieldIsNamed does with the host port.
     */
    private static NotificationData.Builder transaction() {
        return NotificationData.Builder.aNotificationData()
                .setTransRef("TRX-0001").setMti("0200").setDe2MaskedPan("539983******7890").setDe3ProcessingCode("000000")
                .setDe4Amount("000000001500").setDe7DateTime("1216101500").setDe11Stan("000123").setDe12LocalTime("101500")
                .setDe13LocalDate("1216").setDe37Rrn("000000000123").setDe41TerminalId("2VLT0001")
                .setDe42MerchantId("2VLT00000000001").setDe43MerchantNameAndLocation("VELVITIA TEST STORE LAGOS")
                .setAppVersion("1.0.0").setCurrency("566").setSerialNumber("VLT-SERIAL-01")
                .setHostIp("localhost").setHostPort("5001");
    }

    private static CallHomeNotificationRequest callHome() {
        CallHomeNotificationData data = CallHomeNotificationData.Builder.aCallHomeNotificationData()
                .transRef("CH-0001").mti("0800").de3ProcessingCode("9D0000").de7DateTime("1216101500").de11Stan("000124")
                .de12LocalTime("101500").de13LocalDate("1216").de39ResponseCode("00").de41TerminalId("2VLT0001")
                .de42MerchantId("2VLT00000000001").de43MerchantNameAndLocation("VELVITIA TEST STORE LAGOS")
                .de62CallHomeInformation("0111BATTERY:80%&PAPER:OK&1.0.0")
                .extraInfo(CallHomeExtraInfo.Builder.aCallHomeExtraInfo().batteryPercentage("80").serialNumber("VLT-SERIAL-01").build())
                .hostIp("localhost").hostPort("5001").build();
        // CALL_HOME is the notification code that the replies and the SNS messages are expected to
        // echo.
        return new CallHomeNotificationRequest(data, "CALL_HOME");
    }

    /**
     * The third argument false selects a plain socket; the TLS test passes true.
     */
    @Test
    void socketNotificationsComeBackWithTheServersReply() throws Exception {
        NotificationClient client = NotificationClient.getInstance("localhost", serverPort, false);
        String reply = client.sendPushNotification(new NotificationRequest("TRANSACTION", transaction().build())).getResponse();
        // The reply is passed as the failure message, so a mismatch shows what actually came back.
        assertTrue(reply.contains("\"notification_code\":\"TRANSACTION\"") && reply.contains("\"trans_ref\":\"TRX-0001\""), reply);
        reply = client.sendCallHomeNotification(callHome()).getResponse();
        assertTrue(reply.contains("\"notification_code\":\"CALL_HOME\"") && reply.contains("\"trans_ref\":\"CH-0001\""), reply);

        // received holds the decoded JSON in arrival order. Only this test uses the shared plain
        // server, so index 0 is the transaction and index 1 is the call home.
        Map<?, ?> transaction = (Map<?, ?>) server.received.get(0).get("data");
        // The MTI set with setMti travels under the key de1.
        assertEquals("0200", transaction.get("de1"));
        assertEquals("localhost", transaction.get("host_ip"));
        Map<?, ?> callHome = (Map<?, ?>) server.received.get(1).get("data");
        // The value set with batteryPercentage travels under the key battery, nested in extraInfo.
        assertEquals("80", ((Map<?, ?>) callHome.get("extraInfo")).get("battery"));
    }

    @Test
    void tlsSocketNotificationsComeBackWithTheServersReply() throws Exception {
        // A separate server on a TLS socket keeps this test's message out of the shared server's
        // received list.
        NotificationClient client = NotificationClient.getInstance("localhost", new NotificationServer().listen(StandIns.tls(0)), true);
        String reply = client.sendPushNotification(new NotificationRequest("TRANSACTION", transaction().build())).getResponse();
        assertTrue(reply.contains("\"trans_ref\":\"TRX-0001\""), reply);
    }

    @Test
    void snsNotificationsReturnTheMessageId() throws Exception {
        NotificationClient client = NotificationClient.getInstance(new AwsSnsConfig("test-access", "test-secret", Regions.US_EAST_1, TOPIC));
        // The response is expected to be a message id in lower-case 8-4-4-4-12 hex form.
        String uuid = "[0-9a-f]{8}(-[0-9a-f]{4}){3}-[0-9a-f]{12}";
        assertTrue(client.sendPushNotification(new NotificationRequest("TRANSACTION", transaction().build())).getResponse().matches(uuid));
        assertTrue(client.sendCallHomeNotification(callHome()).getResponse().matches(uuid));
        // messages is kept in publish order, so index 0 is the transaction and index 1 is the call
        // home.
        assertTrue(sns.messages.get(0).contains("\"trans_ref\":\"TRX-0001\""));
        assertTrue(sns.messages.get(1).contains("\"trans_ref\":\"CH-0001\""));

        // With no topics left, the publish is expected to fail, and the client reports that as an
        // Exception with the message Error processing request!. The shared endpoint keeps no
        // topics after this test.
        sns.topics.clear();
        Exception e = assertThrows(Exception.class, () -> client.sendCallHomeNotification(callHome()));
        assertEquals("Error processing request!", e.getMessage());
    }

    @Test
    void aMissingRequiredFieldIsNamed() {
        // A null host port makes build() throw a NullPointerException whose message names the
        // missing field.
        NullPointerException e = assertThrows(NullPointerException.class, () -> transaction().setHostPort(null).build());
        assertEquals("Host port must be specified", e.getMessage());
    }
}
