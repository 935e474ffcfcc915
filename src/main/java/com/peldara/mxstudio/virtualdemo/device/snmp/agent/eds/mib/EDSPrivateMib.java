/*
 * Builds and serves one simulated switch's private SNMP tree, using five sub-groups (VLAN, IGMP,
 * port, network settings, redundancy) and seven fixed scalars. All of them are created in the
 * constructor from the same device OID prefix, so they live together under one subtree.
 * registerMOs and unregisterMOs then add or remove the whole set on an SNMP4J MOServer for a given
 * context. The constructor must have finished before either call is made.
 */
package com.peldara.mxstudio.virtualdemo.device.snmp.agent.eds.mib;

import com.peldara.mxstudio.virtualdemo.device.snmp.agent.eds.mib.igmp.EDSIgmpMib;
import com.peldara.mxstudio.virtualdemo.device.snmp.agent.eds.mib.vlan.EDSVlanMib;
import com.peldara.mxstudio.virtualdemo.interfaces.tools.MacAddressHelper;

import org.snmp4j.agent.DuplicateRegistrationException;
import org.snmp4j.agent.MOGroup;
import org.snmp4j.agent.MOServer;
import org.snmp4j.agent.mo.MOAccessImpl;
import org.snmp4j.agent.mo.MOScalar;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;

/**
 * An MOGroup, so the agent can register this object's managed objects as one unit.
 */
public class EDSPrivateMib implements MOGroup{
	private final EDSVlanMib vlanMib;
	private final EDSIgmpMib igmpMib; 
	private final EDSPortTable portTable;
   	private final EDSNetworkSettings networkSettings;
	private final EDSRedundancyTable redundancy;

	private MOScalar model; //".1.2.0"; //Model Name
	private MOScalar firmwareVer; //".1.4.0"; //Firmware Version	
	private MOScalar macAddr; //".1.3.6.1.2.1.17.1.1.0"; //MAC Address of the switch
	private MOScalar power1Input; //".1.10.1.0"; //PowerInput
	private MOScalar power2Input; //".1.10.2.0"; //PowerInput
	private MOScalar enableAutoIPConfig; //".1.8.4.0"; //Enable/Disable Auto IP Config
	private MOScalar numberOfPorts; //".1.1.0"; //Number of physical ports on the switch
	
	/**
	 * These OIDs are built once in initScalarOID and are used only to create the matching MOScalar
	 * fields above.
	 */
	private OID numberOfPortsOID;
	private OID modelNameOID;
	private OID firmwareVerOID;
	private OID macAddrOID;
	private OID power1InputOID;
	private OID power2InputOID;
	private OID enableAutoIPConfigOID;
	
	/**
	 * deviceOID is the prefix that every sub-group and every relative scalar is appended to.
	 * deviceNumOfPorts sizes both the VLAN MIB and the port table, and it is also reported as a
	 * scalar value.
	 */
	public EDSPrivateMib(String deviceOID, String deviceMac, String deviceAddr, String modelName, int deviceNumOfPorts) {
		
		System.out.println("Initializing EDS Private Mib: " + deviceAddr + ", " + deviceOID);
		vlanMib = new EDSVlanMib(deviceOID, deviceNumOfPorts);
		igmpMib = new EDSIgmpMib(deviceOID);
		portTable = new EDSPortTable(deviceOID, deviceNumOfPorts);    
		networkSettings = new EDSNetworkSettings(deviceOID, deviceAddr);
		redundancy = new EDSRedundancyTable(deviceOID);
		
		initScalarOID(deviceOID, deviceMac, deviceAddr, modelName, deviceNumOfPorts);
	}
	
