/*
 * Registers barcode formats by numeric id and name, with I25 the only entry in ALL_FORMATS.
 * getFormatById scans that list and returns I25 for any id not found, so an unknown id never
 * yields null.
 */
package com.ixnodex.inrfoodscanner;

import java.util.ArrayList;
import java.util.List;

public class BarcodeFormat {
  public static final BarcodeFormat I25 = new BarcodeFormat(25, "I25");
  public static final List<BarcodeFormat> ALL_FORMATS = new ArrayList<BarcodeFormat>();
  
  static {
      ALL_FORMATS.add(I25);
  }

  private int mId;
  private String mName;

  /**
   * Formats built with this constructor are not added to ALL_FORMATS, so getFormatById cannot find
   * them.
   */
  public BarcodeFormat(int id, String name) {
      mId = id;
      mName = name;
  }

  public int getId() {
      return mId;
  }

  public String getName() {
      return mName;
  }

  public static BarcodeFormat getFormatById(int id) {
      for (BarcodeFormat format : ALL_FORMATS) {
          if (format.getId() == id) {
              return format; 
          }
      }
      return I25;
  }
}
