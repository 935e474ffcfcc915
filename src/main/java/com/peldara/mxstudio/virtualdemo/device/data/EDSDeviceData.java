/*
 * Keeps one device's state in memory by handing port data to an InterfaceTable and neighbour data
 * to an LLDPTable, while holding the MAC address and up to two trap receivers itself. Port and
 * LLDP calls pass straight through, so index and duplicate checks happen in those tables. Trap
 * receivers live in a 1-based array whose slots are created lazily by whichever setter runs first,
 * and the getters throw rather than return null when a slot or its field is unset. The trap OIDs
 * are built from the device OID plus fixed suffixes.
 */
package com.peldara.mxstudio.virtualdemo.device.data;

import com.peldara.mxstudio.snmp.agent.trap.TrapReceiverInfo;
import com.peldara.mxstudio.virtualdemo.device.data.lldp.DuplicatedLLDPEntryException;
import com.peldara.mxstudio.virtualdemo.device.data.lldp.LLDPEntry;
import com.peldara.mxstudio.virtualdemo.device.data.lldp.LLDPTable;
import com.peldara.mxstudio.virtualdemo.device.data.port.InterfaceTable;
import com.peldara.mxstudio.virtualdemo.interfaces.device.data.PORT_OPER_STATUS;

public class EDSDeviceData implements DEVICE_DATA_INTERFACE {

    /**
     * Trap receiver indices run from 1 to this value; see isTrapServerIndexValid.
     */
    private static final int MAX_TRAP_SERVER_COUNT = 2;
    private final String deviceOID;
    /**
     * Sized MAX_TRAP_SERVER_COUNT + 1 so receiver n sits at slot n; slot 0 is never written, and
     * slots stay null until a setter fills them.
     */
    private final TrapReceiverInfo[] trapinfo;
    /**
     * Null until setDeviceMac is called; no format check is made on the value.
     */
    private String deviceMAC;
    private boolean isMaster;
    private final InterfaceTable ifTable;
    private final LLDPTable lldpTable;

    /**
     * Validates before any field is assigned, so a bad deviceOID or portCount throws before the
     * tables are built; portCount 4 gives ports 1 to 4.
     */
    public EDSDeviceData(String deviceOID, int portCount) {
        checkConstructorInputParameters(deviceOID, portCount);
        this.trapinfo = new TrapReceiverInfo[MAX_TRAP_SERVER_COUNT + 1];
        this.deviceOID = deviceOID;
        this.ifTable = new InterfaceTable(portCount);
        this.lldpTable = new LLDPTable();
    }

    private void checkConstructorInputParameters(String deviceOID, int portCount) throws IllegalArgumentException {
        if (deviceOID == null) {
            throw new IllegalArgumentException("deviceOID cannot be null.");
        }

        // Zero is rejected too, so every instance has at least one port.
        if (portCount <= 0) {
            throw new IllegalArgumentException("portCount cannot be less than zero.");
        }
    }

    /**
     * The port methods below forward the 1-based index to InterfaceTable, which throws
     * IllegalArgumentException for an index outside 1..portCount.
     */
    @Override
    public void setPortUp(int portIndex) {
        this.ifTable.setPortStatus(portIndex, PORT_OPER_STATUS.UP);
    }

    @Override
    public void setPortDown(int portIndex) {
        this.ifTable.setPortStatus(portIndex, PORT_OPER_STATUS.DOWN);
    }

    @Override
    public void setPortInCounter(int portIndex, long counter) {
        this.ifTable.setPortInCounter(portIndex, counter);
    }

    @Override
    public void setPortOutCounter(int portIndex, long counter) {
        this.ifTable.setPortOutCounter(portIndex, counter);
    }

    @Override
    public void setPortSpeed(int portIndex, long portSpeed) {
        this.ifTable.setPortSpeed(portIndex, portSpeed);
    }

    @Override
    public PORT_OPER_STATUS getPortStatus(int portIndex) {
        return this.ifTable.getPortStatus(portIndex);
    }

    @Override
    public long getPortInCounter(int portIndex) {
        return this.ifTable.getPortInCounter(portIndex);
    }

    @Override
    public long getPortOutCounter(int portIndex) {
        return this.ifTable.getPortOutCounter(portIndex);
    }

    @Override
    public long getPortSpeed(int portIndex) {
        return this.ifTable.getPortSpeed(portIndex);
    }

    /**
     * Equality is by local port and remote chassis ID only, so a second entry matching those
     * throws even if its other fields differ.
     */
    @Override
    public void addLLDPEntry(LLDPEntry lldpEntry) throws DuplicatedLLDPEntryException {
        this.lldpTable.addLLDPEntry(lldpEntry);
    }