	/**
	 * Each OID is parsed fresh from deviceOID before the suffix is appended, because SNMP4J's
	 * append changes the OID it is called on. If the device OID were 1.3.6.1.4.1.99, the model
	 * name would sit at that prefix followed by 1.2.0. All seven scalars are read-only, so SET
	 * requests cannot change these values.
	 */
	private void initScalarOID(String deviceOID, String deviceMac, String deviceAddr, String modelName, int deviceNumOfPorts) {
		modelNameOID = new OID(deviceOID).append(new OID(".1.2.0"));
		model = new MOScalar(modelNameOID, MOAccessImpl.ACCESS_READ_ONLY, new OctetString(modelName));

		firmwareVerOID = new OID(deviceOID).append(new OID(".1.4.0"));
		firmwareVer = new MOScalar(firmwareVerOID, MOAccessImpl.ACCESS_READ_ONLY, new OctetString("Virtual Firmware"));

		// Unlike the other scalars, this OID is absolute and does not include deviceOID. It is
		// therefore identical for every simulated device, and each device needs its own context to
		// avoid a DuplicateRegistrationException.
		macAddrOID = new OID(".1.3.6.1.2.1.17.1.1.0");
		macAddr = new MOScalar(macAddrOID, MOAccessImpl.ACCESS_READ_ONLY, new OctetString(MacAddressHelper.parseMacAddress(deviceMac)));
		
		power1InputOID = new OID(deviceOID).append(new OID(".1.10.1.0"));
		// Both power inputs report the same constant 1, and the auto IP config scalar below
		// reports 0. None of these values is tied to any simulated state.
		power1Input = new MOScalar(power1InputOID, MOAccessImpl.ACCESS_READ_ONLY, new Integer32(1));
		
		power2InputOID = new OID(deviceOID).append(new OID(".1.10.2.0"));
		power2Input = new MOScalar(power2InputOID, MOAccessImpl.ACCESS_READ_ONLY, new Integer32(1));
		
		enableAutoIPConfigOID = new OID(deviceOID).append(new OID(".1.8.4.0"));
		enableAutoIPConfig = new MOScalar(enableAutoIPConfigOID, MOAccessImpl.ACCESS_READ_ONLY, new Integer32(0));
		
		numberOfPortsOID = new OID(deviceOID).append(new OID(".1.1.0"));
		numberOfPorts = new MOScalar(numberOfPortsOID, MOAccessImpl.ACCESS_READ_ONLY, new Integer32(deviceNumOfPorts));
	}
	
	/**
	 * Registers the sub-groups first, then the seven scalars. If any register call throws, the
	 * objects already registered stay on the server, because nothing here rolls them back.
	 */
	public void registerMOs(MOServer moServer, OctetString context)	throws DuplicateRegistrationException {
		vlanMib.registerMOs(moServer, context);
		igmpMib.registerMOs(moServer, context);
		portTable.registerMOs(moServer, context);
		networkSettings.registerMOs(moServer, context);
		redundancy.registerMOs(moServer, context);
		
		moServer.register(model, context);
		moServer.register(firmwareVer, context);
		moServer.register(macAddr, context);
		moServer.register(power1Input, context);
		moServer.register(power2Input, context);
		moServer.register(enableAutoIPConfig, context);
		moServer.register(numberOfPorts, context);
	}

	/**
	 * Unregisters in the same order registration used. The context must match the one passed to
	 * registerMOs for the objects to be found and removed.
	 */
	public void unregisterMOs(MOServer moServer, OctetString context) {
		vlanMib.unregisterMOs(moServer, context);
		igmpMib.unregisterMOs(moServer, context);
		portTable.unregisterMOs(moServer, context);
		networkSettings.unregisterMOs(moServer, context);
		redundancy.unregisterMOs(moServer, context);
		
		moServer.unregister(model, context);
		moServer.unregister(firmwareVer, context);
		moServer.unregister(macAddr, context);
		moServer.unregister(power1Input, context);
		moServer.unregister(power2Input, context);
		moServer.unregister(enableAutoIPConfig, context);
		moServer.unregister(numberOfPorts, context);
	}

}
