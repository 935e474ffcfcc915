/*
 * Holds one InterfaceEntry per port and runs a 1-based range check on every access before
 * delegating to that entry. Entries start at the InterfaceEntry defaults, DOWN with zero speed and
 * counters. They are created once and then updated field by field.
 */
package com.peldara.mxstudio.virtualdemo.device.data.port;

import com.peldara.mxstudio.virtualdemo.interfaces.device.data.PORT_OPER_STATUS;

public class InterfaceTable {

    /**
     * Length portCount + 1 so port n maps to slot n; slot 0 is allocated but unreachable through
     * the public methods.
     */
    InterfaceEntry[] interfaceEntries;

    private static final String INVALID_PORT_INDEX_STRING = "Invalid port index.";

    /**
     * portCount 0 yields no valid ports; EDSDeviceData rejects that before this constructor runs.
     */
    public InterfaceTable(int portCount) {
        this.interfaceEntries = new InterfaceEntry[portCount + 1];
        for (int i = 0; i < portCount + 1; i++) {
            this.interfaceEntries[i] = new InterfaceEntry();
        }
    }

    /**
     * The setters check the index here, and InterfaceEntry rejects negative counter or speed
     * values, both with IllegalArgumentException. Status is stored as given, null included.
     */
    public void setPortStatus(int index, PORT_OPER_STATUS portStatus) {
        if (!isValidPortIndex(index)) {
            throw new IllegalArgumentException(INVALID_PORT_INDEX_STRING);
        }
        this.interfaceEntries[index].setIfOperStatus(portStatus);
    }

    public void setPortInCounter(int index, long inOctets) {
        if (!isValidPortIndex(index)) {
            throw new IllegalArgumentException(INVALID_PORT_INDEX_STRING);
        }
        this.interfaceEntries[index].setIfInOctets(inOctets);
    }

    public void setPortOutCounter(int index, long outOctets) {
        if (!isValidPortIndex(index)) {
            throw new IllegalArgumentException(INVALID_PORT_INDEX_STRING);
        }
        this.interfaceEntries[index].setIfOutOctets(outOctets);
    }

    public void setPortSpeed(int index, long speed) {
        if (!isValidPortIndex(index)) {
            throw new IllegalArgumentException(INVALID_PORT_INDEX_STRING);
        }
        this.interfaceEntries[index].setIfSpeed(speed);
    }

    /**
     * The getters return what was last set, or the defaults for a port that was never touched.
     */
    public PORT_OPER_STATUS getPortStatus(int index) {
        if (!isValidPortIndex(index)) {
            throw new IllegalArgumentException(INVALID_PORT_INDEX_STRING);
        }
        return this.interfaceEntries[index].getIfOperStatus();
    }

    public long getPortInCounter(int index) {
        if (!isValidPortIndex(index)) {
            throw new IllegalArgumentException(INVALID_PORT_INDEX_STRING);
        }
        return this.interfaceEntries[index].getIfInOctets();
    }

    public long getPortOutCounter(int index) {
        if (!isValidPortIndex(index)) {
            throw new IllegalArgumentException(INVALID_PORT_INDEX_STRING);
        }
        return this.interfaceEntries[index].getIfOutOctets();
    }

    public long getPortSpeed(int index) {
        if (!isValidPortIndex(index)) {
            throw new IllegalArgumentException(INVALID_PORT_INDEX_STRING);
        }
        return this.interfaceEntries[index].getIfSpeed();
    }

    /**
     * Example: portCount 4 gives length 5, so 1 through 4 pass and 0 or 5 fail.
     */
    private boolean isValidPortIndex(int index) {
        return index > 0 && index < interfaceEntries.length;
    }
}
