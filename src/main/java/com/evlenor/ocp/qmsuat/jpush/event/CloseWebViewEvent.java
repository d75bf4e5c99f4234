/*
 * Carries no data; only the class itself marks the event.
 */
package com.evlenor.ocp.qmsuat.jpush.event;

public class CloseWebViewEvent {

}
