/*
 * Builds one device identifier from the platform's build properties and keeps it in a static
 * field, so later calls reuse the first result.
 */
package unnamed;

import android.os.Build;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * Device identity sent with a login (mac_code).
 */
public class DeviceInfo {

    private static String deviceId;

    /**
     * A UUID derived from the device's build properties: the same on every run of one device and
     * build, needing no permission and no stored state.
     */
    public static String getDeviceId() {
        if (deviceId == null) {
            String hardware = Build.BRAND + "/" + Build.MANUFACTURER + "/" + Build.MODEL + "/"
                    + Build.DEVICE + "/" + Build.BOARD + "/" + Build.HARDWARE + "/" + Build.FINGERPRINT;
            // nameUUIDFromBytes hashes the joined properties into a name-based UUID, so equal
            // property strings always give the same id.
            deviceId = UUID.nameUUIDFromBytes(hardware.getBytes(Charset.forName("UTF-8"))).toString();
        }
        return deviceId;
    }
}
