package com.ixnodex.barcodescanner.multi;

import com.ixnodex.barcodescanner.BinaryBitmap;
import com.ixnodex.barcodescanner.DecodeHintType;
import com.ixnodex.barcodescanner.NotFoundException;
import com.ixnodex.barcodescanner.Result;

import java.util.Map;

/**
 * Each call hands back an array of results from one image.
 */
public interface MultipleBarcodeReader {
  Result[] decodeMultiple(BinaryBitmap image) throws NotFoundException;

  /**
   * Hint values are untyped, so each implementation must cast what it reads.
   */
  Result[] decodeMultiple(BinaryBitmap image, Map<DecodeHintType, ?> hints) throws NotFoundException;
}
