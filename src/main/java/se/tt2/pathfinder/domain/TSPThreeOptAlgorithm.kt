/*
 * Orders nodes into a short open path that starts at index 0 and ends at index size-1, using
 * distances from dist and coordinates from nodes. solve builds a greedy nearest-neighbour path,
 * then runs optimizeTour on it and on 20 random middle orders, keeping the shortest by tourLength.
 * optimizeTour and the crossing pass only reverse or swap inner ranges, so both endpoints stay
 * fixed throughout. The crossing pass uses orientation on nodes to undo edges that meet
 * geometrically.
 */
package se.tt2.pathfinder.domain

import kotlin.math.abs
import kotlin.random.Random

class TSPThreeOptAlgorithm {

    companion object {
        /**
         * Returns 0 when p, q and r are collinear within 1e-10, else 1 or 2 by the sign of the
         * cross product, so two points on opposite sides of line p-q get different values.
         */
        private fun orientation(p: Pair<Double, Double>, q: Pair<Double, Double>, r: Pair<Double, Double>): Int {
            val cross = (q.second - p.second) * (r.first - q.first) - (q.first - p.first) * (r.second - q.second)
            return when {
                abs(cross) < 1e-10 -> 0
                cross > 0 -> 1
                else -> 2
            }
        }

        /**
         * Sums only the edges between consecutive entries, with no edge from the last entry back
         * to the first, so this is an open-path length.
         */
        private fun tourLength(order: IntArray, dist: Array<DoubleArray>): Double {
            var total = 0.0
            for (i in 1 until order.size) {
                total += dist[order[i - 1]][order[i]]
            }
            return total
        }

        /**
         * Reverses the entries of order from start to end inclusive, in place, and returns the same array.
         */
        private fun reverseSegment(order: IntArray, start: Int, end: Int): IntArray {
            var i = start
            var j = end
            while (i < j) {
                val tmp = order[i]
                order[i] = order[j]
                order[j] = tmp
                i += 1
                j -= 1
            }
            return order
        }

        private fun optimizeTour(
            initial: IntArray,
            dist: Array<DoubleArray>,
        ): IntArray {
            var order = IntArray(initial.size) { 0 }
            for (i in initial.indices) {
                order[i] = initial[i]
            }

            var improved = true
            // Repeats full passes until one makes no change; comparisons are strict, so equal-cost
            // moves never count as improvements and the loop can end.
            while (improved) {
                improved = false
                // Since k stays below n, reversals and swaps cover at most positions 1..size-2, so
                // order[0] and the last entry never move.
                val n = order.size - 1

                for (i in 0 until n - 1) {
                    for (j in i + 2 until n) {
                        for (k in j + 2 until n) {
                            val a = order[i]
                            val b = order[i + 1]
                            val c = order[j]
                            val d = order[j + 1]
                            val e = order[k]
                            val f = order[k + 1]

                            // d0 is the current cost of the three edges; d1, d2 and d4 are the
                            // costs after reversing i+1..j, j+1..k and i+1..k, and d3 after moving
                            // block j+1..k ahead of block i+1..j. The first cheaper option in test
                            // order is applied.
                            val d0 = dist[a][b] + dist[c][d] + dist[e][f]
                            val d1 = dist[a][c] + dist[b][d] + dist[e][f]
                            val d2 = dist[a][b] + dist[c][e] + dist[d][f]
                            val d3 = dist[a][d] + dist[e][b] + dist[c][f]
                            val d4 = dist[f][b] + dist[c][d] + dist[e][a]

                            if (d0 > d1) {
                                order = reverseSegment(order, i + 1, j)
                                improved = true
                            } else if (d0 > d2) {
                                order = reverseSegment(order, j + 1, k)
                                improved = true
                            } else if (d0 > d4) {
                                order = reverseSegment(order, i + 1, k)
                                improved = true
                            } else if (d0 > d3) {
                                // Swap the segments i+1..j and j+1..k
                                val startSub = i + 1
                                val endSub = k
                                val segmentSize = endSub - startSub + 1
                                val segment = IntArray(segmentSize)
                                for (idx in 0 until segmentSize) {
                                    // Example with i=0, j=2, k=4: k-j is 2, so segment becomes
                                    // order[3], order[4], order[1], order[2], written back into
                                    // positions 1..4.
                                    segment[idx] = if (idx < k - j) order[j + 1 + idx] else order[i + 1 + idx - (k - j)]
                                }
                                for (idx in startSub..endSub) {
                                    order[idx] = segment[idx - i - 1]
                                }
                                improved = true
                            }
                        }
                    }
                }
            }

            return order
        }
    }

