/*
 * An Exception subclass that only passes its message to Exception.
 */
package magnetometer.error

class MappingException(message: String) : Exception(message)
