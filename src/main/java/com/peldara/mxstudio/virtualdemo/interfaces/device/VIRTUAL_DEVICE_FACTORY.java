package com.peldara.mxstudio.virtualdemo.interfaces.device;

/**
 * The switch's factory rejects a bad IPv4 address, port 0 or 65536, and a bad or null OID.
 */
public interface VIRTUAL_DEVICE_FACTORY {

    /**
     * Creates a device with a random MAC address.
     */
    VIRTUAL_DEVICE_INTERFACE createDevice(String ipAddress, int port, String deviceOID, String modelName);

    VIRTUAL_DEVICE_INTERFACE createDevice(String ipAddress, int port, String deviceOID, String modelName, String macAddress);
}
