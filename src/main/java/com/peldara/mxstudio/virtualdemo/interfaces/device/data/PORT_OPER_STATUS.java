/*
 * Two operational states of a port: up or down.
 */
package com.peldara.mxstudio.virtualdemo.interfaces.device.data;

public enum PORT_OPER_STATUS {
    UP,
    DOWN
}
