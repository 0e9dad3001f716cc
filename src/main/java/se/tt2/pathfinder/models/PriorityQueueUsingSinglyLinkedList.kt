package se.tt2.pathfinder.models

class PriorityQueueUsingSinglyLinkedList<T> {

    class Node<T>(var value: T, var cost: Int) {
        var next: Node<T>? = null
    }

    private var head: Node<T>? = null
    var size: Int = 0

    fun dispose() {
        // manually remove all references to nodes to ensure the GC will release memory when it needs to
        var nextNode = head
        while (nextNode != null && nextNode.next != null) {
            var curNode = nextNode
            nextNode = curNode.next
            curNode.next = null
        }
        head = null
        size = 0
    }

    fun isNotEmpty() : Boolean {
        return size > 0
    }

    fun peek(): T? {
        return head?.value
    }

    /**
     * Pops the lowest cost, and on an empty queue returns null without changing size.
     */
    fun pop(): T? {
        if (head == null) {
            return null
        }
        size -= 1
        val retVal = head!!.value
        val temp = head
        head = temp!!.next
        // make sure nextNode in temp is cleared of reference to head next
        temp.next = null
        return retVal
    }

    fun push(value: T, cost: Int) {
        size += 1
        val node = Node(value, cost)
        // handle if head is null
        if (head == null) {
            head = node
            return
        }
        // handle if the node should be in head
        if (head!!.cost > node.cost) {
            node.next = head
            head = node
            return
        }
        var curr: Node<T>? = head
        var prev: Node<T>? = null
        // find place to insert node
        while (curr != null && curr.cost <= cost) {
            prev = curr
            curr = curr.next
        }

        if (curr == null) {
            // reached end append new node after previous
            prev!!.next = node
        } else {
            if (prev != null) {
                // insert between prev and curr
                node.next = curr;
                prev.next = node;
            } else {
                // curr is head
                head = node
            }
        }
    }
}
