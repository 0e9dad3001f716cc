/*
 * Categories for log entries; LogEntry derives its tag and event status from them.
 */
package dk.telvetro.scanandgo.scanner.log

enum class LogCategory {
    Other,
    Checkin,
    Card,
    Enroll,
    Scan,
    Data,
    Debug,
    News,
    Screen,
    Pay,
    Receipt,
    Profile,
    Global,
    Launch,
    Camera,
    Offers,
    Config,

    Basket,
    BasketControl
    ;
}
