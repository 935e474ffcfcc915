package com.peldara.mxstudio.virtualdemo.device;

import com.peldara.mxstudio.virtualdemo.device.data.DEVICE_DATA_INTERFACE;
import com.peldara.mxstudio.virtualdemo.device.data.EDSDeviceData;
import com.peldara.mxstudio.virtualdemo.device.data.lldp.DuplicatedLLDPEntryException;
import com.peldara.mxstudio.virtualdemo.device.snmp.agent.eds.EDSSwitchSNMPAgent;
import com.peldara.mxstudio.virtualdemo.interfaces.agent.OIDNotExistedException;
import com.peldara.mxstudio.virtualdemo.interfaces.agent.VIRTUAL_SNMP_VARIABLE;
import com.peldara.mxstudio.virtualdemo.interfaces.agent.trap.BasicTrapContent;
import com.peldara.mxstudio.virtualdemo.interfaces.device.VIRTUAL_DEVICE_INTERFACE;
import com.peldara.mxstudio.virtualdemo.interfaces.snmp.oid.SMITYPE_RANGE;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.DatagramSocket;
import java.util.AbstractMap;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.Snmp;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

import static org.junit.Assert.*;

/**
 * What a virtual switch does, created through its factory and started on 127.0.0.1, read and
 * written by an SNMP manager, its traps caught on 127.0.0.1:162 and 127.0.0.2:162.
 */
public class VirtualEDSSwitchTest {

    private static final String DEVICE_OID = "1.3.6.1.4.1.8691.7.6";
    /**
     * Column prefixes end in a dot so that appending a port number gives the instance; for
     * example, IF_IN_OCTETS + 3 reads port 3.
     */
    private static final String IF_IN_OCTETS = "1.3.6.1.2.1.2.2.1.10.";
    private static final String IF_OPER_STATUS = "1.3.6.1.2.1.2.2.1.8.";
    private static final String RING_PORT1_STATUS = DEVICE_OID + ".1.16.5.1.7.0";
    private static final String RING_PORT2_STATUS = DEVICE_OID + ".1.16.5.1.9.0";
    private static final String NEIGHBOUR_MAC = "0090e8aabbcc";
    /**
     * Static because the listener lives for the whole class; the command responder fills it and
     * nextTrap drains it.
     */
    private static final BlockingQueue<CommandResponderEvent> traps = new LinkedBlockingQueue<>();
    private static Snmp snmp;
    private final VirtualEDSSwitch.EDSSwitchFactory factory = new VirtualEDSSwitch.EDSSwitchFactory();
    private VIRTUAL_DEVICE_INTERFACE device;
    private int port;

    @BeforeClass
    public static void listenForTraps() throws IOException {
        // The transport without an address binds an ephemeral port and carries the manager's
        // requests. The two added transports listen on port 162 of two loopback addresses, so slot
        // 1 and slot 2 receivers can be told apart.
        snmp = new Snmp(new DefaultUdpTransportMapping());
        snmp.addTransportMapping(new DefaultUdpTransportMapping(new UdpAddress("127.0.0.1/162")));
        snmp.addTransportMapping(new DefaultUdpTransportMapping(new UdpAddress("127.0.0.2/162")));
        // Every PDU that reaches the command responder, traps included, is queued for the tests to
        // poll.
        snmp.addCommandResponder(traps::add);
        snmp.listen();
    }

    @AfterClass
    public static void closeManager() throws IOException {
        snmp.close();
    }

    @Before
    public void startSwitch() throws IOException {
        // Cleared so that a trap left over from an earlier test cannot satisfy this test's checks.
        traps.clear();
        port = freePort();
        // A fixed MAC keeps the bridge and LLDP values predictable; if startDevice returns false,
        // the test aborts here.
        device = factory.createDevice("127.0.0.1", port, DEVICE_OID, "EDS-518A", "0090e8010203");
        assertTrue(device.startDevice());
    }

    @After
    public void stopSwitch() {
        // Some tests stop the switch themselves, and a second stop throws IllegalStateException,
        // so that case is ignored.
        try {
            device.stopDevice();
        } catch (IllegalStateException stoppedByTheTest) {
        }
    }

