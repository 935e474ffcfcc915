/*
 * Simulates a 16-port switch on the local machine. Each instance adds its IP address to a network
 * adapter, runs an SNMP agent over a shared device-data object, and runs a background thread that
 * raises the ifInOctets and ifOutOctets counters once a second from per-port usage fractions.
 * Port, power, ring and link calls update the device data and the agent's OID values together, and
 * they send traps only while the device is started. startDevice must run first, because it creates
 * the agent that the port, ring, link and OID methods write to. stopDevice sets a flag, and the
 * thread then stops the agent and removes the address itself.
 */
package com.peldara.mxstudio.virtualdemo.device;

import com.peldara.mxstudio.snmp.agent.ifmib.SnmpIfMib;
import com.peldara.mxstudio.snmp.variable.Snmp4JVariableFactory;
import com.peldara.mxstudio.virtualdemo.device.data.DEVICE_DATA_INTERFACE;
import com.peldara.mxstudio.virtualdemo.device.data.EDSDeviceData;
import com.peldara.mxstudio.virtualdemo.device.data.lldp.DuplicatedLLDPEntryException;
import com.peldara.mxstudio.virtualdemo.device.data.lldp.LLDPEntry;
import com.peldara.mxstudio.virtualdemo.device.snmp.agent.eds.EDSSwitchSNMPAgent;
import com.peldara.mxstudio.virtualdemo.device.snmp.agent.eds.mib.EDSRedundancyTable;
import com.peldara.mxstudio.virtualdemo.interfaces.agent.OIDNotExistedException;
import com.peldara.mxstudio.virtualdemo.interfaces.agent.SNMP_AGENT_INTERFACE;
import com.peldara.mxstudio.virtualdemo.interfaces.agent.VIRTUAL_SNMP_VARIABLE;
import com.peldara.mxstudio.virtualdemo.interfaces.agent.trap.BasicTrapContent;
import com.peldara.mxstudio.virtualdemo.interfaces.device.VIRTUAL_DEVICE_FACTORY;
import com.peldara.mxstudio.virtualdemo.interfaces.device.VIRTUAL_DEVICE_INTERFACE;
import com.peldara.mxstudio.virtualdemo.interfaces.device.data.PORT_OPER_STATUS;
import com.peldara.mxstudio.virtualdemo.interfaces.redundancy.REDUNDANCY_INTERFACE;
import com.peldara.mxstudio.virtualdemo.interfaces.redundancy.TurboRingV2;
import com.peldara.mxstudio.virtualdemo.interfaces.snmp.oid.SMITYPE_RANGE;
import com.peldara.mxstudio.virtualdemo.interfaces.tools.IPValidator;
import com.peldara.mxstudio.virtualdemo.interfaces.tools.MacAddressHelper;
import com.peldara.mxstudio.virtualdemo.interfaces.tools.OIDTools;
import com.peldara.mxstudio.virtualdemo.jni.NetworkAdapterTools;

import java.util.AbstractMap;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The instance is its own Runnable, so startDevice hands this object to a new Thread as the
 * counter loop.
 */
public class VirtualEDSSwitch implements Runnable, VIRTUAL_DEVICE_INTERFACE {

