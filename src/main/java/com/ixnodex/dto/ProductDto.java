/*
 * Holds two separate lists of product usage records, Products and Product, each with its own
 * accessors. Setting one leaves the other untouched, and both are null by default.
 */
package com.ixnodex.dto;

import java.util.ArrayList;

public class ProductDto {

	private ArrayList<ProductUsageDto> Products;
	private ArrayList<ProductUsageDto> Product;
	public ArrayList<ProductUsageDto> getProducts() {
		return Products;
	}
	

	public void setProducts(ArrayList<ProductUsageDto> products) {
		Products = products;
	}


	public ArrayList<ProductUsageDto> getProduct() {
		return Product;
	}


	public void setProduct(ArrayList<ProductUsageDto> product) {
		Product = product;
	}
}
