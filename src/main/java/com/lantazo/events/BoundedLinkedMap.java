package com.lantazo.events;

import java.util.LinkedHashMap;

public class BoundedLinkedMap<K, V> extends LinkedHashMap<K, V> {
	private final int capacity;

	public BoundedLinkedMap(int capacity) {
		this.capacity = capacity;
	}

	// once full, a new key empties the whole map before it is added
	@Override
	public V put(K key, V value) {
		if (size() >= capacity && !super.containsKey(key)) {
			super.clear();
		}
		return super.put(key, value);
	}
}
