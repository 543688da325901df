// Stand-in for the watch protocol SDK (com.evmero.protocol, not served): its commands. The custom settings' read
// (0xB8, read code 2, 20 bytes), as CustomOprate parses the reply and builds the set command.
package com.evmero.protocol.profile;

public class VPProfile {
    public static final byte[] CUSTOM_SETTING_READ = customSettingRead();

    private static byte[] customSettingRead() {
        byte[] command = new byte[20];
        command[0] = (byte) 0xB8;
        command[1] = (byte) 2;
        return command;
    }
}
