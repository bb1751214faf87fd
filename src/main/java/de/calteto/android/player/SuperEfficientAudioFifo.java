/*
 * Passes a fixed ring of caller-supplied ByteBuffers between a producer and a consumer of decoded
 * audio. The producer claims the slot at head with getNextByteBuffer and fills it. It then reports
 * the byte count with oneFrameWasDecoded, which leaves the slot's position at that count. deliver
 * reads the slot at tail into an array reused for each length. The full check leaves one slot
 * unused, so head == tail means empty. bytesBuffered and msBuffered track queued audio, so
 * setStreamInfo must supply a nonzero sample rate before frames are counted.
 */
package de.calteto.android.player;

import android.util.Log;

import de.calteto.player.player.StreamInfo;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;

public class SuperEfficientAudioFifo {

	private static final String TAG = SuperEfficientAudioFifo.class
			.getSimpleName();
	public static final int MAX_LENGTH = 1024;
	public static final int BYTE_BUFFER_SIZE = 10000;

	private StreamInfo info;
	/**
	 * Holds one reusable output array per frame length, keyed by that length.
	 */
	private HashMap<Integer, byte[]> emptyByteArrMap;
	/**
	 * Source of zeros for wiping slots in clear, and the fallback result when a read underflows.
	 */
	private byte[] zerosArr;
	/**
	 * Volatile so that getNextByteBuffer, which is not synchronized, sees tail as moved by deliver
	 * on another thread.
	 */
	private volatile int tail, head;
	private ByteBuffer[] myCircularQueue;
	private int bytesBuffered;
	private static final String LOG1 = "buffer: %s\toneFrame:%s\toneFrameLength:%s\temptyByteArrMap keys:%s\tbyteBufferPosition:%d\thead:%d";
	private long msBuffered;

	public SuperEfficientAudioFifo(ByteBuffer[] buffer) {
		emptyByteArrMap = new HashMap<Integer, byte[]>();
		tail = head = 0;
		myCircularQueue = buffer;
		info = new StreamInfo();
		zerosArr = new byte[BYTE_BUFFER_SIZE];
	}

	public int getTail() {
		return tail;
	}

	public int getHead() {
		return head;
	}

	public void setStreamInfo(StreamInfo info) {
		this.info = info;
		for(int ii = 0; ii < BYTE_BUFFER_SIZE; ii++) {
			zerosArr[ii] = 0;
		}
		emptyByteArrMap.clear();
		emptyByteArrMap.put(info.bytesPerPacket, new byte[info.bytesPerPacket]);
	}

	/**
	 * Assumes at least MAX_LENGTH slots, each with room for BYTE_BUFFER_SIZE bytes, or put throws;
	 * any unread frames are discarded.
	 */
	public void clear() {
		for (int i = 0; i < MAX_LENGTH; i++) {
			myCircularQueue[i].position(0);
			myCircularQueue[i].put(zerosArr);
			myCircularQueue[i].position(0);
		}
		msBuffered = 0;
		this.bytesBuffered = 0;
		head = 0;
		this.tail = 0;
	}

	public ByteBuffer getNextByteBuffer() {
		ByteBuffer buffer = null;
		while (true) {
			// check if buffer is full
			if (head == (tail - 1) || (head == (MAX_LENGTH - 1) && tail == 0)) {
				// Polls every 50 ms until deliver frees a slot; an interrupt gives up and returns
				// null.
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					Log.e(TAG, "getNextByteBuffer returned null");
					return buffer;
				}
				continue;
			} else {
				// head wraps back to 0 as soon as the last slot is handed out.
				buffer = myCircularQueue[head];
				head = (head + 1) % myCircularQueue.length;
				return buffer;
			}
		}
	}

	public ByteBuffer[] getByteBuffersQueue() {
		return myCircularQueue;
	}

	public int getBytesPerPacket() {
		return info.bytesPerPacket;
	}

	public int getBytesPerFrame() {
		return info.bytesPerFrame;
	}

	public int getSampleRate() {
		return info.sampleRate;
	}

	public synchronized boolean oneFrameWasDecoded(int bufferPosition, int sizeOfPacket) {
		bytesBuffered += sizeOfPacket;
		// Example: at 44100 Hz, 176400 bytes buffered gives 176400*1000/(44100*4) = 1000 ms.
		msBuffered = (bytesBuffered * 1000L) / (info.sampleRate * 4);
		ByteBuffer buffer = myCircularQueue[bufferPosition];

		if (sizeOfPacket <= buffer.limit()) {
			// The position records the packet length, which deliver later flips into the limit;
			// the counters above are raised even when the else branch only logs.
			buffer.position(sizeOfPacket);
			if (!emptyByteArrMap.containsKey(sizeOfPacket)) {
				emptyByteArrMap.put(sizeOfPacket, new byte[sizeOfPacket]);
			}

		} else {
			Log.e(TAG, String.format(
							"ByteBuffer is too small for this packet sizeOfPacket:%s limitOfBuffer:%s",
							sizeOfPacket, buffer.limit()));
		}
		return true;
	}

	public synchronized byte[] deliver() {
		ByteBuffer buffer;
		byte[] oneFrameSamplesArr;
		// When tail > head the producer has wrapped, so tail is shifted down by the ring length:
		// tail 1020, head 3, length 1024 gives -4 < 3, which is not empty.
		if ((tail > head ? (tail - myCircularQueue.length) : tail) < head) {
			buffer = myCircularQueue[tail++];
			oneFrameSamplesArr = null;
			// byte array with this length already exists?
			if (emptyByteArrMap.containsKey(buffer.position())) {
				// Arrays are shared per length, so a caller must finish with one before the next
				// deliver of the same length overwrites it.
				oneFrameSamplesArr = emptyByteArrMap.get(buffer.position());
			} else if (buffer.position() > 0) {
				Log.w(TAG, "new byte array allocated for length:"
						+ buffer.position());
				oneFrameSamplesArr = new byte[buffer.position()];
				emptyByteArrMap.put(buffer.position(), oneFrameSamplesArr);
			} else {
				Log.e(TAG, "buffer position is equal to 0, no samples are in");
			}
			tail %= myCircularQueue.length;
			// flip sets the limit to the written length and the position to 0 for reading.
			buffer.flip();
			try {
				buffer.get(oneFrameSamplesArr);
				bytesBuffered -= oneFrameSamplesArr.length;
				msBuffered = (bytesBuffered * 1000L)
						/ (info.sampleRate * 4);

			} catch (BufferUnderflowException e) {
				Log.e(TAG,
						String.format(
										"BufferUnderflowException position:%s limit %s oneFrameSamplesArrLength: %s",
										buffer.position(), buffer.limit(),
										oneFrameSamplesArr.length));
				return zerosArr;
			} catch (NullPointerException e) {
				// A slot at position 0 with no length-0 array leaves oneFrameSamplesArr null, so
				// get throws and null is returned after the slot is cleared.
				e.printStackTrace();
			}
			// Resets position and limit so the producer can refill this slot.
			buffer.clear();
		} else {
			Log.w(TAG, "Circular Buffer is empty");
			oneFrameSamplesArr = null;
		}
		return oneFrameSamplesArr;
	}

	public int getBytesBuffered() {
		return bytesBuffered;
	}

	public long getMsBuffered() {
		return msBuffered;
	}
}
