package com.ixnodex.dto;

public class ProductUsageDto {
}
