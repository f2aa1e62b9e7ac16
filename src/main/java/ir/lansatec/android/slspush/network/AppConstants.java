/*
 * Shared constants for the network code: intent action and extra keys, manifest meta-data keys,
 * integer action codes, error codes, a request timeout and a nil UUID string. None of the values
 * is computed, so each can be changed on its own, but some numbers appear under two names.
 */
package ir.lansatec.android.slspush.network;

public class AppConstants
{
    /**
     * The action string equals the constant's own name.
     */
    public static final String INTENT_LOCATION_ACTION = "INTENT_LOCATION_ACTION";

    /**
     * Most action codes come as positive and negative pairs of the same magnitude; 37 is absent
     * from this run, and 73 and 74 have no negative twin.
     */
    public static final int ACTION_CODE_NEG_31 = -31;
    public static final int ACTION_CODE_32 = 32;
    public static final int ACTION_CODE_NEG_32 = -32;
    public static final int ACTION_CODE_33 = 33;
    public static final int ACTION_CODE_NEG_33 = -33;
    public static final int ACTION_CODE_34 = 34;
    public static final int ACTION_CODE_NEG_34 = -34;
    public static final int ACTION_CODE_35 = 35;
    public static final int ACTION_CODE_NEG_35 = -35;
    public static final int ACTION_CODE_36 = 36;
    public static final int ACTION_CODE_NEG_36 = -36;
    public static final int ACTION_CODE_38 = 38;
    public static final int ACTION_CODE_NEG_38 = -38;
    public static final int ACTION_CODE_39 = 39;
    public static final int ACTION_CODE_NEG_39 = -39;
    public static final int ACTION_CODE_40 = 40;
    public static final int ACTION_CODE_NEG_40 = -40;
    public static final int ACTION_CODE_41 = 41;
    public static final int ACTION_CODE_NEG_41 = -41;
    public static final int ACTION_CODE_42 = 42;
    public static final int ACTION_CODE_NEG_42 = -42;
    public static final int ACTION_CODE_43 = 43;
    public static final int ACTION_CODE_NEG_43 = -43;
    public static final int ACTION_CODE_44 = 44;
    public static final int ACTION_CODE_NEG_44 = -44;
    public static final int ACTION_CODE_45 = 45;
    public static final int ACTION_CODE_NEG_45 = -45;
    public static final int ACTION_CODE_46 = 46;
    public static final int ACTION_CODE_NEG_46 = -46;
    public static final int ACTION_CODE_73 = 73;
    public static final int ACTION_CODE_74 = 74;
    /**
     * ACTION_CODE_1_PRIMARY and ACTION_CODE_1 both hold 1, so they cannot both be case labels in
     * one switch, since Java rejects duplicate case constants.
     */
    public static final int ACTION_CODE_1_PRIMARY = 1;

    /**
     * 500 is the standard HTTP server error status; the codes from 470 to 496 below sit in the 4xx
     * range, with gaps between 472 and 480 and between 486 and 495.
     */
    public static final int SERVER_ERROR_CODE = 500;
    public static final int ERROR_CODE_470 = 470;
    public static final int ERROR_CODE_471 = 471;
    public static final int ERROR_CODE_472 = 472;
    public static final int ERROR_CODE_480 = 480;
    public static final int ERROR_CODE_481 = 481;
    public static final int ERROR_CODE_482 = 482;
    public static final int ERROR_CODE_483 = 483;
    public static final int ERROR_CODE_484 = 484;
    public static final int ERROR_CODE_485 = 485;
    public static final int ERROR_CODE_486 = 486;
    public static final int ERROR_CODE_495 = 495;
    public static final int ERROR_CODE_496 = 496;

    /**
     * These three actions are plain copies of their names, while the extra keys below add an SLS_
     * prefix that the constant names omit.
     */
    public static final String INTENT_OPEN_NOTIF = "INTENT_OPEN_NOTIF";
    public static final String INTENT_OPEN_NOTIF_BY_ACTION_BUTTON = "INTENT_OPEN_NOTIF_BY_ACTION_BUTTON";
    public static final String INTENT_DISMISS_NOTIF = "INTENT_DISMISS_NOTIF";
    public static final String EXTRA_PUSH_MESSAGE = "SLS_EXTRA_PUSH_MESSAGE";
    public static final String EXTRA_LINK = "SLS_EXTRA_LINK";
    public static final String EXTRA_PUSH_TYPE = "SLS_EXTRA_PUSH_TYPE";
    public static final String EXTRA_CONTENT = "SLS_EXTRA_CONTENT";
    public static final String EXTRA_ACTION_NOTIF = "SLS_EXTRA_ACTION_NOTIF";
    public static final String EXTRA_PUSH_RI = "SLS_EXTRA_PUSH_RI";


