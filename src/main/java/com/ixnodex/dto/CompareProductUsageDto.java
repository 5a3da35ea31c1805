package com.ixnodex.dto;

public class CompareProductUsageDto {
}
