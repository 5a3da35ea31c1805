package com.ixnodex.adapter;

public class SectionAdapter {
}
