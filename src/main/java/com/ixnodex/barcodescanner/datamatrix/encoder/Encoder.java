package com.ixnodex.barcodescanner.datamatrix.encoder;

/**
 * Common interface of Data Matrix encoders.
 */
interface Encoder {

  int getEncodingMode();
  
  /**
   * Returns nothing, so every effect of encoding must land in the given context.
   */
  void encode(EncoderContext context);

}
