/*
 * Shares StandardCodec's wire format through one singleton instance.
 */
package sharedprefs;

import messaging.StandardCodec;

public final class SharedPreferencesCodec extends StandardCodec {
    public static final SharedPreferencesCodec INSTANCE = new SharedPreferencesCodec();
}
