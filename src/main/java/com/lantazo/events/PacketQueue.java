/*
 * A process-wide bounded ring buffer of HeaderAttributes. push blocks while the buffer is full and
 * pop blocks while it is empty, and each wakes the other through the queue's monitor. One slot
 * always stays free to tell full from empty, so at most 199 of the 200 slots are used.
 */
package com.lantazo.events;

import com.lantazo.message.HeaderAttributes;

public class PacketQueue {

	private static volatile PacketQueue instance;
	public int size = 0;
	HeaderAttributes[] buffer;
	int capacity = 200;
	int tail = 0;
	int head = 0;

	private PacketQueue() {
		buffer = new HeaderAttributes[capacity];
	}

	public static PacketQueue getInstance() {
		if (instance == null) {
			createInstance();
		}
		return instance;
	}

	private synchronized static void createInstance() {
		if (instance == null) {
			instance = new PacketQueue();
		}
	}

	public synchronized void push(HeaderAttributes p) {
		while (isFull()) {
			try {
				wait();
			} catch (InterruptedException e) {
			}
		}

		if (isEmpty()) {
			// notify is sent before the item is stored, but the woken popper runs only after push
			// releases the monitor.
			notify();
		}

		buffer[tail] = p;
		tail = (tail + 1) % buffer.length;
		size++;
	}

	public synchronized HeaderAttributes pop() {
		HeaderAttributes result;

		while (isEmpty()) {
			try {
				wait();
			} catch (InterruptedException e) {
			}
		}

		if (isFull()) {
			notify();
		}

		result = buffer[head];
		buffer[head] = null;
		head = (head + 1) % buffer.length;
		size--;

		return result;
	}

	public boolean isFull() {
		return ((tail + 1) % buffer.length == head);
	}

	public boolean isEmpty() {
		return (head == tail);
	}
}