    private static int freePort() throws IOException {
        // Binds an ephemeral UDP port and closes it at once, leaving the number for the switch to
        // bind.
        try (DatagramSocket socket = new DatagramSocket(0)) {
            return socket.getLocalPort();
        }
    }

    private PDU request(int type, String community, VariableBinding vb) throws IOException {
        CommunityTarget<UdpAddress> target = new CommunityTarget<>(new UdpAddress("127.0.0.1/" + port), new OctetString(community));
        // A one-second timeout with no retries makes a silent agent produce a null response after
        // about a second instead of blocking the test.
        target.setVersion(SnmpConstants.version2c);
        target.setTimeout(1000);
        target.setRetries(0);
        PDU pdu = new PDU();
        pdu.setType(type);
        pdu.add(vb);
        return snmp.send(pdu, target).getResponse();
    }

    private Variable get(String oid) throws IOException {
        PDU response = request(PDU.GET, "public", new VariableBinding(new OID(oid)));
        // Null means no response arrived, which the stop test relies on.
        return response == null ? null : response.get(0).getVariable();
    }

    private int set(String community, String oid, Variable value) throws IOException {
        // Returns the response's error status: 0 for no error, otherwise a code such as
        // PDU.notWritable or PDU.noAccess.
        return request(PDU.SET, community, new VariableBinding(new OID(oid), value)).getErrorStatus();
    }

    private void setTrapServer(int slot, String address, String community) throws IOException {
        // Slot 1 writes the address to .1.8.7.0 and the community to .1.8.6.0; slot 2 uses
        // .1.8.12.0 and .1.8.11.0. Both writes go through the private community and must succeed.
        assertEquals(0, set("private", DEVICE_OID + (slot == 1 ? ".1.8.7.0" : ".1.8.12.0"), new OctetString(address)));
        assertEquals(0, set("private", DEVICE_OID + (slot == 1 ? ".1.8.6.0" : ".1.8.11.0"), new OctetString(community)));
    }

    private static PDU nextTrap() throws InterruptedException {
        // Waits up to three seconds and returns null on timeout, which then fails the caller's
        // cast or assertion.
        CommandResponderEvent event = traps.poll(3, TimeUnit.SECONDS);
        return event == null ? null : event.getPDU();
    }

    private static void assertNoTrap() throws InterruptedException {
        // Half a second of silence counts as no trap.
        assertNull(traps.poll(500, TimeUnit.MILLISECONDS));
    }

    private static void assertV1Trap(PDU trap, int generic, int specific, String oid, int value) {
        // The cast fails on a v2c trap, so only v1 traps can be checked here.
        PDUv1 v1 = (PDUv1) trap;
        assertEquals(generic, v1.getGenericTrap());
        assertEquals(specific, v1.getSpecificTrap());
        assertEquals(new OID(DEVICE_OID), v1.getEnterprise());
        // The first binding must be the given OID with an Integer32 value. The second must be the
        // switch's IP, sent as an OctetString rather than an IpAddress.
        assertEquals(new VariableBinding(new OID(oid), new Integer32(value)), v1.get(0));
        assertEquals(new OctetString("127.0.0.1"), v1.get(1).getVariable());
    }

    private long inOctets(int portIndex) throws IOException {
        return get(IF_IN_OCTETS + portIndex).toLong();
    }

