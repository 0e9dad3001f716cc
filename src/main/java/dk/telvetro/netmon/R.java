package dk.telvetro.netmon;

public final class R {
    private R() {
    }
}
