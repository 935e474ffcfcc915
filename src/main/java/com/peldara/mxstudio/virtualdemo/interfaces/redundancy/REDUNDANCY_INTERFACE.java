package com.peldara.mxstudio.virtualdemo.interfaces.redundancy;

/**
 * A redundancy ring through two ports of a device.
 */
public interface REDUNDANCY_INTERFACE {

    boolean isMaster();

    void setMaster(boolean isMaster);

    /**
     * In TurboRingV2 this returns the last value set, starting false.
     */
    boolean isHealthy();

    void setHealth(boolean isHealthy);

    int getPort1Id();

    int getPort2Id();
}
