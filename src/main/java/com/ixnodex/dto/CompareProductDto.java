/*
 * Wraps a list of CompareProductUsageDto items under the JSON key "Product", bound to the
 * lowercase field by the Gson annotation.
 */
package com.ixnodex.dto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CompareProductDto {
    @SerializedName("Product")
    private ArrayList<CompareProductUsageDto> product;

    public ArrayList<CompareProductUsageDto> getProduct() {
        return product;
    }

    public void setProduct(ArrayList<CompareProductUsageDto> product) {
        this.product = product;
    }
}