    @Test
    public void createsWithARandomOrGivenMacAndRefusesBadArguments() {
        // Without a MAC, the factory makes one that starts with 0090e8 and is followed by six hex
        // digits.
        assertTrue(factory.createDevice("127.0.0.1", 161, DEVICE_OID, "EDS").getDeviceMac().matches("0090e8[0-9a-f]{6}"));
        assertEquals("0090e8010203", device.getDeviceMac());
        // Each row holds IP, port as text and device OID: an octet of 256, three octets, a null
        // IP, port 0, port 65536, a non-numeric OID and a null OID must all be refused.
        String[][] bad = {{"256.0.0.1", "161", DEVICE_OID}, {"127.0.0", "161", DEVICE_OID}, {null, "161", DEVICE_OID},
            {"127.0.0.1", "0", DEVICE_OID}, {"127.0.0.1", "65536", DEVICE_OID}, {"127.0.0.1", "161", "1.3.x"}, {"127.0.0.1", "161", null}};
        for (String[] args : bad) {
            try {
                factory.createDevice(args[0], Integer.parseInt(args[1]), args[2], "EDS");
                fail("accepted " + String.join(" ", String.valueOf(args[0]), args[1], String.valueOf(args[2])));
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    @Test
    public void startedAgentServesTheMibs() throws IOException {
        // The started agent serves a system description, a sysObjectID equal to the device OID,
        // and 16 interfaces.
        assertEquals(new OctetString("Virtual Device"), get("1.3.6.1.2.1.1.1.0"));
        assertEquals(new OID(DEVICE_OID), get("1.3.6.1.2.1.1.2.0"));
        assertEquals(new Integer32(16), get("1.3.6.1.2.1.2.1.0"));
        assertEquals(new Integer32(16), get("1.3.6.1.2.1.2.2.1.1.16"));
        assertEquals(new OctetString("EDS-518A"), get(DEVICE_OID + ".1.2.0"));
        assertEquals(new Integer32(16), get(DEVICE_OID + ".1.1.0"));
        assertEquals(new IpAddress("127.0.0.1"), get(DEVICE_OID + ".1.8.1.0"));
        // The given MAC is served as six raw bytes, both as the bridge address and as the LLDP
        // local chassis ID.
        OctetString mac = OctetString.fromHexString("00:90:e8:01:02:03");
        assertEquals(mac, get("1.3.6.1.2.1.17.1.1.0"));
        assertEquals(mac, get("1.0.8802.1.1.2.1.3.2.0"));
        // The forwarding table is indexed by the MAC's bytes in decimal (0.144.232.1.2.3 is
        // 00:90:e8:01:02:03), and the row for the switch's own MAC holds 4.
        assertEquals(new Integer32(4), get("1.3.6.1.2.1.17.4.3.1.3.0.144.232.1.2.3"));
        assertEquals(new Integer32(1), get(DEVICE_OID + ".1.19.2.1.1.1"));
        assertEquals(new IpAddress("239.255.255.250"), get(DEVICE_OID + ".1.20.1.3.1.1.1.1"));
        // The ring master flag reads 1 right after start; the ring test later sees it drop to 0.
        assertEquals(new Integer32(1), get(DEVICE_OID + ".1.16.5.1.4.0"));
        assertThrows(IllegalStateException.class, device::startDevice);
    }

    @Test
    public void startFailsWhenThePortIsTaken() throws IOException {
        try (DatagramSocket taken = new DatagramSocket(new java.net.InetSocketAddress("127.0.0.3", port))) {
            VIRTUAL_DEVICE_INTERFACE other = factory.createDevice("127.0.0.3", port, DEVICE_OID, "EDS");
            assertFalse(other.startDevice());
            assertFalse(other.isStarted());
        }
    }

    @Test
    public void stoppedAgentStopsAnsweringAndStartsAgain() throws IOException {
        device.stopDevice();
        assertFalse(device.isStarted());
        // Getting no answer within the timeout shows the agent has stopped listening; a stopped
        // switch can be started again and serves the same values.
        assertNull(get("1.3.6.1.2.1.1.1.0"));
        assertThrows(IllegalStateException.class, device::stopDevice);
        assertTrue(device.startDevice());
        assertEquals(new OctetString("Virtual Device"), get("1.3.6.1.2.1.1.1.0"));
    }

    @Test
    public void countersGrowBy1250EachSecond() throws Exception {
        // Over 1100 ms the periodic update adds one or more whole steps of 1250 octets, so the
        // growth is a positive multiple of 1250.
        long first = inOctets(1);
        Thread.sleep(1100);
        long grown = inOctets(1) - first;
        assertTrue(grown > 0 && grown % 1250 == 0);
        // Column 16 of the interface table must read the same as ifInOctets for port 1.
        assertEquals(get(IF_IN_OCTETS + 1), get("1.3.6.1.2.1.2.2.1.16.1"));
    }

    @Test
    public void countersWrapBelowCounter32Max() throws Exception {
        // Power goes off first so that updates pause while the private data field is overwritten
        // by reflection; power on resumes them.
        device.setPowerOff();
        Field data = VirtualEDSSwitch.class.getDeclaredField("data");
        data.setAccessible(true);
        ((DEVICE_DATA_INTERFACE) data.get(device)).setPortInCounter(1, SMITYPE_RANGE.COUNTER32_MAX - 250);
        device.setPowerOn();
        Thread.sleep(1100);
        // From COUNTER32_MAX - 250, one step reaches MAX + 1000. The expected remainder of 1000
        // matches subtracting COUNTER32_MAX once the sum passes it. Later steps add whole 1250s,
        // so the remainder stays the same and the value stays small.
        assertEquals(1000, inOctets(1) % 1250);
        assertTrue(inOctets(1) < 100000);
    }

    @Test
    public void portDownAndUpSetStatusCountersAndTraps() throws Exception {
        setTrapServer(1, "127.0.0.1", "traps");
        // Port down sets ifOperStatus to 2 and sends a v1 linkDown trap (generic 2) carrying
        // ifIndex 3.
        device.setPortDown(3);
        assertEquals(new Integer32(2), get(IF_OPER_STATUS + 3));
        assertV1Trap(nextTrap(), 2, 0, "1.3.6.1.2.1.2.2.1.1", 3);
        // A down port's counter must not move over a full update period.
        long frozen = inOctets(3);
        Thread.sleep(1100);
        assertEquals(frozen, inOctets(3));
        device.setPortUp(3);
        assertEquals(new Integer32(1), get(IF_OPER_STATUS + 3));
        // Port up sends linkUp (generic 3) and the counter grows again.
        assertV1Trap(nextTrap(), 3, 0, "1.3.6.1.2.1.2.2.1.1", 3);
        Thread.sleep(1100);
        assertTrue(inOctets(3) > frozen);
    }

    @Test
    public void portUsageSetsTheRateAndTrapsOnceAboveThreshold() throws Exception {
        setTrapServer(1, "127.0.0.1", "traps");
        // Usage 0.7 sends an enterprise trap with specific 4, carrying the usage as a percentage,
        // 70, under the port's .2.4 OID.
        device.setPortUsage(5, 0.7);
        assertV1Trap(nextTrap(), 6, 4, DEVICE_OID + ".2.4.5", 70);
        long before = inOctets(5);
        Thread.sleep(1100);
        // At 0.7, each update adds 8,750,000 octets, so the growth is a whole multiple of that.
        assertEquals(0, (inOctets(5) - before) % 8750000);
        assertTrue(inOctets(5) > before);
        // Port indexes outside 1 to 16 and usage outside 0.0 to 1.0 are refused.
        assertThrows(IllegalArgumentException.class, () -> device.setPortUsage(0, 0.5));
        assertThrows(IllegalArgumentException.class, () -> device.setPortUsage(17, 0.5));
        assertThrows(IllegalArgumentException.class, () -> device.setPortUsage(5, 1.1));
        assertThrows(IllegalArgumentException.class, () -> device.setPortUsage(5, -0.1));
    }

    @Test
    public void usageTrapsOnlyOnAnUpwardCrossing() throws Exception {
        setTrapServer(1, "127.0.0.1", "traps");
        // 0.59 sends nothing, so the first trap seen must carry 60 from the 0.6 call; 0.6 itself
        // therefore counts as crossing the threshold.
        device.setPortUsage(5, 0.59);
        device.setPortUsage(5, 0.6);
        assertV1Trap(nextTrap(), 6, 4, DEVICE_OID + ".2.4.5", 60);
        // Rising further while above the threshold, or falling back below it, sends nothing; only
        // a new crossing from below, here at 0.61, sends a trap.
        device.setPortUsage(5, 0.9);
        device.setPortUsage(5, 0.3);
        assertNoTrap();
        device.setPortUsage(5, 0.61);
        assertV1Trap(nextTrap(), 6, 4, DEVICE_OID + ".2.4.5", 61);
    }

    @Test
    public void powerOffPausesAndPowerOnSendsColdStart() throws Exception {
        setTrapServer(1, "127.0.0.1", "traps");
        // Power off stops the agent, a second power off throws, and port changes while off send no
        // trap.
        device.setPowerOff();
        assertFalse(device.isStarted());
        assertThrows(IllegalStateException.class, device::setPowerOff);
        device.setPortDown(4);
        device.setPortUp(4);
        assertNoTrap();
        long paused = inOctets(1);
        Thread.sleep(1100);
        assertEquals(paused, inOctets(1));
        device.setPowerOn();
        assertTrue(device.isStarted());
        // Calling unhideDevice on a switch that was never hidden throws.
        assertThrows(IllegalStateException.class, device::unhideDevice);
        // Power on sends coldStart (generic 0) with value 0 in the first binding.
        assertV1Trap(nextTrap(), 0, 0, "1.3.6.1.2.1.2.2.1.1", 0);
        Thread.sleep(1100);
        assertTrue(inOctets(1) > paused);
        // Stop and start work after power on, and a stop also works after power off. The restarted
        // switch then sends linkDown for port 4, so the powered-off state does not survive the
        // restart.
        device.stopDevice();
        assertTrue(device.startDevice());
        device.setPowerOff();
        device.stopDevice();
        assertTrue(device.startDevice());
        device.setPortDown(4);
        assertV1Trap(nextTrap(), 2, 0, "1.3.6.1.2.1.2.2.1.1", 4);
    }

    @Test
    public void neighbourAppearsInLldpAndBridgeTables() throws Exception {
        // LLDP remote rows are indexed by time mark, local port and remote index, so .0.1.1 is the
        // first neighbour seen on local port 1; column 5 is the chassis ID and column 7 the port
        // ID.
        String remRow = ".0.1.1";
        device.connectTo(1, NEIGHBOUR_MAC, 3);
        device.connectTo(1, "0090e8000001", 3);
        assertEquals(OctetString.fromHexString("00:90:e8:aa:bb:cc"), get("1.0.8802.1.1.2.1.4.1.1.5" + remRow));
        assertEquals(new OctetString("3"), get("1.0.8802.1.1.2.1.4.1.1.7" + remRow));
        // The neighbour's forwarding row, indexed 0.144.232.170.187.204 for 00:90:e8:aa:bb:cc,
        // holds local port 1 in column 2 and 3 in column 3.
        assertEquals(new Integer32(1), get("1.3.6.1.2.1.17.4.3.1.2.0.144.232.170.187.204"));
        assertEquals(new Integer32(3), get("1.3.6.1.2.1.17.4.3.1.3.0.144.232.170.187.204"));
        // The same neighbour on the same local port counts as a duplicate even with a different
        // remote port.
        assertThrows(DuplicatedLLDPEntryException.class, () -> device.connectTo(1, NEIGHBOUR_MAC, 4));
        device.disconnectFrom(1, NEIGHBOUR_MAC, 3);
        // After disconnect, the first row is gone while the second neighbour keeps index 2, and
        // disconnecting again throws.
        assertEquals(Null.noSuchInstance, get("1.0.8802.1.1.2.1.4.1.1.5" + remRow));
        assertEquals(new OctetString("3"), get("1.0.8802.1.1.2.1.4.1.1.7.0.1.2"));
        assertThrows(IllegalArgumentException.class, () -> device.disconnectFrom(1, NEIGHBOUR_MAC, 3));
        // Reconnecting on local port 2 moves the forwarding row to port 2.
        device.connectTo(2, NEIGHBOUR_MAC, 3);
        assertEquals(new Integer32(2), get("1.3.6.1.2.1.17.4.3.1.2.0.144.232.170.187.204"));
    }

    @Test
    public void ringMasterSetsRingPortStatusesFromHealth() throws Exception {
        setTrapServer(1, "127.0.0.1", "traps");
        // Before health is set, bringing up port 2 sets its ring status to 5 and sends an
        // enterprise trap with specific 1 ahead of the linkUp trap.
        assertTrue(device.isRedundantMaster());
        device.setPortUp(2);
        assertEquals(new Integer32(5), get(RING_PORT2_STATUS));
        assertV1Trap(nextTrap(), 6, 1, "1.3.6.1.2.1.2.2.1.1", 2);
        assertV1Trap(nextTrap(), 3, 0, "1.3.6.1.2.1.2.2.1.1", 2);
        // Ring health true reads 1 at .1.16.5.1.10.0; false reads 2.
        device.setRingHealth(true);
        assertEquals(new Integer32(1), get(DEVICE_OID + ".1.16.5.1.10.0"));
        // Setting master while the ring is healthy sets port 1 to 2 and port 2 to 3, and sends
        // another specific-1 trap.
        device.setRedundantMaster(true);
        assertEquals(new Integer32(2), get(RING_PORT1_STATUS));
        assertEquals(new Integer32(3), get(RING_PORT2_STATUS));
        assertV1Trap(nextTrap(), 6, 1, "1.3.6.1.2.1.2.2.1.1", 2);
        // computeRingHealthStatus is false while port 1 is down and true once ports 1 and 2 are
        // both up.
        assertFalse(device.computeRingHealthStatus());
        device.setPortUp(1);
        assertTrue(device.computeRingHealthStatus());
        device.setRingHealth(false);
        assertEquals(new Integer32(2), get(DEVICE_OID + ".1.16.5.1.10.0"));
        // As master, port 2 down reads 2; after mastership is dropped, the flag reads 0 and port 2
        // up reads 5 again.
        device.setPortDown(2);
        assertEquals(new Integer32(2), get(RING_PORT2_STATUS));
        device.setRedundantMaster(false);
        assertFalse(device.isRedundantMaster());
        assertEquals(new Integer32(0), get(DEVICE_OID + ".1.16.5.1.4.0"));
        device.setPortUp(2);
        assertEquals(new Integer32(5), get(RING_PORT2_STATUS));
    }

    @Test
    public void trapsGoToTheReceiversSetOverSnmp() throws Exception {
        // With no receiver configured, a port change sends no trap.
        device.setPortDown(6);
        assertNoTrap();
        setTrapServer(1, "127.0.0.1", "one");
        setTrapServer(2, "127.0.0.2", "two");
        device.setPortUp(6);
        Set<String> communities = new HashSet<>();
        // Traps reach the two listeners in no fixed order, so each is recorded as community@listen
        // address in a set; the security name of a v1 or v2c event is its community.
        for (int i = 0; i < 2; i++) {
            CommandResponderEvent event = traps.poll(3, TimeUnit.SECONDS);
            communities.add(new String(event.getSecurityName()) + "@" + event.getTransportMapping().getListenAddress());
        }
        assertEquals(Set.of("one@127.0.0.1/162", "two@127.0.0.2/162"), communities);
    }

    @Test
    public void readsAndWritesValuesThroughTheDevice() {
        // A switch that was never started refuses writes by returning false.
        VIRTUAL_DEVICE_INTERFACE unstarted = factory.createDevice("127.0.0.1", 161, DEVICE_OID, "EDS");
        assertFalse(unstarted.setOIDValue("1.3.6.1.2.1.1.1.0", 1, "x"));
        // Values are written and read back as text together with a numeric type; an OID value
        // round-trips in dotted form.
        assertTrue(device.setOIDValue(DEVICE_OID + ".1.2.0", 1, "EDS-Renamed"));
        assertEquals("EDS-Renamed", device.getOIDValue(DEVICE_OID + ".1.2.0"));
        assertTrue(device.setOIDValue(DEVICE_OID + ".1.16.5.1.4.0", 2, "0"));
        assertEquals("0", device.getOIDValue(DEVICE_OID + ".1.16.5.1.4.0"));
        assertTrue(device.setOIDValue("1.3.6.1.2.1.1.2.0", 8, "1.3.6.1.4.1.1"));
        assertEquals("1.3.6.1.4.1.1", device.getOIDValue("1.3.6.1.2.1.1.2.0"));
        // An unknown OID, or port 17 on a 16-port switch, throws OIDNotExistedException. A
        // non-numeric counter value throws NumberFormatException, and a type that does not fit a
        // counter throws IllegalArgumentException.
        assertThrows(OIDNotExistedException.class, () -> device.getOIDValue("1.3.6.1.4.1.99999.1.0"));
        assertThrows(OIDNotExistedException.class, () -> device.setOIDValue("1.3.6.1.4.1.99999.1.0", 2, "1"));
        assertThrows(OIDNotExistedException.class, () -> device.setOIDValue(IF_IN_OCTETS + 17, 5, "1"));
        assertThrows(NumberFormatException.class, () -> device.setOIDValue(IF_IN_OCTETS + 1, 5, "many"));
        assertThrows(IllegalArgumentException.class, () -> device.setOIDValue(IF_IN_OCTETS + 1, 3, "1"));
    }

    @Test
    public void managerSetsAreKeptAndReadOnlyRefused() throws IOException {
        // Writes made through the private community are kept and read back.
        assertEquals(0, set("private", DEVICE_OID + ".1.9.1.1.3.5", new Integer32(2)));
        assertEquals(new Integer32(2), get(DEVICE_OID + ".1.9.1.1.3.5"));
        assertEquals(0, set("private", DEVICE_OID + ".1.19.1.1.2.3", new Integer32(5)));
        assertEquals(new Integer32(5), get(DEVICE_OID + ".1.19.1.1.2.3"));
        assertEquals(0, set("private", DEVICE_OID + ".1.8.3.0", new IpAddress("127.0.0.254")));
        assertEquals(new IpAddress("127.0.0.254"), get(DEVICE_OID + ".1.8.3.0"));
        // Read-only objects answer notWritable, and the public community gets noAccess while the
        // value stays unchanged.
        assertEquals(PDU.notWritable, set("private", DEVICE_OID + ".1.2.0", new OctetString("X")));
        assertEquals(PDU.notWritable, set("private", DEVICE_OID + ".1.9.1.1.2.5", new OctetString("X")));
        assertEquals(PDU.noAccess, set("public", DEVICE_OID + ".1.9.1.1.3.5", new Integer32(1)));
        assertEquals(new Integer32(2), get(DEVICE_OID + ".1.9.1.1.3.5"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void agentSendsV2cTraps() throws Exception {
        EDSDeviceData data = new EDSDeviceData(DEVICE_OID, 16);
        data.setDeviceMac("0090e8010204");
        data.setTrapServerAddr(1, "127.0.0.1");
        data.setTrapServerCommunity(1, "v2");
        EDSSwitchSNMPAgent agent = new EDSSwitchSNMPAgent(DEVICE_OID, "127.0.0.2/161", null, "EDS", data);
        // The extra binding has type 2 and value "4" and must arrive as Integer32 4.
        AbstractMap.SimpleEntry<String, VIRTUAL_SNMP_VARIABLE>[] port = new AbstractMap.SimpleEntry[]{
            new AbstractMap.SimpleEntry<>("1.3.6.1.2.1.2.2.1.1", new VIRTUAL_SNMP_VARIABLE(2, "4"))};
        // The expected trap OID for each generic and specific pair in kinds; generic 2 maps to the
        // standard linkDown OID.
        String[] expected = {"1.3.6.1.4.1.8691.7.7.2.1.0", "1.3.6.1.4.1.8691.7.7.2.4.0", "1.3.6.1.6.3.1.1.5.3"};
        int[][] kinds = {{6, 1}, {6, 4}, {2, 0}};
        for (int i = 0; i < kinds.length; i++) {
            agent.sendTrap(SnmpConstants.version2c, new BasicTrapContent(new Date(), "127.0.0.2", DEVICE_OID, kinds[i][0], kinds[i][1]), port);
            PDU trap = nextTrap();
            // The trap must carry sysUpTime, then snmpTrapOID, then the given bindings, then the
            // sender's address as an OctetString.
            assertEquals(PDU.TRAP, trap.getType());
            assertEquals(SnmpConstants.sysUpTime, trap.get(0).getOid());
            assertEquals(new VariableBinding(SnmpConstants.snmpTrapOID, new OID(expected[i])), trap.get(1));
            assertEquals(new VariableBinding(new OID("1.3.6.1.2.1.2.2.1.1"), new Integer32(4)), trap.get(2));
            assertEquals(new OctetString("127.0.0.2"), trap.get(3).getVariable());
        }
        // Version 3 sends nothing.
        agent.sendTrap(SnmpConstants.version3, new BasicTrapContent(new Date(), "127.0.0.2", DEVICE_OID, 2, 0), port);
        assertNoTrap();
    }
}
