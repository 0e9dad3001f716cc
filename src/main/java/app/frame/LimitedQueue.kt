/*
 * A singly linked first-in, first-out queue. With a maxSize it drops its oldest element to make
 * room for each new one once full; without one it grows without limit. head is the oldest node and
 * tail the newest, and enqueue and clear keep size in step with them. Readers take snapshots
 * through toList, or peek at either end without removing anything.
 */
package app.frame

class LimitedQueue<T>(private val maxSize: Int? = null) {
    private class Node<T>(val value: T, var next: Node<T>? = null)

    private var head: Node<T>? = null
    private var tail: Node<T>? = null
    /** Number of elements held. */
    var size: Int = 0
        private set

    val isEmpty: Boolean get() = size == 0

    /** The elements from oldest to newest, as a new list. */
    fun toList(): List<T> = toList(this)

    /** The newest element with its position in the queue, or null when empty. */
    fun last(): IndexedValue<T>? = tail?.let { IndexedValue(size - 1, it.value) }

    /** The newest element, or null when empty. */
    fun peekLast(): T? = tail?.value

    /** The oldest element, or null when empty. */
    fun peekFirst(): T? = head?.value

    fun enqueue(value: T) {
        // The first element becomes both head and tail, so no eviction check is needed.
        if (head == null) {
            val node = Node(value)
            head = node
            if (tail == null) {
                tail = node
            }
            size++
            return
        }

        maxSize?.let {
            // Eviction happens before the append, so size never exceeds maxSize: with maxSize 3
            // holding [a, b, c], enqueue(d) leaves [b, c, d] and size stays 3.
            if (size >= it) {
                head = head?.next
                size--
            }
        }

        val newNode = Node(value)
        tail?.next = newNode
        tail = tail?.next
        size++
    }

    fun clear() {
        head = null
        tail = null
        size = 0
    }

    fun fill(value: Float) {
        // Enqueues maxSize times, so the queue ends up holding only copies of value; an unbounded
        // queue is left unchanged.
        maxSize?.let {
            for (i in 0 until it) {
                enqueue(value = value as T)
            }
        }
    }

    override fun toString(): String {
        head?.let {
            var solution = "Queue["
            var node: Node<T>? = it

            while (node != null) {
                solution += node.value

                node = node.next
                if (node == null) {
                    break
                }

                solution += ", "
            }

            solution += "]"
            return solution
        }

        return "Empty Queue"
    }

    companion object {
        fun <T> toList(queue: LimitedQueue<T>): ArrayList<T> {
            val values = ArrayList<T>()
            queue.head.let {
                var node: Node<T>? = it
                while (node != null) {
                    values.add(node.value)
                    node = node.next
                }
            }

            return values
        }
    }
}
