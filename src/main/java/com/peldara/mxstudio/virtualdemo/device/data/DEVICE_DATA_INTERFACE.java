/*
 * Declares the data a device model holds: its MAC address, per-port operational status, octet
 * counters and speed, a set of LLDP neighbour entries, and trap receiver settings with the OIDs
 * under which they are published. Ports and trap receivers are addressed by integer index, and the
 * implementation shown uses 1-based indices for both.
 */
package com.peldara.mxstudio.virtualdemo.device.data;

import com.peldara.mxstudio.virtualdemo.device.data.lldp.LLDPEntry;
import com.peldara.mxstudio.virtualdemo.interfaces.device.data.PORT_OPER_STATUS;

public interface DEVICE_DATA_INTERFACE {

    String getDeviceMac();
    PORT_OPER_STATUS getPortStatus(int port);
    long getPortInCounter(int port);
    long getPortOutCounter(int port);
    long getPortSpeed(int port);
    void setDeviceMac(String mac);
    void setPortUp(int port);
    void setPortDown(int port);
    void setPortInCounter(int port, long inBytes);
    void setPortOutCounter(int port, long outBytes);
    void setPortSpeed(int port, long bitsPerSec);
    void addLLDPEntry(LLDPEntry lldpEntry);
    void removeLLDPEntry(LLDPEntry lldpEntry);
    String getTrapCommunityOID(int trapIndex);
    String getTrapServerAddr(int trapIndex);
    String getTrapServerCommunity(int trapIndex);
    String getTrapServerOID(int trapIndex);
    void setTrapServerAddr(int index, String addr);
    void setTrapServerCommunity(int index, String community);
    void setTrapServerCommunityToAll(String community);
}
