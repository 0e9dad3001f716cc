/*
 * A singly linked first-in, first-out queue that keeps only entries close in time to the newest
 * one, and can also cap the count. Each entry is stored with the timestamp the caller passes. Each
 * enqueue appends at the tail, then trims from the head the entries older than maxAgeMillis
 * relative to the new entry, so the window follows the latest timestamp rather than a clock.
 * Trimming stops at the first entry still inside the window, so it relies on timestamps arriving
 * in non-decreasing order.
 */
package app.frame

class TimedQueue<T>(private val maxSize: Int? = null, private val maxAgeMillis: Long = 1_000L * 1_000 * 1_000) {
    private class TimedNode<T>(val value: T, var next: TimedNode<T>? = null, val timestamp: Long)

    private var head: TimedNode<T>? = null
    private var tail: TimedNode<T>? = null
    private var size: Int = 0

    fun enqueue(value: T, timestamp: Long) {
        if (isEmpty()) {
            val node = TimedNode(value, next = null, timestamp)
            head = node
            if (tail == null) {
                tail = node
            }
            size++
            return
        }

        // The count cap evicts the oldest entry before the append, so size never exceeds maxSize.
        maxSize?.let {
            if (size >= it) {
                head = head?.next
                size--
            }
        }

        val newNode = TimedNode(value, next = null, timestamp)
        tail?.next = newNode
        tail = tail?.next
        size++

        if (size <= 1 ) {
            println("removeTimedOutValues:  size <= 1")
            return
        }

        val firstNode = head
        val lastNode = tail
        if (firstNode == null || lastNode == null) return
        val firstTimestamp = firstNode.timestamp
        val lastTimestamp = lastNode.timestamp
        // Trimming runs only once the span reaches maxAgeMillis, and then removes entries more
        // than maxAgeMillis older than the newest. With 300, timestamps 0, 100, 350 drop 0 and
        // keep 100 (250 apart); an entry exactly 300 older would stay. The newest entry is never
        // removed, so trimming never empties the queue.
        if ((lastTimestamp - firstTimestamp) < maxAgeMillis) return
        var node = head
        while (node != null && lastTimestamp - node.timestamp > maxAgeMillis) {
            head = node.next
            node = head
            size--
        }
    }

    fun peekFirst(): T? {
        return head?.value
    }

    fun peekLast(): T? {
        return tail?.value
    }

    override fun toString(): String {
        head?.let {
            var output = "Queue["
            var node: TimedNode<T>? = it

            while (node != null) {
                val nodeString = node.value.toString()
                output += nodeString

                node = node.next
                if (node == null) {
                    break
                }

                output += ", "
            }

            output += "]"
            return output
        }

        return "Empty Queue"
    }

    fun isEmpty() = head == null

    /** The elements from oldest to newest, as a new list. */
    fun toList(): List<T> = toList(this)

    companion object {
        fun <T> toList(queue: TimedQueue<T>): ArrayList<T> {
            val values = ArrayList<T>()
            queue.head.let {
                var node: TimedNode<T>? = it
                while (node != null) {
                    values.add(node.value)
                    node = node.next
                }
            }

            return values
        }
    }
}
