package se.tt2.utils

/** How [convolve] treats the edges; only the fully overlapping ("valid") part is supported. */
sealed class ConvolveMode {
    /** Only positions where the kernel lies wholly inside the signal. */
    object Valid : ConvolveMode()
}
