/*
 * Wraps one AlternateFilterUsageDto under the JSON key "Product", which Gson binds to the
 * lowercase field through the annotation.
 */
package com.ixnodex.dto;

import com.google.gson.annotations.SerializedName;

public class AlternateFilterDto {
    @SerializedName("Product")
    private AlternateFilterUsageDto product;

    public AlternateFilterUsageDto getProduct() {
        return product;
    }

    public void setProduct(AlternateFilterUsageDto product) {
        this.product = product;
    }


}
