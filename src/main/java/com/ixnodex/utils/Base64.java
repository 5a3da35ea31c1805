package com.ixnodex.utils;

public class Base64 {
}
