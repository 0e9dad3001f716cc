// Stand-in for ObjectBox's native store (its native library is not served for Arm Linux). The in-memory
// store runs each write under the store's lock, so a transaction carries nothing; cursors take it as a type only.
package io.objectbox;

public final class Transaction {
}
