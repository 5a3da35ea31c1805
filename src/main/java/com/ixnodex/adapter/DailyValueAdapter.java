package com.ixnodex.adapter;

public class DailyValueAdapter {
}
