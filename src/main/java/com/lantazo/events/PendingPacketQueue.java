/*
 * Process-wide blocking ring buffer of PendingPacket items, built like DatagramPacketQueue: 200
 * slots with one kept empty so 199 fit, with wait and notify on the queue's monitor between
 * producers and consumers.
 */
package com.lantazo.events;

public class PendingPacketQueue {
	private static volatile PendingPacketQueue instance;
	int capacity = 200;
	PendingPacket buffer[] = new PendingPacket[capacity];
	public int size = 0;
	int tail = 0;
	int head = 0;

	private PendingPacketQueue() {
	}

	public static PendingPacketQueue getInstance() {
		if (instance == null) {
			createInstance();
		}
		return instance;
	}

	private static synchronized void createInstance() {
		if (instance == null) {
			instance = new PendingPacketQueue();
		}
	}

	public synchronized void destroy() {
		buffer = null;
		instance = null;
	}

	public synchronized void push(PendingPacket item) {
		// An interrupt while full is ignored and the wait resumes, so push returns only once the
		// item is stored.
		while (isFull()) {
			try {
				wait();
			} catch (InterruptedException e) {
			}
		}
		if (isEmpty()) {
			notify();
		}
		buffer[tail] = item;
		tail = (tail + 1) % buffer.length;
		size++;
	}

	public synchronized PendingPacket pop() {
		while (isEmpty()) {
			try {
				wait();
			} catch (InterruptedException e) {
				// Here an interrupt ends the wait with null and the interrupt flag is not
				// restored.
				return null;
			}
		}
		if (isFull()) {
			notify();
		}
		PendingPacket item = buffer[head];
		buffer[head] = null;
		head = (head + 1) % buffer.length;
		size--;
		return item;
	}

	public boolean isFull() {
		return (((tail + 1) % buffer.length) == head);
	}

	public boolean isEmpty() {
		return head == tail;
	}
	public static void destroySelfWithCheck(){
		// Reading the field once makes the null check and destroy act on the same instance.
		PendingPacketQueue current = instance;
		if(current != null){
			current.destroy();
		}
	}

}
