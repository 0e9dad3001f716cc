/*
 * Provides dense matrix helpers over row lists of DoubleArray: product, transpose, element-wise
 * add and subtract, scaling, identity, a determinant, an LU-based inverse, row or column
 * selection, 1-D convolution and a column-wise Gaussian filter. Product, column selection and the
 * Gaussian filter all go through transpose. The filter reflects each column, smooths it with
 * convolve in FULL mode and trims the result. The annotated wrappers at the end only forward to
 * these functions under distinct JVM names.
 */
package app.random

import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import magnetometer.error.MappingException

infix fun List<DoubleArray>.multiply(matrix2: List<DoubleArray>): List<DoubleArray> {
    // Shapes are checked against the first row's length only, so an empty receiver throws here and
    // ragged rows are not detected.
    val colMatrix1 = this[0].size
    val rowMatrix2 = matrix2.size
    if (colMatrix1 != rowMatrix2) {
        throw UnsupportedOperationException(
            "Invalid matrix dimention, matrix size: $colMatrix1 input matrix size: $rowMatrix2 ")
    } else {

        val resultRow = size
        val resultColumn = matrix2[0].size

        // Transposing lets each output cell be a dot product of two row arrays, so a 2x3 times 3x4
        // product fills 2x4 cells, each summing three products.
        val transposeMatrix2 = matrix2.transpose()
        val result = Array(resultRow) { DoubleArray(resultColumn) }

        for (row in result.indices) {
            for (column in result[0].indices) {
                val rowValues = this[row]
                val columnValues = transposeMatrix2[column]
                var sum = 0.0
                for (k in columnValues.indices) {
                    sum += rowValues[k] * columnValues[k]
                }
                result[row][column] = sum
            }
        }

        return result.toList()
    }
}

// Inverts a square matrix via LU decomposition with partial pivoting; returns null if not square or singular.
fun inverse(matrix: ArrayList<DoubleArray>): ArrayList<DoubleArray>? {
    val n = matrix.size
    if (matrix.any { it.size != n }) return null

    // Rows are copied so the caller's matrix stays unchanged; perm records where each row ended up
    // after the pivot swaps.
    val A = Array(n) { matrix[it].copyOf() }
    val perm = IntArray(n) { it }

    var singular = false

    for (i in 0 until n) {
        // Pivot
        var maxRow = i
        for (k in i + 1 until n) {
            if (abs(A[k][i]) > abs(A[maxRow][i])) maxRow = k
        }
        // A pivot this close to zero is treated as singular, so the routine returns null rather
        // than dividing by a near-zero value.
        if (abs(A[maxRow][i]) < 1e-12) {
            singular = true
            break
        }
        if (maxRow != i) {
            // Swaps both the rows and their perm entries; for [[0,1],[1,0]] the first step swaps
            // them and perm becomes [1,0].
            A[i] = A[maxRow].also { A[maxRow] = A[i] }
            perm[i] = perm[maxRow].also { perm[maxRow] = perm[i] }
        }

        for (j in i + 1 until n) {
            // A is overwritten in place: below the diagonal it holds the L multipliers, whose
            // diagonal of ones is implied, and on and above the diagonal it holds U.
            A[j][i] /= A[i][i] // L
            for (k in i + 1 until n) {
                A[j][k] -= A[j][i] * A[i][k] // U
            }
        }
    }

    if (singular) return null

    val inverse = ArrayList<DoubleArray>(n)
    repeat(n) { inverse.add(DoubleArray(n)) }

    for (col in 0 until n) {
        // Solves A x = e_col once per column; the solved x becomes that column of the inverse.
        val b = DoubleArray(n) { if (it == col) 1.0 else 0.0 }

        // Permute
        val y = DoubleArray(n) { b[perm[it]] }

        // Solve Ly = b
        for (i in 0 until n) {
            // Forward substitution needs no division because L's diagonal is one.
            for (j in 0 until i) {
                y[i] -= A[i][j] * y[j]
            }
        }

        // Solve Ux = y
        for (i in n - 1 downTo 0) {
            for (j in i + 1 until n) {
                y[i] -= A[i][j] * y[j]
            }
            // Back substitution divides by U's diagonal; for the swap matrix above, column 0 comes
            // out as [0,1], so the inverse equals the matrix.
            y[i] /= A[i][i]
        }

        for (row in 0 until n) {
            inverse[row][col] = y[row]
        }
    }

    return inverse
}

