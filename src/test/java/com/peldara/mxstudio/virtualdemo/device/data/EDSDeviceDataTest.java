/*
 * Exercises the device data directly, with no agent. Trap receivers live only in slots 1 and 2, at
 * OIDs built from the device OID. Ports run from 1 to the port count, and counters and speed stay
 * non-negative. An LLDP neighbour is identified by its local port and chassis ID alone.
 */
package com.peldara.mxstudio.virtualdemo.device.data;

import com.peldara.mxstudio.virtualdemo.device.data.lldp.DuplicatedLLDPEntryException;
import com.peldara.mxstudio.virtualdemo.device.data.lldp.LLDPEntry;
import com.peldara.mxstudio.virtualdemo.interfaces.device.data.PORT_OPER_STATUS;

import org.junit.Test;

import static org.junit.Assert.*;

/**
 * The rules of the device data that the switch rests on: trap receiver slots, the port
 * table's bounds and the LLDP table's identity of a neighbour.
 */
public class EDSDeviceDataTest {

    private final EDSDeviceData data = new EDSDeviceData("1.3.6.1.4.1.8691.7.6", 16);

    @Test
    public void trapSlotsAreOneAndTwoAndUnsetSlotsThrow() {
        // Addresses sit at .1.8.7.0 and .1.8.12.0 under the device OID, and communities at
        // .1.8.6.0 and .1.8.11.0.
        assertEquals("1.3.6.1.4.1.8691.7.6.1.8.7.0", data.getTrapServerOID(1));
        assertEquals("1.3.6.1.4.1.8691.7.6.1.8.12.0", data.getTrapServerOID(2));
        assertEquals("1.3.6.1.4.1.8691.7.6.1.8.6.0", data.getTrapCommunityOID(1));
        assertEquals("1.3.6.1.4.1.8691.7.6.1.8.11.0", data.getTrapCommunityOID(2));
        // Slots 0 and 3 lie just outside the valid pair and are refused by every accessor.
        for (int slot : new int[]{0, 3}) {
            assertThrows(IllegalArgumentException.class, () -> data.getTrapServerOID(slot));
            assertThrows(IllegalArgumentException.class, () -> data.getTrapCommunityOID(slot));
            assertThrows(IllegalArgumentException.class, () -> data.setTrapServerAddr(slot, "127.0.0.1"));
            assertThrows(IllegalArgumentException.class, () -> data.setTrapServerCommunity(slot, "c"));
            assertThrows(IllegalArgumentException.class, () -> data.getTrapServerAddr(slot));
            assertThrows(IllegalArgumentException.class, () -> data.getTrapServerCommunity(slot));
        }
        // Reading a slot that was never set throws NullPointerException. Setting slot 2's
        // community does not make its address readable, and slot 1 stays unset.
        assertThrows(NullPointerException.class, () -> data.getTrapServerAddr(1));
        data.setTrapServerCommunity(2, "two");
        assertThrows(NullPointerException.class, () -> data.getTrapServerAddr(2));
        data.setTrapServerAddr(2, "127.0.0.2");
        assertEquals("127.0.0.2", data.getTrapServerAddr(2));
        assertEquals("two", data.getTrapServerCommunity(2));
        assertThrows(NullPointerException.class, () -> data.getTrapServerCommunity(1));
        assertThrows(UnsupportedOperationException.class, () -> data.setTrapServerCommunityToAll("c"));
    }

    @Test
    public void portsAreOneToCountAndCountersNotNegative() {
        // Ports start down.
        assertEquals(PORT_OPER_STATUS.DOWN, data.getPortStatus(16));
        data.setPortUp(16);
        assertEquals(PORT_OPER_STATUS.UP, data.getPortStatus(16));
        // 0 and 17 lie just outside ports 1 to 16.
        for (int port : new int[]{0, 17}) {
            assertThrows(IllegalArgumentException.class, () -> data.setPortUp(port));
            assertThrows(IllegalArgumentException.class, () -> data.getPortInCounter(port));
            assertThrows(IllegalArgumentException.class, () -> data.setPortOutCounter(port, 1));
        }
        // Negative counters and speeds are refused, as are a null OID or zero ports at
        // construction.
        assertThrows(IllegalArgumentException.class, () -> data.setPortInCounter(1, -1));
        assertThrows(IllegalArgumentException.class, () -> data.setPortOutCounter(1, -1));
        assertThrows(IllegalArgumentException.class, () -> data.setPortSpeed(1, -1));
        assertThrows(IllegalArgumentException.class, () -> new EDSDeviceData(null, 16));
        assertThrows(IllegalArgumentException.class, () -> new EDSDeviceData("1.3.6", 0));
    }

    @Test
    public void neighbourIsItsLocalPortAndChassisId() {
        // The same chassis on another local port, or another chassis on the same port, makes a
        // distinct entry.
        data.addLLDPEntry(new LLDPEntry(1, 3, "0090e8aabbcc", "", ""));
        data.addLLDPEntry(new LLDPEntry(2, 3, "0090e8aabbcc", "", ""));
        data.addLLDPEntry(new LLDPEntry(1, 3, "0090e8000001", "", ""));
        // The same local port and chassis is a duplicate whatever its other fields.
        assertThrows(DuplicatedLLDPEntryException.class, () -> data.addLLDPEntry(new LLDPEntry(1, 9, "0090e8aabbcc", "x", "y")));
        // Removal matches on that identity, so remote port 9 still removes the entry; a second
        // removal throws, and the entry can then be added again.
        data.removeLLDPEntry(new LLDPEntry(1, 9, "0090e8aabbcc", "", ""));
        assertThrows(IllegalArgumentException.class, () -> data.removeLLDPEntry(new LLDPEntry(1, 3, "0090e8aabbcc", "", "")));
        data.addLLDPEntry(new LLDPEntry(1, 3, "0090e8aabbcc", "", ""));
    }
}
