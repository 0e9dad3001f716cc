package dk.telvetro.netmon

/** Kind of the device's active network connection. */
enum class NetworkType { NONE, WIFI, MOBILE }
