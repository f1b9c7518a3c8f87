package com.quabelix.bookos;

/**
 * A generated class to help resolve layout resources to identifiers.
 */
public class BR {
  /**
   * Id zero is the data binding catch-all meaning every property changed.
   */
  public static final int _all = 0;
}
