package se.tt2.vps.pub.models.sensor

/** An axis of the device frame (x to the right, y to the top of the screen, z out of the screen). */
enum class DeviceAxis { X, Y, Z }
