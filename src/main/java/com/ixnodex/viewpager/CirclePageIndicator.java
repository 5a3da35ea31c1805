package com.ixnodex.viewpager;

public class CirclePageIndicator {
}
