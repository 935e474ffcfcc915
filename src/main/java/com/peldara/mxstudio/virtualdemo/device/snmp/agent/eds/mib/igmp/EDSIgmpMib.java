/*
 * Groups the IGMP snooping multicast group table under one MOGroup, passing each register and
 * unregister call straight to it with the same server and context. The table and its seeded row
 * are built when this object is constructed.
 */
package com.peldara.mxstudio.virtualdemo.device.snmp.agent.eds.mib.igmp;

import org.snmp4j.agent.DuplicateRegistrationException;
import org.snmp4j.agent.MOGroup;
import org.snmp4j.agent.MOServer;
import org.snmp4j.smi.OctetString;

public class EDSIgmpMib implements MOGroup {

    EDSIgmpSnoopingMulticastGroupTable multicastTable;
    
    public EDSIgmpMib(String deviceOID) {
        this.multicastTable = new EDSIgmpSnoopingMulticastGroupTable(deviceOID);
    }
    
    @Override
    public void registerMOs(MOServer server, OctetString context) throws DuplicateRegistrationException {
        multicastTable.registerMOs(server, context);
    }

    @Override
    public void unregisterMOs(MOServer server, OctetString context) {
        multicastTable.unregisterMOs(server, context);
    }
    
}
