/*
 * Reads the switch's address, port, device OID, model name and an optional MAC from the command
 * line, builds one switch through EDSSwitchFactory and starts it. The program exits with status 1
 * if there are too few arguments or the agent cannot listen; otherwise a shutdown hook stops the
 * device.
 */
package com.peldara.mxstudio.virtualdemo.device;

import com.peldara.mxstudio.virtualdemo.interfaces.device.VIRTUAL_DEVICE_INTERFACE;

/**
 * Runs one virtual switch until the program is shut down.
 */
public class VirtualEDSSwitchMain {

    public static void main(String[] args) {
        // With exactly four arguments, the four-argument createDevice is used, without a MAC.
        if (args.length < 4) {
            System.err.println("Usage: VirtualEDSSwitchMain <ip> <port> <device OID> <model name> [MAC]");
            System.exit(1);
        }
        VirtualEDSSwitch.EDSSwitchFactory factory = new VirtualEDSSwitch.EDSSwitchFactory();
        // A port that is not a number throws NumberFormatException here.
        int port = Integer.parseInt(args[1]);
        VIRTUAL_DEVICE_INTERFACE device = args.length > 4
                ? factory.createDevice(args[0], port, args[2], args[3], args[4])
                : factory.createDevice(args[0], port, args[2], args[3]);
        if (!device.startDevice()) {
            System.err.println("The switch's agent cannot listen on " + args[0] + "/" + port);
            System.exit(1);
        }
        // The hook is added only after a successful start, so stopDevice runs only on a started
        // device.
        Runtime.getRuntime().addShutdownHook(new Thread(device::stopDevice));
    }
}
