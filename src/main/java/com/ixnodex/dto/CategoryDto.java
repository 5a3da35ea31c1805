/*
 * Holds a list of CategoryUsageDto entries in a field named Category, which stays null until set.
 */
package com.ixnodex.dto;

import java.util.ArrayList;

public class CategoryDto {
    private ArrayList<CategoryUsageDto> Category;

    public ArrayList<CategoryUsageDto> getCategory() {
        return Category;
    }

    public void setCategory(ArrayList<CategoryUsageDto> category) {
        Category = category;
    }
}
