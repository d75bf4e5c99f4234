/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.evlenor.ocp.qmsuat;

public class DataBindingTriggerClass {
}