    /**
     * Port indexes run from 1 to this count; the same range bounds initPortInfo, the usage map and
     * the check in setPortUsage.
     */
    public static final int SWITCH_PORT_COUNT = 16;
    /**
     * Each one-second tick adds usage * PORT_SPEED / 8 to both octet counters of a port whose
     * usage is above zero.
     */
    public static final int PORT_SPEED = 100000000;
    private static final double DUMMY_TRAFFIC = 0.0001;  // Makes the port have a non-zero in/out octets
    /**
     * A usage trap fires only when a port's usage crosses this value upward; see
     * isPortUsageOverThreshold.
     */
    private static final double LINK_USAGE_WARNING_THRESHOLD = 0.6;
    private SNMP_AGENT_INTERFACE snmpAgent;
    private REDUNDANCY_INTERFACE redundancy;
    private Thread deviceThread;
    private final String ipAddress;
    private final int port;
    private final String modelName;
    private final String deviceOID;
    /**
     * Fraction of PORT_SPEED per port, from 0.0 to 1.0. Every index from 1 to SWITCH_PORT_COUNT
     * gets an entry at construction, so lookups for a valid port never return null.
     */
    private Map<Integer, Double> portUsageMap;
    /**
     * Read by the device thread to decide whether to update counters, and by generateTrap to
     * decide whether to send; hideDevice clears it and unhideDevice sets it.
     */
    private volatile boolean isStarted = false;
    /**
     * True between hideDevice and the next unhideDevice or startDevice; while set, port and usage
     * changes send no traps.
     */
    private boolean isHidden = false;
    private DEVICE_DATA_INTERFACE data;
    /**
     * Written by stopDevice and read, then cleared, by the device thread.
     */
    private volatile boolean stopFlag = false;  // indicating exit the thread (if it's true)

    /**
     * Validation runs before any field is assigned, so bad input throws IllegalArgumentException
     * and no device data is built.
     */
    public VirtualEDSSwitch(String ipAddress, int port, String deviceOID, String modelName) {
        /*ipAddress, port information will be checked first*/
        checkConstructorInputParameters(ipAddress, port, deviceOID);
        this.ipAddress = ipAddress;
        this.port = port;
        this.deviceOID = deviceOID;
        this.modelName = modelName;

        // data must exist before the three init calls below, since each of them writes into it.
        redundancy = new TurboRingV2(1, 2);
        data = new EDSDeviceData(deviceOID, SWITCH_PORT_COUNT);
        initPortInfo();
        initPortUsageMap();
        initMac(deviceOID);
    }

    /**
     * Same setup as the other constructor, except it stores the caller's MAC instead of generating
     * a random one.
     */
    public VirtualEDSSwitch(String ipAddress, int port, String deviceOID, String modelName, String mac) {
        /*ipAddress, port information will be checked first*/
        checkConstructorInputParameters(ipAddress, port, deviceOID);
        this.ipAddress = ipAddress;
        this.port = port;
        this.deviceOID = deviceOID;
        this.modelName = modelName;

        redundancy = new TurboRingV2(1, 2);
        data = new EDSDeviceData(deviceOID, SWITCH_PORT_COUNT);
        initPortInfo();
        initPortUsageMap();
        data.setDeviceMac(mac);
    }

    private void initPortInfo() {
        for (int i = 1; i <= SWITCH_PORT_COUNT; ++i) {
            data.setPortSpeed(i, PORT_SPEED);
        }
    }

    private void initMac(String oid) {
        // Generates a random MAC that begins with the fixed prefix passed here.
        String macAddr = MacAddressHelper.generateMacRandomly("0090e8");
        System.out.println(macAddr);
        //Set MAC address to device data
        data.setDeviceMac(macAddr);
    }

    private void initPortUsageMap() {
        this.portUsageMap = new HashMap<Integer, Double>();
        for (int i = 1; i <= SWITCH_PORT_COUNT; ++i) {
            this.portUsageMap.put(i, DUMMY_TRAFFIC);
        }
    }

    /**
     * Ports from 1 to 65535 are accepted. A null OID is rejected before isValidOID is called.
     */
    private void checkConstructorInputParameters(String ipAddress, int port, String deviceOID) throws IllegalArgumentException {
        if (!IPValidator.validate(ipAddress)) {
            throw new IllegalArgumentException("Invalid IP Address. " + ipAddress);
        }
        if (!(port > 0 && port < 65536)) {
            throw new IllegalArgumentException("Invalid port number. " + port);
        }
        if (deviceOID == null || !OIDTools.isValidOID(deviceOID)) {
            throw new IllegalArgumentException("Invalid oid. " + deviceOID);
        }
    }

    @Override
    public String getDeviceIP() {
        return ipAddress;
    }

