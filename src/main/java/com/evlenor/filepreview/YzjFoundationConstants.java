/*
 * Holds one shared, publicly reassignable suffix string for file-preview code.
 */
package com.evlenor.filepreview;

public final class YzjFoundationConstants {

    public static String OUTER_ENDING = "_ext";


}
