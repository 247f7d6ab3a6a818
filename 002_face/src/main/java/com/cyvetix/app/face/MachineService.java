/*
 * Declares Machine operations; five take a token string alongside a Machine or an id, while two
 * work only from a devId string.
 */
package com.cyvetix.app.face;

import com.cyvetix.app.core.entity.Machine;

import java.util.List;

public interface MachineService {
    Machine setMachine(final Machine machine, final String token, final String ip);
    
    int updateMachineStatus(final Long machineId, final String status, final String token);
    
    int updateMachineLocation(final Long machineId, final String location, final String token);
    
    List<Machine> searchMachineByOwner(final Long ownerId, final String token);
    
    Machine searchMachineById(final Long machineId, final String token);
    
    /**
     * Returns nothing, unlike updateMachineStatus and updateMachineLocation, which return an int.
     */
    void updateStatus(final String devId);
    
    Long selectUserIDByDevId(String devId);
}
