/*
 * Records a MAC address learned on a local port.
 */
package com.peldara.mxstudio.virtualdemo.interfaces.agent;

public interface TP_AGENT_INTERFACE {

    void addTpEntry(int localPortId, String macAddress);
}