fun identity(size: Int): ArrayList<DoubleArray> {
    val result = ArrayList<DoubleArray>(size)
    for(row in 0 until  size){
        result.add(DoubleArray(size){
            if(row == it) 1.0 else 0.0
        })
    }

    return result
}

infix fun List<DoubleArray>.scale(scalar: Double): ArrayList<DoubleArray> {
    val result = ArrayList<DoubleArray>(size)
    for(row in this){
        result.add(DoubleArray(row.size){
            row[it] * scalar
        })
    }

    return result
}

infix fun List<DoubleArray>.add(other: List<DoubleArray>): ArrayList<DoubleArray> {
    // Every row pair is compared, so ragged matrices are accepted as long as both have the same
    // shape.
    if (size != other.size || indices.any { this[it].size != other[it].size }) {
        throw UnsupportedOperationException("Matrix shapes do not match for addition")
    }
    val result = ArrayList<DoubleArray>(size)
    for (i in indices) {
        result.add(DoubleArray(this[i].size) { j -> this[i][j] + other[i][j] })
    }
    return result
}

fun List<DoubleArray>.transpose(): List<DoubleArray> {
    // The column count comes from the first row, so an empty list throws and a row shorter than
    // the first throws while reading.
    return List(this[0].size) {
         DoubleArray(size){vIndex ->
            this[vIndex][it]
        }
    }
}

fun ArrayList<DoubleArray>.determinant(): Double {
    val n = size
    // Sizes 2 and 3 use closed-form cofactor expansions; any other size, including 1, goes through
    // elimination, and size 0 yields 1.0.
    if (n == 2) {
        return this[0][0] * this[1][1] - this[0][1] * this[1][0]
    } else if (n == 3) {
        return this[0][0] * (this[1][1] * this[2][2] - this[1][2] * this[2][1]) -
                this[0][1] * (this[1][0] * this[2][2] - this[1][2] * this[2][0]) +
                this[0][2] * (this[1][0] * this[2][1] - this[1][1] * this[2][0])
    } else {
        // Uses Gaussian elimination with partial pivoting on a copy: the determinant is the
        // product of the pivots, negated once if the number of row swaps is odd.
        val copy = Array(n) { this[it].copyOf() }
        var det = 1.0
        var swaps = 0
        for (i in 0 until n) {
            var maxRow = i
            for (k in i + 1 until n) {
                if (abs(copy[k][i]) > abs(copy[maxRow][i])) {
                    maxRow = k
                }
            }
            // Only an exactly zero pivot column returns 0, because once no pivot is found the
            // matrix cannot be reduced further.
            if (copy[maxRow][i] == 0.0) return 0.0
            if (i != maxRow) {
                val temp = copy[i]
                copy[i] = copy[maxRow]
                copy[maxRow] = temp
                swaps++
            }
            det *= copy[i][i]
            for (k in i + 1 until n) {
                val factor = copy[k][i] / copy[i][i]
                // Starts at column i because the entries to the left are already zero in both
                // rows.
                for (j in i until n) {
                    copy[k][j] -= factor * copy[i][j]
                }
            }
        }
        if (swaps % 2 != 0) det = -det
        return det
    }
}

