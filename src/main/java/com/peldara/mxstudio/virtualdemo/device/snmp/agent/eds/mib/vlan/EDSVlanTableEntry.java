/*
 * Defines the row type for the VLAN table and the values of its seeded row: VLAN id 1, a one-octet
 * access-port value of 0xFF and an empty trunk-port octet string.
 */
package com.peldara.mxstudio.virtualdemo.device.snmp.agent.eds.mib.vlan;

import org.snmp4j.agent.mo.DefaultMOMutableRow2PC;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.Variable;

public class EDSVlanTableEntry extends DefaultMOMutableRow2PC {

    public EDSVlanTableEntry(OID oid, Variable[] values) {
        super(oid, values);
    }

    public static Variable[] createDefaultArray() {
        byte joinedAccessPort[] = {(byte) 0xFF};   // default VLAN includes all ports
        return new Variable[]{
            new Integer32(1),
            new OctetString(joinedAccessPort),
            new OctetString("")
        };
    }
}
