package filter3

abstract class StateFilter {

	/**
	 * Estimated position.
	 */
	val position = DoubleArray(3)

	/**
	 * Estimated velocity.
	 */
	val velocity = DoubleArray(3)

	/**
	 * Overwrites the current [position] and [velocity] values with [newState].
	 */
	fun setState(newState: PositionAndVelocity2DInput) {
		// Only the X and Y components are written; index 2 of both arrays keeps whatever value it
		// held before.
		position[0] = newState.positionX
		position[1] = newState.positionY
		velocity[0] = newState.velocityX
		velocity[1] = newState.velocityY
	}

	abstract fun update(input: FilterInput)

	abstract fun computeSigma(sigmaFactor: Double): Double
}
