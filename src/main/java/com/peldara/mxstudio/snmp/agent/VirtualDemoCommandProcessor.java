package com.peldara.mxstudio.snmp.agent;

import org.snmp4j.agent.CommandProcessor;
import org.snmp4j.smi.OctetString;

/**
 * The command processor that answers a virtual device's SNMP requests.
 */
public class VirtualDemoCommandProcessor extends CommandProcessor {

    /**
     * Answers for the given context engine ID and adds nothing to CommandProcessor.
     */
    public VirtualDemoCommandProcessor(OctetString contextEngineID) {
        super(contextEngineID);
    }
}
