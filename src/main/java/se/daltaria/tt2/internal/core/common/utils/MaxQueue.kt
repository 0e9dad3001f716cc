/*
 * Keeps items in first-in, first-out order in a doubly linked list, adding at the tail and
 * removing at the head. When maxSize is set, enqueueing into a full queue first drops the oldest
 * item, so the newest items are kept. Every mutator updates head, tail and size together.
 */
package se.daltaria.tt2.internal.core.common.utils

class MaxQueue<T>(val maxSize: Int? = null) {
    var size = 0
    private var head: Node<T>? = null
    private var tail: Node<T>? = null
    val isEmpty get() = head == null

    /**
     * Called only when the queue is empty, so the new node becomes both head and tail.
     */
    private fun push(item: T) {
        head = Node(value = item, next = head)
        if (tail == null) tail = head
        size++
    }

    fun enqueue(item: T) {
        if (isEmpty) {
            push(item)
        } else {
            // Drops the oldest item; for example, with maxSize 3 holding a, b, c, enqueueing d
            // leaves b, c, d.
            maxSize?.let { limit ->
                if (size >= limit) {
                    head?.next?.apply {
                        previous = null
                    }.also {
                        head = it
                    }
                    size--
                }
            }
            // Reached when dropping the only item emptied the queue, as with maxSize 1; tail still
            // points at the dropped node, so it is cleared before the push.
            if (isEmpty) {
                tail = null
                push(item)
                return
            }
            tail?.next = Node(item)
            tail?.next?.previous = tail
            tail = tail?.next
            size++
        }
    }

    fun dequeue(): T? {
        val valueToReturn = head?.value
        // Decrements only when an item is actually removed.
        if (head != null) size--
        head = head?.next
        head?.previous = null
        if (isEmpty) tail = null
        return valueToReturn
    }

    val peek get() = head?.value
    val peekLast get() = tail?.value

    fun clear() {
        head = null
        tail = null
        size = 0
    }

    override fun toString(): String {
        if (head != null) {
            var node = head
            var str = "Queue["
            str += node?.value
            while (node?.next != null) {
                node = node.next
                str += ", ${node?.value}"
            }
            return "$str]"
        } else {
            return "Empty Queue"
        }
    }

    fun toList(fromTail: Boolean = false): MutableList<T> = mutableListOf<T>().also { list ->
        if (fromTail) {
            // Walks the previous links, giving newest-first order.
            var node = tail

            while (node != null) {
                list.add(node.value)
                node = node.previous
            }
        } else {
            var node = head

            while (node != null) {
                list.add(node.value)
                node = node.next
            }
        }
    }

    private class Node<T>(val value: T, var next: Node<T>? = null, var previous: Node<T>? = null)
}
