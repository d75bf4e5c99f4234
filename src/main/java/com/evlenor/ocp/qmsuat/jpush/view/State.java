/*
 * Declares three enum values: LEFTOPEN, RIGHTOPEN and CLOSE.
 */
package com.evlenor.ocp.qmsuat.jpush.view;

public enum  State {

    LEFTOPEN, RIGHTOPEN, CLOSE
}
