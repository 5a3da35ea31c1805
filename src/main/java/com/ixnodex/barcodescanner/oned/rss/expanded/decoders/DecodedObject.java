package com.ixnodex.barcodescanner.oned.rss.expanded.decoders;

/**
 * Base of decoded items; newPosition is where the next decode should begin.
 */
abstract class DecodedObject {

  /**
   * Fixed at construction; subclasses cannot move the resume point afterwards.
   */
  private final int newPosition;

  DecodedObject(int newPosition) {
    this.newPosition = newPosition;
  }

  final int getNewPosition() {
    return newPosition;
  }

}
