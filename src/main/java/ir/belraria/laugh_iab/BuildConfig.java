package ir.belraria.laugh_iab;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