fun List<DoubleArray>.selectIndices(dim: Int, indices: List<Int>): List<DoubleArray> {
    val newList = ArrayList<DoubleArray>(indices.size)

    // Axis 0 picks columns by transposing, taking rows and transposing back into new arrays. Axis
    // 1 puts the receiver's own row arrays into the new list. Repeated indices repeat, and
    // out-of-range ones throw.
    when(dim){
        0 -> {
            val transposeMatrix = transpose()
            indices.forEach {
                newList.add(transposeMatrix[it])
            }
            return newList.transpose()
        }
        1 -> {
            indices.forEach {
                newList.add(this[it])
            }
            return newList
        }
        else -> throw IllegalArgumentException("Axis must be 0 or 1, not $dim")
    }
}

fun convolve(a: DoubleArray, v: DoubleArray, option: ConvolveMode): DoubleArray {

    // This is direct discrete convolution: output n sums a[k]*v[n-k], giving a.size+v.size-1
    // values.
    val rawLength = a.size + v.size - 1
    val result = DoubleArray(rawLength)

    for (n in 0 until rawLength) {
        // These bounds keep both a[k] and v[n-k] inside their arrays.
        for (k in max(0, n - (v.size - 1) ) .. min(n, a.size -1)) {
            result[n] += a[k] * v[n - k]
        }
    }
    return when(option){
        ConvolveMode.FULL -> result
        ConvolveMode.SAME -> {
            // For a of size 5 and v of size 3 the raw length is 7. SAME keeps indices 1 to 5,
            // which is five values, and VALID keeps 2 to 4, which is three. If v is longer than a,
            // VALID's end falls below its start and copyOfRange throws.
            val start = (v.size - 1) / 2
            result.copyOfRange(start, start + a.size)
        }
        ConvolveMode.VALID -> {
            val start = v.size - 1
            val end = (a.size - v.size + 1) + start
            result.copyOfRange(start, end)
        }
    }
}

enum class ConvolveMode {
    FULL, SAME, VALID
}

fun gaussianFilter(x: List<DoubleArray>, sigma: Double, axis: Int, truncate: Double): ArrayList<DoubleArray> {
    // With sigma 1 and truncate 4 the radius is 4, giving nine weights from exp(-i²/2), normalised
    // below to sum to 1.
    val radius = (truncate * sigma).roundToInt()
    val weights = DoubleArray(radius * 2 + 1)
    for (i in -radius..radius) {
        weights[i + radius] = exp(-0.5 * (i / sigma) * (i / sigma))
    }

    val scaleSum = weights.sum()
    val scaled = weights.map { it / scaleSum }.toDoubleArray()

    var padWidth = radius
    // The padding is kept below the number of rows so the reflection never reads past the column.
    padWidth = if (padWidth >= x.size) {
        println("Warning: Radius clipped in gaussianFilter1D because large sigma")
        x.size - 1
    } else padWidth

    padWidth = if (padWidth < 0) {
        println("Warning: Negative radius detected, set to 0")
        0
    } else padWidth

    // The output has the same shape as x and is filled column by column.
    val result = ArrayList<DoubleArray>(x.size)
    for (row in x) {
        result.add(DoubleArray(row.size))
    }

    when (axis) {
        0 -> { // column-wise filtering
            for (col in x[0].indices) {
                val output = DoubleArray(x.size) { row -> x[row][col] }

                // Pad manually
                if (padWidth < 0 || padWidth >= output.size) throw IllegalArgumentException("padWidth must be in [0, array.size)")

                val paddedSize = output.size + padWidth * 2
                val padded = DoubleArray(paddedSize)
                // Padding reflects the edges including the edge sample, so column [a,b,c] with
                // padding 2 becomes [b,a,a,b,c,c,b].
                for (i in 0 until padWidth) padded[padWidth - 1 - i] = output[i]
                output.copyInto(padded, padWidth)
                for (i in 0 until padWidth) padded[padWidth + output.size + i] = output[output.size - 1 - i]

                val convolved = convolve(
                    padded,
                    scaled,
                    ConvolveMode.FULL
                )
                // When padWidth equals radius, output i is centred on padded[i+radius], and in the
                // full convolution that centre sits at index i+2*radius.
                val trimmed = convolved.copyOfRange(radius * 2, radius * 2 + output.size)

                for (i in trimmed.indices) {
                    result[i][col] = trimmed[i]
                }

            }
        }

        // Only axis 0 filters; 1 and any other value throw MappingException.
        1 -> {
            throw MappingException("Axis must be 0 or 1, not $axis")
        }
        else -> throw MappingException("Axis must be 0 or 1, not $axis")
    }

    return result
}

