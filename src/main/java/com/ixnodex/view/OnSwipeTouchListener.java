package com.ixnodex.view;

public class OnSwipeTouchListener {
}