    /**
     * Negative codes -30 to -18 run without gaps and meet ACTION_CODE_NEG_31 above.
     */
    public static final int ACTION_CODE_NEG_30 = -30;
    public static final int ACTION_CODE_NEG_29 = -29;
    public static final int ACTION_CODE_NEG_28 = -28;
    public static final int ACTION_CODE_NEG_27 = -27;
    public static final int ACTION_CODE_NEG_26 = -26;
    public static final int ACTION_CODE_NEG_25 = -25;
    public static final int ACTION_CODE_NEG_24 = -24;
    public static final int ACTION_CODE_NEG_23 = -23;
    public static final int ACTION_CODE_NEG_22 = -22;
    public static final int ACTION_CODE_NEG_21 = -21;
    public static final int ACTION_CODE_NEG_20 = -20;
    public static final int ACTION_CODE_NEG_19 = -19;
    public static final int ACTION_CODE_NEG_18 = -18;

    /**
     * Positive codes 19 to 31 are contiguous and reach ACTION_CODE_32 above; 86 and 85 stand apart
     * and have no negatives.
     */
    public static final int ACTION_CODE_19 = 19;
    public static final int ACTION_CODE_20 = 20;
    public static final int ACTION_CODE_21 = 21;
    public static final int ACTION_CODE_22 = 22;
    public static final int ACTION_CODE_23 = 23;
    public static final int ACTION_CODE_24 = 24;
    public static final int ACTION_CODE_25 = 25;
    public static final int ACTION_CODE_26 = 26;
    public static final int ACTION_CODE_27 = 27;
    public static final int ACTION_CODE_28 = 28;
    public static final int ACTION_CODE_29 = 29;
    public static final int ACTION_CODE_30 = 30;
    public static final int ACTION_CODE_31 = 31;
    public static final int ACTION_CODE_86 = 86;
    public static final int ACTION_CODE_85 = 85;

    /**
     * -1000 lies far outside every other code range here.
     */
    public static final int ACTION_CODE_NEG_1000 = -1000;


    /**
     * Both meta-data keys equal their own constant names.
     */
    public static final String META_DATA_SHOWSLOGSDG = "META_DATA_SHOWSLOGSDG";
    public static final String META_DATA_LOCATION = "META_DATA_LOCATION";
    /**
     * 20000 ms is 20 seconds, which differs from the 30000 that RetryPolicy.getDefaultTimeout
     * returns.
     */
    public static final long REQUEST_TIMEOUT_MS = 20000;
    /**
     * The all-zero UUID in its 36-character hyphenated form.
     */
    public static final String NIL_UUID = "00000000-0000-0000-0000-000000000000";


    /**
     * Low action codes: 4, 5, 6, 8 and 15 are absent, 18 has its negative in the block above, and
     * -1 pairs with ACTION_CODE_1 at the end of the class.
     */
    public static final int ACTION_CODE_NEG_1 = -1;
    public static final int ACTION_CODE_2 = 2;
    public static final int ACTION_CODE_NEG_2 = -2;
    public static final int ACTION_CODE_3 = 3;
    public static final int ACTION_CODE_NEG_3 = -3;
    public static final int ACTION_CODE_7 = 7;
    public static final int ACTION_CODE_NEG_7 = -7;
    public static final int ACTION_CODE_NEG_9 = -9;
    public static final int ACTION_CODE_9 = 9;
    public static final int ACTION_CODE_10 = 10;
    public static final int ACTION_CODE_NEG_10 = -10;
    public static final int ACTION_CODE_NEG_12 = -12;
    public static final int ACTION_CODE_12 = 12;
    public static final int ACTION_CODE_NEG_13 = -13;
    public static final int ACTION_CODE_13 = 13;
    public static final int ACTION_CODE_NEG_14 = -14;
    public static final int ACTION_CODE_14 = 14;
    public static final int ACTION_CODE_16 = 16;
    public static final int ACTION_CODE_NEG_16 = -16;
    public static final int ACTION_CODE_17 = 17;
    public static final int ACTION_CODE_NEG_17 = -17;
    public static final int ACTION_CODE_18 = 18;
    public static final int ACTION_CODE_11 = 11;
    public static final int ACTION_CODE_NEG_11 = -11;
    public static final int ACTION_CODE_1 = 1;
}
