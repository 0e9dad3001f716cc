package se.daltaria.tt2_domain.util.extensions

internal fun String.encodeURLBase(): String
        = this.removePrefix("https://").removePrefix("http://").substringBefore("/")

internal fun String.encodeURLPath(): String
        = (this.removePrefix("https://").removePrefix("http://")).trimEnd('/')

internal fun String.isWeightedBarcode(doCheckSum: Boolean = false): Boolean {
    // Without doCheckSum, only the length of 13 and a prefix of '2' followed by '0' to '5' are
    // checked; with it, the 13th digit must also equal the check digit of the first 12.
    if (!doCheckSum) {
        return this.length == 13 && (this[0] == '2') && (this[1] in '0'..'5')
    } else if (this.length != 13 || (this[0] != '2') || (this[1] !in '0'..'5') || (this[12] != this.substring(0, 12).gtinCheckSum()) ) {
        return false
    }

    return true
}

internal fun String.gtinCheckSum(): Char {
    var sum = 0
    var weight = 3
    for (i in (this.length - 1) downTo 0) {
        // Math.max turns the alternating 3, -3 into weights 3, 1, 3, 1 starting from the last
        // character, e.g. "12" sums 2*3 + 1*1 = 7, which gives check digit 3.
        sum += (this[i] - '0') * Math.max(weight, 1)
        weight *= -1
    }
    return if (sum % 10 != 0)
        ('0' + (10 - (sum % 10))) else
        '0'
}

internal fun String.clearWeighedBarcode(): String? {
    if (this.length != 13) {
        return null
    }
    // Returns null unless there are 13 characters; otherwise keeps indices 2 to 7, forces the
    // prefix 20 and zeroes the rest, e.g. 2312345678901 gives 2012345600000.
    return "20" + (this.substring(2, 8)) + "00000"
}
