package com.peldara.mxstudio.virtualdemo.interfaces.device;

/**
 * What a controlling program drives a virtual device through. Ports are numbered from 1.
 */
public interface VIRTUAL_DEVICE_INTERFACE {

    String getDeviceIP();

    String getDeviceMac();

    String getSystemOID();

    /**
     * Starts the device's agent and its background thread.
     *
     * @return false when the agent cannot start.
     * @throws IllegalStateException when the device is already started.
     */
    boolean startDevice();

    /**
     * @throws IllegalStateException when the device is not started.
     */
    void stopDevice();

    boolean isStarted();

    /**
     * @return false before the device is started.
     */
    boolean setOIDValue(String oid, int type, String value);

    /**
     * The switch throws OIDNotExistedException for an OID it does not hold.
     */
    String getOIDValue(String oid);

    void setPortUp(int portIndex);

    void setPortDown(int portIndex);

    /**
     * @param portUsage fraction of the port's speed, 0.0 to 1.0.
     */
    void setPortUsage(int portIndex, double portUsage);

    /**
     * On the switch, power off pauses counters and traps and makes isStarted false; a second power
     * off throws IllegalStateException.
     */
    void setPowerOff();

    void setPowerOn();

    void hideDevice();

    void unhideDevice();

    void connectTo(int localPort, String directConnectedMac, int directConnectedRemotePort);

    void disconnectFrom(int localPort, String directConnectedMac, int directConnectedRemotePort);

    /**
     * A new switch reports itself master.
     */
    boolean isRedundantMaster();

    void setRedundantMaster(boolean isMaster);

    void setRingHealth(boolean ringHealth);

    boolean computeRingHealthStatus();
}
