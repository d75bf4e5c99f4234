/*
 * Callbacks through which file-upload work reports to a uni mini-program instance: success,
 * failure with api, key, message and index, and offline queue count refreshes.
 */
package com.evlenor.ocp.qmsuat.jpush.task.interfaces;

import io.dcloud.feature.sdk.Interface.IUniMP;

public interface FileUpUniMpEventInterface {
    void fileUpSuccessUniMPEvent(IUniMP mUniMPInstance,String theKey);
    void fileUpSuccessUniMPEvent(IUniMP mUniMPInstance,String theKey,String obj);

    void fileUpFailUniMPEvent(IUniMP mUniMPInstance,String api,String theKey,String msg,int parentIndex);

    void updateOfflineQueueCountByStatusUniMPEvent(IUniMP mUniMPInstance);
}
