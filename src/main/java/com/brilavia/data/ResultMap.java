// Part of the bank-card payment SDK that the tree lacks, written from the old-version screens that call it.
package com.brilavia.data;

import java.util.HashMap;

public class ResultMap<K, V> extends HashMap<K, V> {
}
