package com.peldara.mxstudio.snmp.agent.trap;

/**
 * Where traps go: the receiver's address and the community they carry.
 */
public class TrapReceiverInfo {

    /**
     * Both fields are null until their setters run; neither is checked for format.
     */
    private String receiverAddr;
    private String community;

    public String getReceiverAddr() {
        return receiverAddr;
    }

    public void setReceiverAddr(String receiverAddr) {
        this.receiverAddr = receiverAddr;
    }

    public String getCommunity() {
        return community;
    }

    public void setCommunity(String community) {
        this.community = community;
    }
}
