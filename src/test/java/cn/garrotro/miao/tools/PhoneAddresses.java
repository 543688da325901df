package cn.garrotro.miao.tools;

import android.net.InetAddresses;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host phone's numeric address check (a shadow every test and the start command get, robolectric.properties):
 * as a phone's libcore answers it (getaddrinfo with AI_NUMERICHOST), only an IPv4 or IPv6 literal is numeric.
 * Robolectric's resolves the name, so a host name such as the storage cloud's endpoint counted as an IP address and
 * the OSS SDK addressed it as one.
 */
@Implements(InetAddresses.class)
public class PhoneAddresses {

    @Implementation
    protected static boolean isNumericAddress(String address) {
        return address.matches("\\d{1,3}(\\.\\d{1,3}){3}") || address.contains(":") && address.matches("[0-9A-Fa-f:.]+");
    }
}
