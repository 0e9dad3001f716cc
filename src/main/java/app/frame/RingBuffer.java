package app.frame;

import java.util.ArrayList;

/**
 * Fixed-capacity buffer; head and tail are -1 until the first element is placed.
 */
public final class RingBuffer<T> {
    public final Object[] items;
    public final int capacity;
    public int head;
    public int tail;
    public int size;

    public RingBuffer(int size) {
        this.capacity = size;
        Object[] array = new Object[size];
        for (int i = 0; i < size; i++) {
            array[i] = null;
        }
        this.items = array;
        this.head = -1;
        this.tail = -1;
    }

    public String toString() {
        if (this.size == 0) {
            return "[]";
        }
        ArrayList arrayList = new ArrayList();
        int count = this.size;
        for (int i = 0; i < count; i++) {
            // Reads size elements from head, wrapping modulo capacity.
            arrayList.add(this.items[(this.head + i) % this.capacity]);
        }
        return arrayList.toString();
    }

    /**
     * Places item at the tail; once the buffer is full the oldest item at the head is overwritten.
     */
    public final void append(T item) {
        this.tail = (this.tail + 1) % this.capacity;
        this.items[this.tail] = item;
        if (this.size < this.capacity) {
            if (this.head == -1) {
                this.head = 0;
            }
            this.size++;
        } else {
            this.head = (this.head + 1) % this.capacity;
        }
    }

    /** The oldest item held, or null while the buffer is empty. */
    @SuppressWarnings("unchecked")
    public final T firstOrNull() {
        return this.size == 0 ? null : (T) this.items[this.head];
    }
}
