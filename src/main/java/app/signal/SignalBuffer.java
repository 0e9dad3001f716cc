package app.signal;

/**
 * Buffer of floats, every slot starting at the fill value; the cursor starts at the last slot.
 */
public final class SignalBuffer {
    public final float[] data;
    public int cursor;
    public final int size;

    public final float fill;

    public SignalBuffer(int size, float fill) {
        this.size = size;
        this.fill = fill;
        this.data = new float[size];
        for (int i = 0; i < size; i++) {
            this.data[i] = this.fill;
        }
        // Cursor starts on the last slot; a size of 0 leaves it at -1.
        this.cursor = this.size - 1;
    }
}