    /**
     * LLDPTable throws IllegalArgumentException when no equal entry is stored.
     */
    @Override
    public void removeLLDPEntry(LLDPEntry lldpEntry) {
        this.lldpTable.removeLLDPEntry(lldpEntry);
    }

    /**
     * Appends a fixed suffix per receiver: with deviceOID X, index 1 yields X.1.8.7.0 and index 2
     * yields X.1.8.12.0; any other index throws IllegalArgumentException.
     */
    @Override
    public String getTrapServerOID(int index) {
        if (this.deviceOID == null) {
            throw new NullPointerException("Device OID is null!");
        }

        switch (index) {
            case 1:
                return this.deviceOID + ".1.8.7.0";

            case 2:
                return this.deviceOID + ".1.8.12.0";

            default:
                throw new IllegalArgumentException("Trap server " + index + "is not supported.");
        }
    }

    /**
     * Same scheme as getTrapServerOID with different suffixes: index 1 gives X.1.8.6.0 and index 2
     * gives X.1.8.11.0.
     */
    @Override
    public String getTrapCommunityOID(int index) {
        if (this.deviceOID == null) {
            throw new NullPointerException("Device OID is null!");
        }

        switch (index) {
            case 1:
                return this.deviceOID + ".1.8.6.0";

            case 2:
                return this.deviceOID + ".1.8.11.0";

            default:
                throw new IllegalArgumentException("Trap server " + index + "is not supported.");
        }
    }

    @Override
    public void setTrapServerAddr(int index, String targetAddr) {
        if (!isTrapServerIndexValid(index)) {
            throw new IllegalArgumentException("Trap server " + index + "is not supported.");
        }

        // The address and community setters share this lazy creation, so whichever runs first
        // makes the TrapReceiverInfo and the other updates that same object.
        if (isTrapInfoMissing(index)) {
            this.trapinfo[index] = new TrapReceiverInfo();
        }

        this.trapinfo[index].setReceiverAddr(targetAddr);
    }

    // true when no trap info has been stored at this index yet
    private boolean isTrapInfoMissing(int index) {
        try {
            return this.trapinfo[index] == null;
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

    @Override
    public void setTrapServerCommunity(int index, String community) {
        if (!isTrapServerIndexValid(index)) {
            throw new IllegalArgumentException("Trap server " + index + "is not supported.");
        }

        if (isTrapInfoMissing(index)) {
            this.trapinfo[index] = new TrapReceiverInfo();
        }

        this.trapinfo[index].setCommunity(community);
    }

    /**
     * The index is checked first, so index 0 or 3 throws IllegalArgumentException, while a valid
     * slot that was never set throws NullPointerException.
     */
    @Override
    public String getTrapServerAddr(int index) {
        if (!isTrapServerIndexValid(index)) {
            throw new IllegalArgumentException("Trap server " + index + "is not supported.");
        }

        // True when the slot or its address is unset; the getter then throws instead of returning
        // null.
        if (isTrapAddrUnset(this.trapinfo[index])) {
            throw new NullPointerException("Trap information " + index + " is not set.");
        }

        return this.trapinfo[index].getReceiverAddr();
    }

    private static boolean isTrapServerIndexValid(int index) {
        return index <= MAX_TRAP_SERVER_COUNT && index > 0;
    }

    private boolean isTrapAddrUnset(TrapReceiverInfo trapInfo) {
        return trapInfo == null || trapInfo.getReceiverAddr() == null;
    }

    private boolean isTrapCommunityUnset(TrapReceiverInfo trapInfo) {
        return trapInfo == null || trapInfo.getCommunity() == null;
    }

    /**
     * Mirrors getTrapServerAddr. Setting only the address leaves the community unset, so this
     * still throws NullPointerException.
     */
    @Override
    public String getTrapServerCommunity(int index) {
        if (!isTrapServerIndexValid(index)) {
            throw new IllegalArgumentException("Trap server " + index + "is not supported.");
        }

        if (isTrapCommunityUnset(this.trapinfo[index])) {
            throw new NullPointerException("Trap information is not set.");
        }

        return this.trapinfo[index].getCommunity();
    }

    /**
     * Always throws. Callers must set each receiver's community through setTrapServerCommunity.
     */
    @Override
    public void setTrapServerCommunityToAll(String community) {
        throw new UnsupportedOperationException("EDS devices don't support set community to all.");
    }

    @Override
    public String getDeviceMac() {
        return this.deviceMAC;
    }

    @Override
    public void setDeviceMac(String mac) {
        this.deviceMAC = mac;
    }

}
