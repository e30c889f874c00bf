/*
 * Process-wide blocking ring buffer of received datagrams: producers push, ReceivedPacketProcessor
 * pops, and each side waits on the queue's monitor when it cannot proceed, waking the other when
 * the queue leaves the empty or full state.
 */
package com.lantazo.events;

import java.net.DatagramPacket;

public class DatagramPacketQueue {
	private static volatile DatagramPacketQueue instance;
	int capacity = 200;
	DatagramPacket buffer[] = new DatagramPacket[capacity];
	public int size = 0;
	int tail = 0;
	int head = 0;

	private DatagramPacketQueue() {
	}

	public static DatagramPacketQueue getInstance() {
		if (instance == null) {
			createInstance();
		}
		return instance;
	}

	private static synchronized void createInstance() {
		if (instance == null) {
			instance = new DatagramPacketQueue();
		}
	}

	public synchronized void destroy() {
		buffer = null;
		instance = null;
	}

	public synchronized void push(DatagramPacket item) {
		while (isFull()) {
			try {
				wait();
			} catch (InterruptedException e) {
				// The interrupt flag is restored and the item is not stored.
				Thread.currentThread().interrupt();
				return;
			}
		}
		if (isEmpty()) {
			notify();
		}
		buffer[tail] = item;
		tail = (tail + 1) % buffer.length;
		size++;
	}

	public synchronized DatagramPacket pop() {
		while (isEmpty()) {
			try {
				wait();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return null;
			}
		}
		if (isFull()) {
			notify();
		}
		DatagramPacket item = buffer[head];
		buffer[head] = null;
		head = (head + 1) % buffer.length;
		size--;
		return item;
	}

	public boolean isFull() {
		// One slot stays unused so full and empty differ; of 200 slots, 199 hold packets.
		return (((tail + 1) % buffer.length) == head);
	}

	public boolean isEmpty() {
		return head == tail;
	}

}
