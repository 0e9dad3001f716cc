/*
 * Returns the owning connection it was built with on every call.
 */
package floor

class ConnectionSupplier(private val owner: SensorFlowConnection) : () -> SensorFlowConnection {
  override fun invoke(): SensorFlowConnection {
    return owner
  }
}
