/*
 * Offers two slots whose names differ by one letter: Concerns holds a single ConcernJsonDto and
 * Concern holds a list of them; either may be null.
 */
package com.ixnodex.dto;

import java.util.ArrayList;

public class ConcernDto {
    private ConcernJsonDto Concerns;
    private ArrayList<ConcernJsonDto> Concern;

    public ConcernJsonDto getConcerns() {
        return Concerns;
    }

    public void setConcerns(ConcernJsonDto concerns) {
        Concerns = concerns;
    }

    public ArrayList<ConcernJsonDto> getConcern() {
        return Concern;
    }

    public void setConcern(ArrayList<ConcernJsonDto> concern) {
        Concern = concern;
    }
}
