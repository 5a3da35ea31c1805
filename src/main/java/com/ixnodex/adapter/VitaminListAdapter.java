package com.ixnodex.adapter;

public class VitaminListAdapter {
}
