package com.peldara.mxstudio.snmp.agent.trap;

import com.peldara.mxstudio.virtualdemo.interfaces.agent.trap.BasicTrapContent;

import org.snmp4j.PDU;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.VariableBinding;

/**
 * SNMPv2c trap: sysUpTime.0 from the content's date, snmpTrapOID.0, then the bindings. A generic
 * trap 0 to 5 maps to snmpTraps.(generic + 1) as RFC 3584 maps them; the OID of an
 * enterprise-specific trap (generic 6) is the subclass's.
 */
public abstract class TrapV2cGenerator implements TrapGenerator {

    private static final int ENTERPRISE_SPECIFIC = 6;
    private static final OID snmpTraps = new OID("1.3.6.1.6.3.1.1.5");

    @Override
    public PDU generateTrapPdu(BasicTrapContent trapContent, VariableBinding[] variableBindings) {
        PDU pdu = new PDU();
        pdu.setType(PDU.TRAP);
        // sysUpTime.0 and then snmpTrapOID.0 must be the first two bindings of a v2c trap.
        pdu.add(new VariableBinding(SnmpConstants.sysUpTime, TrapGenerator.createTimestamp(trapContent.getDate())));
        if (trapContent.getGeneric() == ENTERPRISE_SPECIFIC) {
            // The subclass's binding must use snmpTrapOID.0 as its OID to keep it second.
            pdu.add(createSpecificTrapVariableBinding(trapContent.getSpecific()));
        } else {
            // append changes the OID it is called on, so snmpTraps is copied first. Generic 2
            // gives 1.3.6.1.6.3.1.1.5.3, and generic is not range-checked.
            OID trapOid = new OID(snmpTraps).append(trapContent.getGeneric() + 1);
            pdu.add(new VariableBinding(SnmpConstants.snmpTrapOID, trapOid));
        }
        pdu.addAll(variableBindings);
        return pdu;
    }

    /**
     * @return the snmpTrapOID.0 binding of enterprise-specific trap specific.
     */
    public abstract VariableBinding createSpecificTrapVariableBinding(int specific);
}