    @Override
    public String getDeviceMac() {
        return data.getDeviceMac();
    }

    @Override
    public boolean startDevice() {
        try {
            // A thread that has ended counts as not started, so a stopped device can be started
            // again and gets a fresh agent.
            if (deviceThread == null || !deviceThread.isAlive()) {
                NetworkAdapterTools.getInstance().addNetworkInterface(ipAddress);
                createDeviceSNMPAgent();
                // On failure this returns false before any thread is created, and isStarted keeps
                // its old value.
                if (!startDeviceSNMPAgent()) {
                    return false;
                }
                deviceThread = new Thread(this);
                deviceThread.start();
                isStarted = true;
                // The start puts the address back on, so a device stopped while powered off is
                // no longer hidden.
                isHidden = false;
                return true;
            } else {
                System.err.println("[MXSTUDIO_VIRTUAL_DEVICE] " + ipAddress + " This device is already started");
                // The catch below rethrows the exception unchanged, so the caller receives this
                // IllegalStateException.
                throw new IllegalStateException("This device is already started.");
            }
        } catch (Exception e) {
            throw e;
        }
    }

    private void sleep(int msecToSleep) {
        try {
            Thread.sleep(msecToSleep);
        } catch (InterruptedException ex) {
            Logger.getLogger(VirtualEDSSwitch.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void createDeviceSNMPAgent() {
        // The agent address is the IP and port joined by a slash. The agent gets the same data
        // object this class writes to.
        snmpAgent = new EDSSwitchSNMPAgent(deviceOID, ipAddress + "/" + port,
                null, modelName, data);
    }

    private boolean startDeviceSNMPAgent() {
        return snmpAgent.startAgent();
    }

    @Override
    public void stopDevice() {
        // Blocks until the device thread has exited, so on return the agent is stopped and the
        // address removed.
        if (deviceThread == null || !deviceThread.isAlive()) {
            System.err.println("[MXSTUDIO_VIRTUAL_DEVICE] " + ipAddress + " This device is not started");
            throw new IllegalStateException("The device is not started.");
        }
        System.out.println("[MXSTUDIO_VIRTUAL_DEVICE] " + ipAddress + " Removing network interface");
        // The thread sees the flag at its next check, up to about one second later, and performs
        // the shutdown itself.
        stopFlag = true;
        waitUntilDeviceStop();
        isStarted = false;
    }

    /**
     * Polls every 100 ms. An interruption is logged and the wait goes on.
     */
    private void waitUntilDeviceStop() {
        if (deviceThread == null) {
            return;
        }
        while (deviceThread.isAlive()) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException ex) {
                Logger.getLogger(VirtualEDSSwitch.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    @Override
    public boolean setOIDValue(String oid, int type, String value) throws NumberFormatException,
            IllegalArgumentException {
        // Returns false, without error, until startDevice has created the agent; agent exceptions
        // are printed and then rethrown.
        try {

            if (snmpAgent == null) {
                return false;
            }
            snmpAgent.setOidValue(oid, type, value);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    @Override
    /**
     * Thread for background task.
     *
     * Updates the port counters at the interval of 1 sec.
     *
     * When stopping, stops the agent and removes the network interface.
     *
     */
    public void run() {
        // Each pass checks for shutdown first, then updates counters, then sleeps one second; an
        // interrupted sleep is logged and the loop continues.
        while (true) {
            try {
                if (isStopFlagSet()) {
                    snmpAgent.stopAgent();
                    // Cleared so that the thread started by a later startDevice does not exit on
                    // its first pass.
                    stopFlag = false;
                    NetworkAdapterTools.getInstance().removeNetworkInterface(ipAddress);
                    return;
                }

                // Skipped while the device is hidden, because hideDevice clears isStarted;
                // counters stay frozen while powered off.
                if (isStarted) {
                    updateAllPortCounters();
                }

                Thread.sleep(1000);

            } catch (InterruptedException ex) {
                Logger.getLogger(VirtualEDSSwitch.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    private void updateAllPortCounters() {
        for (int portIndex = 1; portIndex <= SWITCH_PORT_COUNT; ++portIndex) {
            updatePortCounter(portIndex, portUsageMap.get(portIndex));
        }
    }

    private void updatePortCounter(int portIndex, double portUsage) throws OIDNotExistedException,
            IllegalArgumentException {
        // Zero usage, as set by setPortDown or setPortUsage(port, 0.0), leaves both counters
        // untouched.
        if (portUsage <= 0.0) {
            return;
        }
        // Example: with DUMMY_TRAFFIC 0.0001 and speed 100000000, 0.0001 * 100000000 / 8 = 1250,
        // so the counter grows by 1250 per tick. A usage of 0.6 gives 7500000.
        long counterIncreaseBy = (long) (portUsage * data.getPortSpeed(portIndex) / 8.0);
        // Sums wrap modulo COUNTER32_MAX so the value written stays within the Counter32 range.
        // Both directions get the same increment.
        long newInCounter = (counterIncreaseBy + data.getPortInCounter(portIndex)) % SMITYPE_RANGE.COUNTER32_MAX;
        long newOutCounter = (counterIncreaseBy + data.getPortOutCounter(portIndex)) % SMITYPE_RANGE.COUNTER32_MAX;
        // The device data is updated first, then the agent's ifInOctets and ifOutOctets entries
        // for the port, so both hold the same value.
        data.setPortInCounter(portIndex, newInCounter);
        data.setPortOutCounter(portIndex, newOutCounter);
        setOIDValue(OIDTools.appendOid(SnmpIfMib.ifInOctetsOIDString, String.valueOf(portIndex)), Snmp4JVariableFactory.COUNTER32, String.valueOf(newInCounter));
        setOIDValue(OIDTools.appendOid(SnmpIfMib.ifOutOctetsOIDString, String.valueOf(portIndex)), Snmp4JVariableFactory.COUNTER32, String.valueOf(newOutCounter));
    }

    private boolean isStopFlagSet() {
        return stopFlag;
    }

    @Override
    public void setPortUp(int portIndex) {
        try {
            data.setPortUp(portIndex);
            snmpAgent.setOidValue(OIDTools.appendOid(SnmpIfMib.ifOperStatusOIDString, String.valueOf(portIndex)),
                    Snmp4JVariableFactory.INTEGER32, "1");
            // A master re-evaluates the ring port and may send a ring trap. A non-master sets the
            // ring port's status to 5 without a trap.
            if (redundancy.isMaster()) {
                changeRedundancyStatusOfMaster(portIndex);
            } else {
                changeRedundancyStatusToForwarding(portIndex);
            }
            // Usage is reset to DUMMY_TRAFFIC, not to any value set before the port went down.
            this.portUsageMap.put(portIndex, DUMMY_TRAFFIC);

            if (!isHidden) {
                generateTrap(portIndex, 3, 0);
            }
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Only the two ring ports of the redundancy object change the table; any other port leaves it
     * as it is.
     */
    private void changeRedundancyStatusToForwarding(int portIndex) throws IllegalArgumentException, OIDNotExistedException {
        if (redundancy.getPort1Id() == portIndex) {
            snmpAgent.setOidValue(this.deviceOID + EDSRedundancyTable.RING1PORT1STATUSOID, Snmp4JVariableFactory.INTEGER32, "5");
        } else if (redundancy.getPort2Id() == portIndex) {
            snmpAgent.setOidValue(this.deviceOID + EDSRedundancyTable.RING1PORT2STATUSOID, Snmp4JVariableFactory.INTEGER32, "5");
        }
    }

    @Override
    public void setPortDown(int portIndex) {
        try {
            data.setPortDown(portIndex);
            snmpAgent.setOidValue(OIDTools.appendOid(SnmpIfMib.ifOperStatusOIDString, String.valueOf(portIndex)),
                    Snmp4JVariableFactory.INTEGER32, "2");
            changeRedundancyStatusToLinkDown(portIndex);
            // Zero usage makes updatePortCounter return early, so the counters stop growing until
            // setPortUp.
            this.portUsageMap.put(portIndex, 0.0);

            if (!isHidden) {
                generateTrap(portIndex, 2, 0);
            }
        } catch (Exception e) {
            throw e;
        }
    }

    private void changeRedundancyStatusToLinkDown(int portIndex) throws IllegalArgumentException, OIDNotExistedException {
        if (redundancy.getPort1Id() == portIndex) {
            snmpAgent.setOidValue(this.deviceOID + EDSRedundancyTable.RING1PORT1STATUSOID, Snmp4JVariableFactory.INTEGER32, "2");
        } else if (redundancy.getPort2Id() == portIndex) {
            snmpAgent.setOidValue(this.deviceOID + EDSRedundancyTable.RING1PORT2STATUSOID, Snmp4JVariableFactory.INTEGER32, "2");
        }
    }

    /**
     * Also called by setRedundantMaster for both ring ports. A ring port that is up gets a status
     * and a trap with codes 6 and 1; a ring port in any other state gets status 2.
     */
    private void changeRedundancyStatusOfMaster(int portIndex) {
        if (redundancy.getPort1Id() == portIndex) {
            if (data.getPortStatus(portIndex) == PORT_OPER_STATUS.UP) {
                snmpAgent.setOidValue(this.deviceOID + EDSRedundancyTable.RING1PORT1STATUSOID,
                        Snmp4JVariableFactory.INTEGER32, "5");

                if (!isHidden) {
                    generateTrap(portIndex, 6,
                            1);
                }
            } else {
                snmpAgent.setOidValue(this.deviceOID + EDSRedundancyTable.RING1PORT1STATUSOID, Snmp4JVariableFactory.INTEGER32, "2");
            }
        } else if (redundancy.getPort2Id() == portIndex) {
            if (data.getPortStatus(portIndex) == PORT_OPER_STATUS.UP) {
                // Port 2 gets 3 when the ring is healthy and 5 otherwise, while port 1 always gets
                // 5 when up.
                int redundancyStatus = computeBlockinOrForwarding();
                snmpAgent.setOidValue(this.deviceOID + EDSRedundancyTable.RING1PORT2STATUSOID, Snmp4JVariableFactory.INTEGER32, String.valueOf(redundancyStatus));

                if (!isHidden) {
                    generateTrap(portIndex, 6,
                            1);
                }
            } else {
                snmpAgent.setOidValue(this.deviceOID + EDSRedundancyTable.RING1PORT2STATUSOID, Snmp4JVariableFactory.INTEGER32, "2");
            }
        }
    }

    /**
     *
     * Pre-condition: This function must be invoked when this device is the redundant master and either of PORT1 and PORT2 is up (not linkdown)
     */
    public int computeBlockinOrForwarding() {
        // Both branches below overwrite this initial 5, so the result depends only on isHealthy.
        int redundancyStatus = 5;
        if (redundancy.isHealthy()) {
            redundancyStatus = 3;
        } else {
            redundancyStatus = 5;
        }
        return redundancyStatus;
    }

    private void generateTrap(int portIndex, int general, int specific) {
        // Nothing is sent before startDevice or while hidden, since isStarted is false then.
        if (this.isStarted()) {
            BasicTrapContent trapData
                    = new BasicTrapContent(new Date(), ipAddress, deviceOID, general, specific);
            this.snmpAgent.sendTrap(0,
                    trapData,
                    createTrapProprietaryVariables(portIndex, specific).toArray(new AbstractMap.SimpleEntry[0]));
        }

    }

    private Vector<AbstractMap.SimpleEntry<String, VIRTUAL_SNMP_VARIABLE>> createTrapProprietaryVariables(int portIndex, int specific) {
        Vector<AbstractMap.SimpleEntry<String, VIRTUAL_SNMP_VARIABLE>> variables = new Vector<AbstractMap.SimpleEntry<String, VIRTUAL_SNMP_VARIABLE>>();
        // Code 4, which setPortUsage uses for its usage trap, carries the usage percentage. Every
        // other code carries the port index.
        switch (specific) {
            case 4:
                variables.add(createTrafficOverloadVariable(portIndex));
                break;
            default:
                variables.add(createPortIndexVariable(portIndex));
                break;
        }
        return variables;
    }

    /**
     * The value is usage * 100 truncated to an int, at deviceOID.2.4.<port>. Example: usage 0.75
     * gives "75" for port 3 at deviceOID.2.4.3.
     */
    private AbstractMap.SimpleEntry<String, VIRTUAL_SNMP_VARIABLE> createTrafficOverloadVariable(int portIndex) {
        return createVirtualSnmpVariable(
                OIDTools.appendOid(OIDTools.appendOid(deviceOID, "2.4"), String.valueOf(portIndex)),
                Snmp4JVariableFactory.INTEGER32,
                String.valueOf((int) (portUsageMap.get(portIndex) * 100)));
    }

    private AbstractMap.SimpleEntry<String, VIRTUAL_SNMP_VARIABLE> createPortIndexVariable(int portIndex) {
        // Fixed OID with the port number as its value; setPowerOn passes 0 here.
        return createVirtualSnmpVariable(
                "1.3.6.1.2.1.2.2.1.1",
                Snmp4JVariableFactory.INTEGER32,
                String.valueOf(portIndex));
    }

    private AbstractMap.SimpleEntry<String, VIRTUAL_SNMP_VARIABLE> createVirtualSnmpVariable(String oid, int type, String value) {
        return new AbstractMap.SimpleEntry<String, VIRTUAL_SNMP_VARIABLE>(oid, new VIRTUAL_SNMP_VARIABLE(type, value));
    }

    @Override
    public void setPortUsage(int portIndex, double portUsage) {
        // Both checks run before the map is touched, so invalid input changes nothing.
        if (portIndex <= 0 || portIndex > SWITCH_PORT_COUNT) {
            throw new IllegalArgumentException("Invalid port number.");
        }
        if (portUsage < 0.0 || portUsage > 1.0) {
            throw new IllegalArgumentException("Invalid port usage.");
        }

        // put returns the previous value. Every valid index already has an entry, so unboxing
        // never meets null.
        double oldUsage = portUsageMap.put(portIndex, portUsage);
        // Example: 0.5 to 0.7 sends a trap, and 0.7 to 0.8 does not. Going 0.7 to 0.5 and back to
        // 0.7 sends one again.
        if (isPortUsageOverThreshold(portUsage, oldUsage) && !isHidden) {
            generateTrap(portIndex, 6,
                    4);
        }
    }

    private boolean isPortUsageOverThreshold(double portUsage, double oldUsage) {
        return portUsage >= LINK_USAGE_WARNING_THRESHOLD && oldUsage < LINK_USAGE_WARNING_THRESHOLD;
    }

    @Override
    public String getSystemOID() {
        return this.deviceOID;
    }

    @Override
    public String getOIDValue(String oid) {
        return snmpAgent.getOidValue(oid);
    }

    @Override
    public void setPowerOff() {
        // Throws IllegalStateException through hideDevice if the address is already removed.
        hideDevice();
    }

    @Override
    public void setPowerOn() {
        // Does nothing if the device is not hidden. The trap is sent after unhideDevice because
        // generateTrap needs the isStarted flag that unhideDevice sets.
        if (isHidden) {
            unhideDevice();
            // Port 0 with codes 0 and 0 produces the port-index variable with value 0.
            generateTrap(0, 0, 0);
        }
    }

    @Override
    public boolean isStarted() {
        return isStarted;
    }

    @Override
    public void connectTo(int localPort, String directConnectedMac, int directConnectedRemotePort) throws DuplicatedLLDPEntryException {
        try {
            data.addLLDPEntry(new LLDPEntry(localPort, directConnectedRemotePort, directConnectedMac, directConnectedMac, directConnectedMac));
            snmpAgent.addLLDPEntry(localPort, directConnectedMac, directConnectedRemotePort);
            snmpAgent.addTpEntry(localPort, directConnectedMac);
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public void disconnectFrom(int localPort, String directConnectedMac, int directConnectedRemotePort) {
        try {
            data.removeLLDPEntry(new LLDPEntry(localPort, directConnectedRemotePort, directConnectedMac, directConnectedMac, directConnectedMac));
            snmpAgent.removeLLDPEntry(localPort, directConnectedMac, directConnectedRemotePort);
        } catch (Exception e) {
            throw e;
        }
    }

    @Override

    public boolean isRedundantMaster() {
        return redundancy.isMaster();
    }

    @Override
    public void setRedundantMaster(boolean isMaster) {
        // Writes 1 or 0 to the master OID and then updates the redundancy object. Only a new
        // master re-evaluates both ring ports, which may send traps; clearing master leaves the
        // port statuses as they were.
        int master = 0;
        if (isMaster) {
            master = 1;
        }
        snmpAgent.setOidValue(this.deviceOID + EDSRedundancyTable.RING1MASTEROID,
                Snmp4JVariableFactory.INTEGER32, String.valueOf(master));
        redundancy.setMaster(isMaster);
        if (isMaster) {
            changeRedundancyStatusOfMaster(redundancy.getPort1Id());
            changeRedundancyStatusOfMaster(redundancy.getPort2Id());
        }
    }

    @Override
    public void setRingHealth(boolean ringHealth) {
        // The health flag stored here is read later by computeBlockinOrForwarding. The
        // broken-status OID gets 1 for healthy and 2 otherwise.
        redundancy.setHealth(ringHealth);
        if (ringHealth) {
            this.snmpAgent.setOidValue(this.deviceOID + EDSRedundancyTable.BROKENSTATUSRING1OID, Snmp4JVariableFactory.INTEGER32, "1");
        } else {
            this.snmpAgent.setOidValue(this.deviceOID + EDSRedundancyTable.BROKENSTATUSRING1OID, Snmp4JVariableFactory.INTEGER32, "2");
        }
    }

    @Override
    public boolean computeRingHealthStatus() {
        // Only reads the two ring ports' status and stores nothing; setRingHealth is the separate
        // call that records health.
        if (data.getPortStatus(redundancy.getPort1Id()) == PORT_OPER_STATUS.DOWN
                || data.getPortStatus(redundancy.getPort2Id()) == PORT_OPER_STATUS.DOWN) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void unhideDevice() {
        // A return of -1 means the address could not be added, reported as already powered on.
        // Only the flags change; the agent and thread are neither started nor restarted here.
        int ret = NetworkAdapterTools.getInstance().addNetworkInterface(ipAddress);
        if (ret == -1) {
            throw new IllegalStateException("This device is already powered on.");
        }
        isStarted = true;
        isHidden = false;
    }

    @Override
    public void hideDevice() {
        // Removes the address and clears isStarted, so counter updates and traps pause while the
        // agent and thread keep running.
        if (!NetworkAdapterTools.getInstance().removeNetworkInterface(ipAddress)) {
            throw new IllegalStateException("This device is already powered off.");
        }
        isStarted = false;
        isHidden = true;
    }

    /**
     * Each overload maps directly to the constructor with the same parameters, including its
     * validation.
     */
    static class EDSSwitchFactory implements VIRTUAL_DEVICE_FACTORY {

        public VIRTUAL_DEVICE_INTERFACE createDevice(String ipAddress, int port, String deviceOID, String modelName) {
            return new VirtualEDSSwitch(ipAddress, port, deviceOID, modelName);
        }

        public VIRTUAL_DEVICE_INTERFACE createDevice(String ipAddress, int port, String deviceOID, String modelName, String macAddress) {
            return new VirtualEDSSwitch(ipAddress, port, deviceOID, modelName, macAddress);
        }
    }
}
