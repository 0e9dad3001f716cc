package se.tt2.vps;

public final class R {
    private R() {
    }
}
