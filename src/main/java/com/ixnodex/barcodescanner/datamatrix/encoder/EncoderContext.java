package com.ixnodex.barcodescanner.datamatrix.encoder;

/**
 * The state that an Encoder writes to; no encoder is implemented here.
 */
final class EncoderContext {
}
