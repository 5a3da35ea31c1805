/*
 * Holds one device identifier string in UDID, null until set.
 */
package com.ixnodex.dto;

public class DeviceIdDto {
    private  String UDID;

    public String getUDID() {
        return UDID;
    }

    public void setUDID(String UDID) {
        this.UDID = UDID;
    }
}
