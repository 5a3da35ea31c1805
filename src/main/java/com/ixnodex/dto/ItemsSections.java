package com.ixnodex.dto;

public class ItemsSections {
}
