/*
 * Holds a list of DailyValueJsonDto entries in the Dailyvalue field, which stays null until set.
 */
package com.ixnodex.dto;

import java.util.ArrayList;

public class DailyValueDto {
    private ArrayList<DailyValueJsonDto> Dailyvalue;

    public ArrayList<DailyValueJsonDto> getDailyvalue() {
        return Dailyvalue;
    }

    public void setDailyvalue(ArrayList<DailyValueJsonDto> dailyvalue) {
        Dailyvalue = dailyvalue;
    }
}
