package com.peldara.mxstudio.virtualdemo.interfaces.redundancy;

/**
 * A TurboRing V2 ring. It starts as master and not healthy, as the private MIB's ring 1 starts
 * (master flag 1, broken status 2).
 */
public class TurboRingV2 implements REDUNDANCY_INTERFACE {

    /**
     * Final, so a ring's ports never change; a ring on other ports needs a new object.
     */
    private final int port1Id;
    private final int port2Id;
    private boolean master = true;
    private boolean healthy = false;

    public TurboRingV2(int port1Id, int port2Id) {
        this.port1Id = port1Id;
        this.port2Id = port2Id;
    }

    @Override
    public boolean isMaster() {
        return master;
    }

    @Override
    public void setMaster(boolean isMaster) {
        // Only the flag changes here; the device itself rewrites the ring port statuses.
        this.master = isMaster;
    }

    @Override
    public boolean isHealthy() {
        return healthy;
    }

    @Override
    public void setHealth(boolean isHealthy) {
        this.healthy = isHealthy;
    }

    @Override
    public int getPort1Id() {
        return port1Id;
    }

    @Override
    public int getPort2Id() {
        return port2Id;
    }
}
