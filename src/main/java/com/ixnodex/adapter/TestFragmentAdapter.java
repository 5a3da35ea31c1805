package com.ixnodex.adapter;

public class TestFragmentAdapter {
}
