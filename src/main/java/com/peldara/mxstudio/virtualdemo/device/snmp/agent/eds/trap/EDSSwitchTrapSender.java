/*
 * Sends one SNMP trap to each of up to two receivers configured in the device data. For each
 * receiver slot, it checks the address and community, then gets a generator for the requested SNMP
 * version from a factory. It turns the supplied entries into variable bindings, builds the PDU and
 * sends it over its own UDP transport. The factory is created once per sender, with
 * EDSTrapV2cGenerator installed as its v2c generator. If one slot throws an IOException or
 * IllegalArgumentException, that slot's trap is dropped and the loop goes on to the next slot.
 */
package com.peldara.mxstudio.virtualdemo.device.snmp.agent.eds.trap;

import com.peldara.mxstudio.snmp.agent.trap.TrapGenerator;
import com.peldara.mxstudio.snmp.agent.trap.TrapGeneratorFactory;
import com.peldara.mxstudio.snmp.agent.trap.TrapReceiverInfo;
import com.peldara.mxstudio.snmp.variable.Snmp4JVariableFactory;
import com.peldara.mxstudio.virtualdemo.device.data.DEVICE_DATA_INTERFACE;
import com.peldara.mxstudio.virtualdemo.interfaces.agent.VIRTUAL_SNMP_VARIABLE;
import com.peldara.mxstudio.virtualdemo.interfaces.agent.trap.BasicTrapContent;
import com.peldara.mxstudio.virtualdemo.interfaces.agent.trap.SNMP_SENDTRAP_INTERFACE;

import java.io.IOException;
import java.util.AbstractMap;
import java.util.Vector;

import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.TransportMapping;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

public class EDSSwitchTrapSender implements SNMP_SENDTRAP_INTERFACE {

    DEVICE_DATA_INTERFACE trapData;
    TrapGeneratorFactory factory;

    public EDSSwitchTrapSender (DEVICE_DATA_INTERFACE trapData) {
        this.trapData = trapData;
        factory = new TrapGeneratorFactory();
        factory.setV2cTrapGenerator(new EDSTrapV2cGenerator());
    }

    @Override
    public void sendTrap(int snmpVersion, BasicTrapContent trapContent, AbstractMap.SimpleEntry<String, VIRTUAL_SNMP_VARIABLE>[] variables) {

        // Slots are numbered 1 and 2, and the index is passed straight to getTrapServerAddr and
        // getTrapServerCommunity.
        for (int i = 1; i <= 2; i++) {
            try {
                // A slot without a usable address or community is skipped silently and gets no
                // trap.
                if (!isTrapDataValid(i))
                    continue;
                
                TrapReceiverInfo trapInfo = createTrapInfo(i);
                
                TrapGenerator trapGen = factory.createTrapGenerator(snmpVersion);
                // Bindings are rebuilt for each slot even though their content is the same every
                // time.
                VariableBinding[] variableBindings = createVariableBindings(variables, trapContent.getSenderAddr());

                PDU pdu = trapGen.generateTrapPdu(trapContent, variableBindings);
                doSendTrap(pdu, snmpVersion, trapInfo);
                
            } catch (IOException | IllegalArgumentException ex) {
            }
        }
    }

    /**
     * Each entry's key is used as the OID string and its value is converted by type. With null or
     * empty input, the result holds just the sender-address binding.
     */
    private VariableBinding[] createVariableBindings(AbstractMap.SimpleEntry<String, VIRTUAL_SNMP_VARIABLE>[] variables, String senderAddr) {
        Vector<VariableBinding> variableBindings = new Vector<> ();
        if (variables != null) {
            for (AbstractMap.SimpleEntry<String, VIRTUAL_SNMP_VARIABLE> variable: variables) {
                VIRTUAL_SNMP_VARIABLE value = variable.getValue();
                variableBindings.add(new VariableBinding(new OID(variable.getKey()), Snmp4JVariableFactory.createSnmp4JVariable(value.oidType, value.value)));
            }
        }
        // the sender address is always appended as the last binding
        variableBindings.add(new VariableBinding(new OID(".1.3.6.1.4.1.8691.888.101.1.0"), Snmp4JVariableFactory.createSnmp4JVariable(Snmp4JVariableFactory.OCTET_STRING, senderAddr)));
        // Passing a zero-length array makes toArray return a new array sized to the vector, in
        // insertion order.
        return variableBindings.toArray(new VariableBinding[0]);
    }

    private TrapReceiverInfo createTrapInfo(int i){
        TrapReceiverInfo trapInfo = new TrapReceiverInfo();
        trapInfo.setReceiverAddr(trapData.getTrapServerAddr(i));
        trapInfo.setCommunity(trapData.getTrapServerCommunity(i));
        return trapInfo;
    }

    /**
     * A slot is valid only if trapData exists and both getters return non-null for the index. Any
     * exception from the getters also marks the slot invalid instead of ending the send loop.
     */
    private boolean isTrapDataValid(int i) {
        
        if (trapData == null)
            return false;
        try {
            if (trapData.getTrapServerAddr(i) == null || trapData.getTrapServerCommunity(i) == null)
                return false;
        } catch (Exception e) {
            return false;
        }
        
        return true;
    }

    private void doSendTrap(PDU pdu, int version, TrapReceiverInfo trapinfo) throws IOException {
        CommunityTarget target = createCommunityTarget(version, trapinfo);
        // Each trap gets a fresh transport, and the finally block closes it even when listen or
        // send throws.
        TransportMapping transport = new DefaultUdpTransportMapping();
        try {
            transport.listen();
            Snmp snmp = new Snmp(transport);
            snmp.send(pdu, target);
        } finally {
            transport.close();
        }
    }

    private CommunityTarget createCommunityTarget(int version, TrapReceiverInfo trapinfo) {

        CommunityTarget cTarget = new CommunityTarget();
        cTarget.setCommunity(new OctetString(trapinfo.getCommunity()));
        cTarget.setVersion(version);
        // The receiver string is used as the host part of a "host/port" UdpAddress, so a receiver
        // A becomes "A/162", the standard trap port.
        cTarget.setAddress(new UdpAddress(trapinfo.getReceiverAddr() + "/162"));
        // The timeout is 5000 milliseconds and retries are 2.
        cTarget.setTimeout(5000);
        cTarget.setRetries(2);
        
        return cTarget;
    }
}
