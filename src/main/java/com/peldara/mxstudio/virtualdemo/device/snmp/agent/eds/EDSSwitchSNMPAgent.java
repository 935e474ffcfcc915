/*
 * Runs the SNMP agent of a virtual switch. The constructor installs a command processor, then
 * builds the interface, LLDP, private and TP MIBs from the device data, and finally a trap sender.
 * registerManagedObjects later places these on the server together with the sysObjectID and
 * sysDescr scalars, and subscribes this object to every scalar and table. LLDP and TP calls are
 * passed to helper agents that wrap their MIBs, and traps go to the trap sender. When a managed
 * object changes, writes to the trap server address or community OIDs are copied back into the
 * device data.
 */
package com.peldara.mxstudio.virtualdemo.device.snmp.agent.eds;

import com.peldara.mxstudio.snmp.agent.SNMP4JAgent;
import com.peldara.mxstudio.snmp.agent.VirtualDemoCommandProcessor;
import com.peldara.mxstudio.snmp.agent.ifmib.SnmpIfMib;
import com.peldara.mxstudio.snmp.agent.lldp.SNMP4J_LLDPAgent;
import com.peldara.mxstudio.snmp.agent.lldpmib.SnmpLLDPMib;
import com.peldara.mxstudio.snmp.agent.tp.SNMP4J_TPAgent;
import com.peldara.mxstudio.snmp.agent.tpmib.SnmpTpMib;
import com.peldara.mxstudio.snmp.variable.Snmp4JVariableFactory;
import com.peldara.mxstudio.virtualdemo.device.VirtualEDSSwitch;
import com.peldara.mxstudio.virtualdemo.device.data.DEVICE_DATA_INTERFACE;
import com.peldara.mxstudio.virtualdemo.device.snmp.agent.eds.mib.EDSPrivateMib;
import com.peldara.mxstudio.virtualdemo.device.snmp.agent.eds.trap.EDSSwitchTrapSender;
import com.peldara.mxstudio.virtualdemo.interfaces.agent.LLDP_AGENT_INTERFACE;
import com.peldara.mxstudio.virtualdemo.interfaces.agent.TP_AGENT_INTERFACE;
import com.peldara.mxstudio.virtualdemo.interfaces.agent.VIRTUAL_SNMP_VARIABLE;
import com.peldara.mxstudio.virtualdemo.interfaces.agent.trap.BasicTrapContent;
import com.peldara.mxstudio.virtualdemo.interfaces.agent.trap.SNMP_SENDTRAP_INTERFACE;

import java.util.AbstractMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.snmp4j.agent.DuplicateRegistrationException;
import org.snmp4j.agent.ManagedObject;
import org.snmp4j.agent.mo.DefaultMOTable;
import org.snmp4j.agent.mo.MOChangeEvent;
import org.snmp4j.agent.mo.MOChangeListener;
import org.snmp4j.agent.mo.MOScalar;
import org.snmp4j.mp.MPv3;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.Variable;

public class EDSSwitchSNMPAgent extends SNMP4JAgent implements MOChangeListener {

    /**
     * The device's OID: published as sysObjectID and passed to the private MIB as its base.
     */
    private final String device_oid;
    private final SNMP_SENDTRAP_INTERFACE trapSender;
    private LLDP_AGENT_INTERFACE lldpAgent;
    private SnmpIfMib ifMib;
    private SnmpLLDPMib lldpMib;
    private EDSPrivateMib privateMib;
    private SnmpTpMib tpMib;
    private TP_AGENT_INTERFACE tpAgent;
    /**
     * Kept after construction because afterMOChange reads the trap OIDs from it and writes the new
     * settings back into it.
     */
    private DEVICE_DATA_INTERFACE deviceData;

    public EDSSwitchSNMPAgent(String device_oid, String localAddress, String configURI, String modelName, DEVICE_DATA_INTERFACE deviceData) {
        super(localAddress, null, null);
        this.device_oid = device_oid;
        this.deviceData = deviceData;
        // Each agent instance gets its own locally generated engine ID, set before any MIB is
        // built.
        setAgent(new VirtualDemoCommandProcessor(new OctetString(MPv3.createLocalEngineID())));
        initIfMib();
        initLLDPAgent(deviceData);
        // Only the part before the first slash is passed as the device address, so "host/161"
        // becomes "host"; a string with no slash is passed whole.
        initPrivateMib(device_oid, deviceData.getDeviceMac(), localAddress.split("/")[0], modelName);
        initTpMib(deviceData);
        this.trapSender = new EDSSwitchTrapSender(deviceData);
    }

    private void initPrivateMib(String device_oid, String deviceMac, String deviceAddr, String modelName) {
        // One port per interface row built in initIfMib.
        this.privateMib = new EDSPrivateMib(device_oid, deviceMac, deviceAddr, modelName, VirtualEDSSwitch.SWITCH_PORT_COUNT);
    }

    /**
     * A LLDP agent only for get LLDP table.
     */
    private void initLLDPAgent(DEVICE_DATA_INTERFACE deviceData) {
        // Local LLDP rows are created only for ports 1 and 2, whatever SWITCH_PORT_COUNT is.
        this.lldpMib = new SnmpLLDPMib(deviceData.getDeviceMac());
        this.lldpMib.addLLDPLocTableEntry(1, "");
        this.lldpMib.addLLDPLocTableEntry(2, "");
        this.lldpAgent = new SNMP4J_LLDPAgent(lldpMib);
    }

    private void initIfMib() {
        this.ifMib = new SnmpIfMib(VirtualEDSSwitch.SWITCH_PORT_COUNT);
        // Interface rows are numbered from one, so a count of 8 gives rows 1 through 8.
        for (int i = 0; i < VirtualEDSSwitch.SWITCH_PORT_COUNT; i++) {
            ifMib.createIfTableEntry(i + 1);
        }
    }

