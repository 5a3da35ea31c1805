/*
 * Describes one concern with a name, a type, several id fields and an active flag, exposed through
 * plain accessors.
 */
package com.ixnodex.dto;

public class ConcernJsonDto {
    /**
     * Fields are package-private, so other classes in com.ixnodex.dto can read them directly
     * without the accessors.
     */
    String ConcernName;
    String ConcernType;
    int CustConcId;
    String concernid;
    int Id;

    public String getConcernName() {
        return ConcernName;
    }

    public void setConcernName(String concernName) {
        ConcernName = concernName;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getConcernType() {
        return ConcernType;
    }

    public void setConcernType(String concernType) {
        ConcernType = concernType;
    }

    public int getCustConcId() {
        return CustConcId;
    }

    public void setCustConcId(int custConcId) {
        CustConcId = custConcId;
    }

    public String getConcernid() {
        return concernid;
    }

    public void setConcernid(String concernid) {
        this.concernid = concernid;
    }

    /**
     * The field is IsActive but its accessors are isActive and setActive, so bean-style tooling
     * sees a property named active.
     */
    boolean IsActive;

    public boolean isActive() {
        return IsActive;
    }

    public void setActive(boolean active) {
        IsActive = active;
    }
}
