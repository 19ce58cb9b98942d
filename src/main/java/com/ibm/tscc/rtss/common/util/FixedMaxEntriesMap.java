/*
 * Bounds a LinkedHashMap by size: once an insertion pushes it past the limit, the eldest entry is
 * dropped. With accessOrder true, eldest means least recently accessed, which gives a
 * least-recently-used cache; otherwise the first inserted entry goes.
 */
package com.ibm.tscc.rtss.common.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A Map that maintains a maximum number of entries
 */
public class FixedMaxEntriesMap<K,V> extends LinkedHashMap<K,V> {

  private static final long serialVersionUID = 1L;
  public static final String FixedMaxEntriesMap_java_sourceCodeID
    = "$Id: %Z%%M%    %I%  %W%  %G%  %U% $";

  public static final String FixedMaxEntriesMap_java_copyright
    = "Licensed Materials - Property of IBM\n" +
    "5724-S24\n" +
    "(C) Copyright IBM Corporation 2009. All Rights Reserved.\n" +
    "U.S. Government Users Restricted Rights - Use, duplication or disclosure\n" +
    "restricted by GSA ADP Schedule Contract with IBM Corp.\n";

  /**
   * Fixed at construction; zero or a negative value makes each new entry be removed at once,
   * leaving the map empty.
   */
  private int _maxEntries;
  
  public FixedMaxEntriesMap(int maxEntries) {
    super();
    _maxEntries = maxEntries;
  }

  public FixedMaxEntriesMap(int initialCapacity, int maxEntries) {
    super(initialCapacity);
    _maxEntries = maxEntries;
  }

  public FixedMaxEntriesMap(int initialCapacity, float loadFactor, int maxEntries) {
    super(initialCapacity, loadFactor);
    _maxEntries = maxEntries;
  }

  public FixedMaxEntriesMap(int initialCapacity, float loadFactor,
      boolean accessOrder, int maxEntries) {
    super(initialCapacity, loadFactor, accessOrder);
    _maxEntries = maxEntries;
  }

  public FixedMaxEntriesMap(Map<K,V> m, int maxEntries) {
    super(m);
    _maxEntries = maxEntries;
  }

  @Override
  protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
    // LinkedHashMap asks this after each insertion and removes one entry on true; with a limit of
    // 2, putting a, b, c leaves b and c.
    if (size() > _maxEntries) {
      return true;
    } else {
      return false;
    }
  }
}
