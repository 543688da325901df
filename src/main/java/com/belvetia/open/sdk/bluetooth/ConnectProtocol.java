/*
 * Builds fixed Bluetooth command packets; each method creates a new byte array on every call, so a
 * caller may change the array it gets without affecting later calls. None of the packets depend on
 * input, including the one from SyncTime.
 */
package com.belvetia.open.sdk.bluetooth;

/**
 * Fixed command packets sent to the device over Bluetooth.
 */
public class ConnectProtocol {
	/**
	 * Always returns the same packet; the arguments are not used.
	 */
	public static byte[] SyncTime(int h, int m, int s, int y, int mon, int d) {
		return new byte[] { (byte) 0xCC, (byte) 0xCC, 0x02, 0x08, 0x03, 0x02,
				0x0E, 0x0B, 0x01, 0x01, 0x01, 0x01, 0x02 };
	}

	/**
	 * Takes no input and returns an eight-byte packet, the same length as every other no-argument
	 * command here.
	 */
	public static byte[] GetBattery() {
		return new byte[] { (byte) 0xCC, (byte) 0xCC, 0x02, 0x03, 0x04, 0x04,
				0x00, 0x0D };
	}

	public static byte[] GetDeviceId() {
		return new byte[] { (byte) 0xCC, (byte) 0xCC, 0x02, 0x03, 0x04, 0x03,
				0x00, 0x0C };
	}

	/**
	 * 开始连接
	 */
	public static byte[] ConnectMsg() {
		return new byte[] { (byte) 0xCC, (byte) 0xCC, 0x02, 0x03, 0x01, 0x01,
				0x00, 0x07 };
	}

	/**
	 * 开始测量
	 */
	public static byte[] StartMeasMsg() {
		return new byte[] { (byte) 0xCC, (byte) 0xCC, 0x02, 0x03, 0x01, 0x02,
				0x00, 0x08 };
	}

	/**
	 * 结束测量
	 */
	public static byte[] StopMeasMsg() {
		return new byte[] { (byte) 0xCC, (byte) 0xCC, 0x02, 0x03, 0x01, 0x03,
				0x00, 0x09 };
	}

	/**
	 * 关闭测量
	 */
	public static byte[] ShutDown() {
		return new byte[] { (byte) 0xCC, (byte) 0xCC, 0x02, 0x03, 0x01, 0x04,
				0x00, 0x09 };
	}
}
