/*
 * Stand-in for the JNI wrapper over the native library that adds and removes a device's IP
 * address on the host's network adapter. The host's adapter is not driven here: this class only
 * keeps the set of addresses that are on, so a device's power state can be followed. A device
 * therefore needs an address that this machine already has (such as 127.0.0.1) for its agent.
 */
package com.peldara.mxstudio.virtualdemo.jni;

import java.util.HashSet;
import java.util.Set;

public class NetworkAdapterTools {

    private static final NetworkAdapterTools INSTANCE = new NetworkAdapterTools();
    private final Set<String> addresses = new HashSet<>();

    public static NetworkAdapterTools getInstance() {
        return INSTANCE;
    }

    /**
     * @return -1 when the address is already on, 0 otherwise.
     */
    public synchronized int addNetworkInterface(String ipAddress) {
        return addresses.add(ipAddress) ? 0 : -1;
    }

    /**
     * @return false when the address is not on.
     */
    public synchronized boolean removeNetworkInterface(String ipAddress) {
        return addresses.remove(ipAddress);
    }
}