    /**
     * size must be at least 2, because with size 1 the list is empty and removeAt(0) throws; dist
     * is indexed by node number in both dimensions.
     */
    fun solve(size: Int, dist: Array<DoubleArray>, nodes: Array<Pair<Double, Double>>,): IntArray {
        val indices = IntArray(size)
        for (i in 0 until size) {
            indices[i] = i
        }

        // Greedy nearest neighbor construction
        val unvisited = ArrayList<Int>(size - 1)
        // Node size-1 is left out because it is placed last afterwards as the fixed end of the
        // path.
        for (i in 0 until size - 1) {
            unvisited.add(indices[i])
        }

        var currentNode = unvisited.removeAt(0)
        val constructed = IntArray(size)
        constructed[0] = currentNode

        for (i in 1 until size - 1) {
            // Ties keep the earliest remaining node, since only a strictly smaller distance
            // replaces bestDist.
            var bestDist = dist[currentNode][unvisited[0]]
            var bestIdx = 0
            for (j in unvisited.indices) {
                if (dist[currentNode][unvisited[j]] < bestDist) {
                    bestDist = dist[currentNode][unvisited[j]]
                    bestIdx = j
                }
            }
            currentNode = unvisited.removeAt(bestIdx)
            constructed[i] = currentNode
        }
        constructed[size - 1] = indices.last()

        var best = optimizeTour(constructed, dist)
        var bestDistance = tourLength(best, dist)

        // Multi-start
        val ITERATIONS = 20
        for (iter in 0 until ITERATIONS) {
            val shuffledMiddle = IntArray(size - 2)
            for (j in 0 until size - 2) {
                shuffledMiddle[j] = j
            }
            shuffledMiddle.shuffle(Random(System.currentTimeMillis()))

            val mid = IntArray(size)
            for (j in 0 until size) {
                // Shifts the shuffled 0..size-3 up by one to permute the middle, e.g. size 5 with
                // shuffle [2,0,1] gives [0,3,1,2,4].
                mid[j] = if (j == 0 || j == size - 1) j else shuffledMiddle[j - 1] + 1
            }

            val solution = optimizeTour(mid, dist)
            val candidateDistance = tourLength(solution, dist)
            // Only a strictly shorter tour replaces best, so the greedy result wins ties.
            if (candidateDistance < bestDistance) {
                bestDistance = candidateDistance
                best = solution
            }
        }

        // Kopiere das beste Ergebnis
        val result = IntArray(best.size)
        // result is a separate array, so the crossing pass below edits it in place without
        // changing best.
        for (i in result.indices) {
            result[i] = best[i]
        }

        // Geometric cleanup (remove crossings)
        for (i in 0 until result.size - 1) {
            var j = i + 2
            while (j < result.size - 1) {
                val a1 = result[i]
                val a2 = result[i + 1]
                val b1 = result[j]
                val b2 = result[j + 1]

                // Skips pairs where reconnecting as a1-b1 and a2-b2 would lengthen the path by
                // more than 1e-10; only the rest get the geometric test.
                if (!(dist[a1][a2] + dist[b1][b2] - (dist[a1][b1] + dist[a2][b2]) > -1e-10)) {
                    j++
                    continue
                }

                val p1 = nodes[a1]
                val p2 = nodes[a2]
                val p3 = nodes[b1]
                val p4 = nodes[b2]

                val o1 = orientation(p1, p2, p3)
                val o2 = orientation(p1, p2, p4)
                val o3 = orientation(p3, p4, p1)
                val o4 = orientation(p3, p4, p2)

                // Differing orientations on both sides mean the segments p1-p2 and p3-p4 cross or
                // touch; reversing i+1..j then replaces those edges with a1-b1 and a2-b2, and j
                // below size-1 keeps the last node fixed.
                if (o1 != o2 && o3 != o4) {
                    reverseSegment(result, i + 1, j)
                }

                j++
            }
        }

        return result
    }

    fun IntArray.shuffle(random: Random) {
        // Shuffles in place from the last index down, swapping each entry with a random index at
        // or below it.
        for (i in lastIndex downTo 1) {
            val j = random.nextInt(i + 1)
            val tmp = this[i]
            this[i] = this[j]
            this[j] = tmp
        }
    }

}
