/*
 * Defines the row type for the IGMP snooping multicast group table and supplies the values of its
 * seeded row, in column order.
 */
package com.peldara.mxstudio.virtualdemo.device.snmp.agent.eds.mib.igmp;

import com.peldara.mxstudio.virtualdemo.interfaces.tools.MacAddressHelper;

import org.snmp4j.agent.mo.DefaultMOMutableRow2PC;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.Variable;

public class EDSIgmpSnoopingMulticastGroupTableEntry extends DefaultMOMutableRow2PC {

    public EDSIgmpSnoopingMulticastGroupTableEntry(OID oid, Variable[] values) {
        super(oid, values);
    }
    
    public static Variable[] createDefaultArray() {
        String ipString = "239.255.255.250";
        String macString = "01005E7FFFFA";
        
        // A single octet, binary 11000000, with only the two high-order bits set.
        byte joinedPortsByte[] = {(byte) 0xC0};
        return new Variable[]{
            new IpAddress(ipString),
            new OctetString(MacAddressHelper.parseMacAddress(macString)),
            new OctetString(joinedPortsByte)
        };
    }
    
}
