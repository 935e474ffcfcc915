package com.peldara.mxstudio.snmp.agent.trap;

import com.peldara.mxstudio.virtualdemo.interfaces.agent.trap.BasicTrapContent;

import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.VariableBinding;

/**
 * SNMPv1 trap: the content's OID as enterprise, its sender as agent address, its generic and
 * specific trap numbers and its date as time stamp, then the bindings.
 */
public class TrapV1Generator implements TrapGenerator {

    @Override
    public PDU generateTrapPdu(BasicTrapContent trapContent, VariableBinding[] variableBindings) {
        PDUv1 pdu = new PDUv1();
        pdu.setType(PDU.V1TRAP);
        // Both come from text: the enterprise is a dotted OID and the agent address is an IP
        // address.
        pdu.setEnterprise(new OID(trapContent.getEnterpriseOid()));
        pdu.setAgentAddress(new IpAddress(trapContent.getSenderAddr()));
        pdu.setGenericTrap(trapContent.getGeneric());
        pdu.setSpecificTrap(trapContent.getSpecific());
        // v1 carries the time stamp in its header, so no sysUpTime binding is added.
        pdu.setTimestamp(TrapGenerator.createTimestamp(trapContent.getDate()).getValue());
        // The caller's bindings follow the header fields unchanged.
        pdu.addAll(variableBindings);
        return pdu;
    }
}