    private void initTpMib(DEVICE_DATA_INTERFACE deviceData) {
        this.tpMib = new SnmpTpMib(deviceData.getDeviceMac());
        tpAgent = new SNMP4J_TPAgent(tpMib);
    }

    /**
     * The listener loop must come after every registerMOs and setOidValue call so that it sees all
     * objects. Only MOScalar and DefaultMOTable instances in the registry get this object as
     * listener. A DuplicateRegistrationException from any step skips every step after it,
     * including the listener subscription, and is only logged.
     */
    @Override
    protected void registerManagedObjects() {
        try {
            this.ifMib.registerMOs(server, null);
            this.lldpMib.registerMOs(server, null);
            // sysObjectID.0 receives device_oid and sysDescr.0 receives a fixed text, between the
            // LLDP and private MIB registrations.
            setOidValue(".1.3.6.1.2.1.1.2.0", Snmp4JVariableFactory.OBJECT_IDENTIFIER, device_oid);
            setOidValue(".1.3.6.1.2.1.1.1.0", Snmp4JVariableFactory.OCTET_STRING, "Virtual Device");
            this.privateMib.registerMOs(server, null);
            this.tpMib.registerMOs(server, null);
            for (ManagedObject mo : server.getRegistry().values()) {
                if (mo instanceof MOScalar) {
                    MOScalar moScalar = (MOScalar) mo;
                    moScalar.addMOChangeListener(this);
                } else if (mo instanceof DefaultMOTable) {
                    DefaultMOTable table = (DefaultMOTable) mo;
                    table.addMOChangeListener(this);
                }
            }
        } catch (DuplicateRegistrationException ex) {
            Logger.getLogger(EDSSwitchSNMPAgent.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    @Override
    protected void unregisterManagedObjects() {
    }

    /**
     * Send Trap to netMgr! Forward to Send.
     * @param snmpVersion Send SNMP Trap version.
     * @param trapContent Generic/Specific Trap type.
     * @param variableBindings Trap Variable binding data.
     */
    @Override
    public void sendTrap(int snmpVersion, BasicTrapContent trapContent, AbstractMap.SimpleEntry<String, VIRTUAL_SNMP_VARIABLE>[] variableBindings) {
        // Passes the call unchanged to the EDSSwitchTrapSender built from the same device data.
        trapSender.sendTrap(snmpVersion, trapContent, variableBindings);
    }

    /**
     * Add LLDP entry. Will cause LocalPort's LLDP table to add a row. See
     * LLDPAgent.
     *
     * @param localPortId Link number.
     * @param remoteChassisId Remote port's chassis ID.
     * @param remotePortId Remote port's port ID
     */
    @Override
    public void addLLDPEntry(int localPortId, String remoteChassisId, int remotePortId) {
        // Goes through the SNMP4J_LLDPAgent that wraps lldpMib, so the row appears in the table
        // registered on the server.
        lldpAgent.addLLDPEntry(localPortId, remoteChassisId, remotePortId);
    }

    /**
     * Remove LLDP entry. Will cause LocalPort's LLDP table to remove a row. See
     * LLDPAgent.
     *
     * @param localPortId Link number.
     * @param remoteChassisId Remote port's chassis ID.
     * @param remotePortId Remote port's port ID
     */
    @Override
    public void removeLLDPEntry(int localPortId, String remoteChassisId, int remotePortId) {
        // Uses the same LLDP agent as addLLDPEntry, so removals act on rows that it added.
        lldpAgent.removeLLDPEntry(localPortId, remoteChassisId, remotePortId);
    }

    //MOChange Listener for trap settings------->
    @Override
    public void beforePrepareMOChange(MOChangeEvent changeEvent) {
    }

    @Override
    public void afterPrepareMOChange(MOChangeEvent changeEvent) {
    }

    @Override
    public void beforeMOChange(MOChangeEvent changeEvent) {
    }

    @Override
    public void afterMOChange(MOChangeEvent changeEvent) {
        // Called for every change on each subscribed scalar and table. The OID is compared with
        // the four trap OIDs from deviceData in a fixed order, and only the first match is
        // applied. For example, a SET on the OID returned by getTrapServerOID(2) stores the new
        // value's toString() through setTrapServerAddr(2, ...). Changes to any other OID are
        // ignored.
        OID oid = changeEvent.getOID();
        Variable variable = changeEvent.getNewValue();
        if (this.isNotNullAndEqualsTo(deviceData.getTrapServerOID(1), oid)) {
            deviceData.setTrapServerAddr(1, variable.toString());
        } else if (this.isNotNullAndEqualsTo(deviceData.getTrapServerOID(2), oid)) {
            deviceData.setTrapServerAddr(2, variable.toString());
        } else if (this.isNotNullAndEqualsTo(deviceData.getTrapCommunityOID(1), oid)) {
            deviceData.setTrapServerCommunity(1, variable.toString());
        } else if (this.isNotNullAndEqualsTo(deviceData.getTrapCommunityOID(2), oid)) {
            deviceData.setTrapServerCommunity(2, variable.toString());
        }
    }

    /**
     * Trap OIDs that deviceData returns as null are skipped instead of being parsed. Non-null
     * strings are parsed into a new OID on every call.
     */
    private boolean isNotNullAndEqualsTo(String oid, OID expectedOID) {
        return oid != null && expectedOID.equals(new OID(oid));
    }
    //<-------MOChange Listener for trap settings

    @Override
    public void addTpEntry(int localPortId, String macAddress) {
        // Passes the call to the SNMP4J_TPAgent that wraps tpMib.
        tpAgent.addTpEntry(localPortId, macAddress);
    }
}