infix fun List<DoubleArray>.subtract(other: List<DoubleArray>): ArrayList<DoubleArray> {
    // The shape rule is the same as in add: both the row counts and every row length must match.
    if (size != other.size || indices.any { this[it].size != other[it].size }) {
        throw UnsupportedOperationException("Matrix shapes do not match for subtraction")
    }
    val result = ArrayList<DoubleArray>(size)
    for (i in indices) {
        result.add(DoubleArray(this[i].size) { j -> this[i][j] - other[i][j] })
    }
    return result
}

infix fun List<DoubleArray>.addRows(other: List<DoubleArray>): ArrayList<DoubleArray> {

    require(size == other.size) { "Mismatched number of rows: ${size} vs ${other.size}" }

    // Unlike add, mismatches raise IllegalArgumentException through require. Column lengths are
    // checked row by row while the result is built.
    return indices.mapTo(ArrayList<DoubleArray>(size)) { i ->
        require(this[i].size == other[i].size) {
            "Mismatched number of columns in row $i: ${this[i].size} vs ${other[i].size}"
        }
        DoubleArray(this[i].size) { j -> this[i][j] + other[i][j] }
    }
}

/** [a] times [b], as a function. */
@JvmName("multiplyOf")
fun multiply(a: List<DoubleArray>, b: List<DoubleArray>): List<DoubleArray> = a.multiply(b)

/** The transpose of [m], as a function. */
@JvmName("transposeFn")
fun transpose(m: List<DoubleArray>): List<DoubleArray> = m.transpose()

/** The columns listed in [useIndex], in that order. */
@JvmName("selectColumns")
fun List<DoubleArray>.selectIndices(useIndex: List<Int>): List<DoubleArray> = selectIndices(0, useIndex)

/** Gaussian smoothing of each column along the rows, truncated at four standard deviations. */
@JvmName("gaussianFilterOf")
fun List<DoubleArray>.gaussianFilter(sigma: Double): List<DoubleArray> = gaussianFilter(this, sigma, 0, 4.0)

/** The transpose, read as a property. */
val List<DoubleArray>.transpose: List<DoubleArray>
    @JvmName("transposeOf")
    get() = transpose()

/** [rows1] plus [rows2], element by element (the named form of [addRows]). */
@JvmName("addRowsOf")
fun addRows(rows1: List<DoubleArray>, rows2: List<DoubleArray>): ArrayList<DoubleArray> = rows1 addRows rows2

/** [m] times [s], as a function. */
@JvmName("scaleOf")
fun scale(m: List<DoubleArray>, s: Double): ArrayList<DoubleArray> = m.scale(s)

/** The inverse, or null when the matrix is not square or is singular. */
@JvmName("inverseOf")
fun List<DoubleArray>.inverse(): ArrayList<DoubleArray>? = inverse(ArrayList(this))

/** The inverse of [matrix], or null when it is not square or is singular. */
@JvmName("getInverseOf")
fun getInverse(matrix: List<DoubleArray>): ArrayList<DoubleArray>? = inverse(ArrayList(matrix))

/** This minus [other], element by element. */
@JvmName("minusOf")
infix fun List<DoubleArray>.minus(other: List<DoubleArray>): ArrayList<DoubleArray> = subtract(other)

/** The rows ([dim] 1) or columns ([dim] 0) of [m] listed in [indices], as a function. */
@JvmName("selectIndicesOf")
fun selectIndices(m: List<DoubleArray>, dim: Int, indices: List<Int>): List<DoubleArray> = m.selectIndices(dim, indices)
