package com.evlenor.ocp.qmsuat.jpush.task.interfaces;

import io.dcloud.feature.sdk.Interface.IUniMP;

/**
 * Callbacks that push file-upload results and offline-queue count changes into a running uni
 * mini-program instance.
 */
public interface FileUpUniMpEventInterface {
    void fileUpSuccessUniMPEvent(IUniMP mUniMPInstance,String businessId);
    void fileUpSuccessUniMPEvent(IUniMP mUniMPInstance,String businessId,String list);

    void fileUpFailUniMPEvent(IUniMP mUniMPInstance,String businessId,String params,String msg,int code);

    void updateOfflineQueueCountByStatusUniMPEvent(IUniMP mUniMPInstance);
}
