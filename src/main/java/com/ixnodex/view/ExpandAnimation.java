package com.ixnodex.view;

public class ExpandAnimation {
}
