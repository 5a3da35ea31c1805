package com.ixnodex.dto;

public class CategoryUsageDto {
}
