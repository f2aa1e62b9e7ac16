package ir.lansatec.android.slspush;

/**
 * Told how Mono.init ended: 1 when the device is registered and holds its token, another code
 * when registration failed.
 */
public interface IFinishedInit {
    void finishedInit(int resultCode);
}
