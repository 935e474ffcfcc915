/*
 * Holds one LLDP neighbour seen on a local port, with fields fixed at construction and exposed by
 * getters. Identity is the pair of local port and remote chassis ID.
 */
package com.peldara.mxstudio.virtualdemo.device.data.lldp;

import java.util.Objects;

public class LLDPEntry {

    private int localPort;
    private int remotePort;
    private String remoteChassisid;
    private String remotePortDescr;
    private String remoteDeviceName;

    public LLDPEntry(int localPort, int remotePort, String remoteChassisID, String remotePortDescr, String remoteDeviceName) {
        this.localPort = localPort;
        this.remoteChassisid = remoteChassisID;
        this.remotePortDescr = remotePortDescr;
        this.remotePort = remotePort;
        this.remoteDeviceName = remoteDeviceName;
    }

    /**
     * Matches equals by using only the two identity fields; local port 3 contributes 21 plus the
     * chassis ID's hash. A null chassis ID makes this throw NullPointerException.
     */
    @Override
    public int hashCode() {
        return this.getLocalPort() * 7 + this.getRemoteChassisid().hashCode();
    }

    /**
     * Remote port, port description and device name are ignored. This lets LLDPTable find stored
     * entries with a probe built from the identity fields alone.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final LLDPEntry other = (LLDPEntry) obj;
        if (this.getLocalPort() != other.getLocalPort()) {
            return false;
        }
        if (!Objects.equals(this.remoteChassisid, other.remoteChassisid)) {
            return false;
        }
        
        return true;
    }

    public int getLocalPort() {
        return localPort;
    }

    public int getRemotePort() {
        return remotePort;
    }

    public String getRemoteChassisid() {
        return remoteChassisid;
    }

    public String getRemotePortDescr() {
        return remotePortDescr;
    }

    public String getRemoteDeviceName() {
        return remoteDeviceName;
    }

}
