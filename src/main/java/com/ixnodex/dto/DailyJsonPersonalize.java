/*
 * Wraps a single DailyValueJsonDto in the Personalize field, null until set.
 */
package com.ixnodex.dto;

public class DailyJsonPersonalize {
    private DailyValueJsonDto Personalize;

    public DailyValueJsonDto getPersonalize() {
        return Personalize;
    }

    public void setPersonalize(DailyValueJsonDto personalize) {
        Personalize = personalize;
    }
}
