package dk.telvetro.scanandgo.kt.util

enum class RequestCode {
    MAIN_FLOW_PERMISSIONS, ADD_CARD, ENABLE_LOCATION, IDP_LOGIN, CUSTOMER_QUIT, LOCATION_PERMISSION
}
