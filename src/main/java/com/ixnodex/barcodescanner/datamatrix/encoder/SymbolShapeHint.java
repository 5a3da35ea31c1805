package com.ixnodex.barcodescanner.datamatrix.encoder;

/**
 *  Enumeration for Data Matrix symbol shape hint. It can be used to force square or rectangular symbols.
 */
public enum SymbolShapeHint {
    /**
     * FORCE_NONE leaves the shape open; the other two constrain it.
     */
    FORCE_NONE,
    FORCE_SQUARE,
    FORCE_RECTANGLE
}
