package com.ixnodex.dto;

public class PersonalizeCustomConcernDto {
}
