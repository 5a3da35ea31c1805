package com.ixnodex.utils;

public class RateThisApp {
}
