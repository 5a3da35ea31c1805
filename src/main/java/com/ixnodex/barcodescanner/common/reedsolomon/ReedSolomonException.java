package com.ixnodex.barcodescanner.common.reedsolomon;

/**
 * <p>Thrown when an exception occurs during Reed-Solomon decoding.</p>
 */
@SuppressWarnings("serial")
public final class ReedSolomonException extends Exception {

  /**
   * Only a message is carried; no underlying cause is chained to this exception.
   */
  public ReedSolomonException(String message) {
    super(message);
  }
  
}
