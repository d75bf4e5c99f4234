/*
 * Empty bean with no fields or methods, so it carries no data.
 */
package com.example.ocp.bean;

public class CommonApplicationsBean {
}
