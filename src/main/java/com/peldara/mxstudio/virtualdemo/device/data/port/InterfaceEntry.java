package com.peldara.mxstudio.virtualdemo.device.data.port;

import com.peldara.mxstudio.virtualdemo.interfaces.device.data.PORT_OPER_STATUS;

/**
 * One port row, mirroring the MIB-II interface fields. A new entry is DOWN with zero speed and
 * counters.
 */
public class InterfaceEntry {

    // ifIndex in mib-II
    private int ifIndex = 0;
    // ifSpeed in mib-II
    private long ifSpeed = 0;
    // ifOperStatus in mib-II
    private PORT_OPER_STATUS ifOperStatus = PORT_OPER_STATUS.DOWN;
    // ifInOctets in mib-II
    private long ifInOctets = 0;
    // ifOutOctets in mib-II
    private long ifOutOctets = 0;

    /**
     * Getter for ifIndex.
     *
     * @return ifIndex
     */
    public int getIfIndex() {
        return ifIndex;
    }

    /**
     * Setter for ifIndex.
     */
    public void setIfIndex(int ifIndex) {
        this.ifIndex = ifIndex;
    }

    /**
     * Getter for ifSpeed
     *
     * @return ifSpeed
     */
    public long getIfSpeed() {
        return ifSpeed;
    }

    /**
     * Setter for ifSpeed
     *
     * @param ifSpeed must not be negative
     */
    public void setIfSpeed(long ifSpeed) {
        // Negative values are rejected so the value always fits an unsigned MIB counter or gauge.
        if (ifSpeed < 0) {
            throw new IllegalArgumentException("ifSpeed cannot be less than 0.");
        }
        this.ifSpeed = ifSpeed;
    }

    /**
     * Getter for ifOperStatus.
     *
     * @return ifOperStatus
     */
    public PORT_OPER_STATUS getIfOperStatus() {
        return ifOperStatus;
    }

    /**
     * Setter for ifOperStatus.
     */
    public void setIfOperStatus(PORT_OPER_STATUS ifOperStatus) {
        // No null check; null is stored as given.
        this.ifOperStatus = ifOperStatus;
    }

    /**
     * Getter for ifInOctets.
     *
     * @return ifInOctets
     */
    public long getIfInOctets() {
        return ifInOctets;
    }

    /**
     * Setter for ifInOctets.
     *
     * @param ifInOctets must not be negative.
     */
    public void setIfInOctets(long ifInOctets) {
        // Rejects negative totals; there is no wrap handling, so callers supply the running total.
        if (ifInOctets < 0) {
            throw new IllegalArgumentException("ifInOctets cannot be less than 0.");
        }
        this.ifInOctets = ifInOctets;
    }

    /**
     * Getter for ifOutOctets
     *
     * @return ifOutOctets
     */
    public long getIfOutOctets() {
        return ifOutOctets;
    }

    /**
     * Setter for ifOutOctets
     *
     * @param ifOutOctets must not be negative.
     */
    public void setIfOutOctets(long ifOutOctets) {
        // Same non-negative rule as the in-octet counter.
        if (ifOutOctets < 0) {
            throw new IllegalArgumentException("ifOutOctets cannot be less than 0.");
        }
        this.ifOutOctets = ifOutOctets;
    }

}
