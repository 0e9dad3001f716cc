package dk.telvetro.scanandgo.kt.screen.dev

/** Groups of the developer menu, shown in this order. */
enum class TestSection(val title: String) {
    Scanning("Scanning"),
    Checkin("Check-in"),
    Basket("Basket"),
    Network("Network"),
    Token("Tokens"),
    Other("Other"),
    ApplicationInfo("Application"),
    UserInfo("User"),
}
