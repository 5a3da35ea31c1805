/*
 * Wraps a single product detail record; the getter returns whatever was last set, which is null
 * until then.
 */
package com.ixnodex.dto;

public class ProductDetailDto {
	private ProductDetailUsageDto ProductDetails;

	public ProductDetailUsageDto getProductDetails() {
		return ProductDetails;
	}

	public void setProductDetails(ProductDetailUsageDto productDetails) {
		ProductDetails = productDetails;
	}
	
}
