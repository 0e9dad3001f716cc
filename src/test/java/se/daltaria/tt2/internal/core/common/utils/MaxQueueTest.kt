/*
 * Checks MaxQueue's rules: enqueuing past maxSize drops the oldest item, dequeue removes from the
 * front, and dequeuing an empty queue does not throw.
 */
package se.daltaria.tt2.internal.core.common.utils

import org.junit.Assert.assertEquals
import org.junit.Test

class MaxQueueTest {

    @Test
    fun aFullQueueDropsItsOldestItemAndKeepsTheNewest() {
        val queue = MaxQueue<Int>(maxSize = 1)
        queue.enqueue(1)
        queue.enqueue(2)
        assertEquals(2, queue.peek)
        assertEquals(listOf(2), queue.toList())
    }

    @Test
    fun dequeuedItemsLeaveTheQueueAndItsCount() {
        val queue = MaxQueue<Int>(maxSize = 2)
        queue.dequeue()
        listOf(1, 2, 3).forEach { queue.enqueue(it) }
        assertEquals(listOf(2, 3), queue.toList())
        queue.dequeue()
        assertEquals(listOf(3), queue.toList(fromTail = true))
    }
}
