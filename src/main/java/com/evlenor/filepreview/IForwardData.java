/*
 * Declares what forwardable items expose: a target id, a fake flag, and a photo URL.
 */
package com.evlenor.filepreview;

/**********************************************
 * 转发功能接口
 **/
public interface IForwardData {

    String getTargetId();

    boolean isFake();

    String getPhotoUrl();
}
