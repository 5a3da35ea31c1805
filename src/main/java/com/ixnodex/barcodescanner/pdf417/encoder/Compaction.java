package com.ixnodex.barcodescanner.pdf417.encoder;

/**
 * Enumeration for PDF417 compaction mode.
 */

public enum Compaction {
  /**
   * Declaration order sets ordinals; reordering changes any ordinal-based use.
   */
  AUTO,
  TEXT,
  BYTE,
  NUMERIC
}
