package dk.telvetro.camscanner;

public final class R {
    private R() {
    }
}
