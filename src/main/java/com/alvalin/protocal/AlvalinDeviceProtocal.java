/*
 * Turns settings writes, data reads and device notifications into command values keyed by the
 * numeric ids in cmd_map, serializes them and passes them to the IBleDeviceManager, reporting each
 * outcome through a Future. Small writes go out as one id-to-payload map through writeSinglePage,
 * while larger payloads are split by writeRichPageInner into pages that each start with the
 * command byte and a page index. A read first writes a request list and then reads the reply,
 * which decodeReturnMap checks is keyed by the same command; multi-page histories are gathered
 * page by page in readAlvalinPages. Packets sent by the device enter through onNotification, are
 * translated back to command names and dispatched to the IPaceNotificationListener.
 * setBleDeviceManager has to be called first, since until then writes and reads fail with "invalid
 * ble device".
 */
package com.alvalin.protocal;

import android.os.AsyncTask;

import com.alvalin.blecore.util.ByteUtils;
import com.alvalin.future.FailCallback;
import com.alvalin.future.FlatMapCallback;
import com.alvalin.future.Future;
import com.alvalin.future.FutureUtils;
import com.alvalin.future.MapCallback;
import com.alvalin.future.Promise;
import com.alvalin.future.SuccessCallback;
import com.alvalin.protocal.exception.NoDataException;
import com.alvalin.protocal.model.DeviceInfos;
import com.alvalin.protocal.model.alarm.AlarmSettings;
import com.alvalin.protocal.model.gps.GpsInfo;
import com.alvalin.protocal.model.gps.PaceGpsResult;
import com.alvalin.protocal.model.health.AutoUpdateData;
import com.alvalin.protocal.model.health.History;
import com.alvalin.protocal.model.health.StepsInfo;
import com.alvalin.protocal.model.music.PaceMusic;
import com.alvalin.protocal.model.pay.Payment;
import com.alvalin.protocal.model.sport.RunningAlgoParam;
import com.alvalin.protocal.model.sport.SportsHistory;
import com.alvalin.protocal.model.version.Versions;
import com.alvalin.protocal.model.watchid.WatchFaceIdList;
import com.alvalin.protocal.utils.Logger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.msgpack.core.b_2;
import org.msgpack.core.c;
import org.msgpack.value.ArrayValue;
import org.msgpack.value.BinaryValue;
import org.msgpack.value.IntegerValue;
import org.msgpack.value.StringValue;
import org.msgpack.value.Value;
import org.msgpack.value.a_2;

public class AlvalinDeviceProtocal implements IPaceProtocal {
    private static final String TAG = "PaceDeviceProtocol";
    /**
     * Size of the per-page header written by writeRichPageInner: byte 0 is the command id and byte
     * 1 the page index. The first page carries one extra byte for the page count, so it holds one
     * payload byte fewer than later pages.
     */
    private final static int PACE_MAX_RICH_PAGE_HEADER_BYTES = 2;
    private final static int PACE_MAX_RICH_PAGE_MSGPACK_HEADER_BYTES = 2;
    private final static int PACE_MAX_RICH_PAGE_MSGPACK_BYTES = 18;
    /**
     * When set, it receives every value just before it is encoded for a write and every value
     * decoded from a read, so it sees the wrapped map or list rather than the caller's bare
     * parameters.
     */
    private IPaceTestListener mTestListener;
    public final static boolean PACE_STRING_UNICODE = false;
    private  static final int CMD_FACTORY_TEST_VALUE = 0xf7;
    /**
     * Two-way command table: translate uses it to turn a received numeric id into its name, and
     * getCmdByString scans it to turn a name into the id that is sent. Every name appears once, so
     * a name resolves to a single id; a name missing from the table makes every write or read that
     * uses it fail with "No such command found".
     */
    private Map<Value, Value> cmd_map =  new HashMap<>();
    /**
     * Null until setBleDeviceManager is called; each method that talks to the device checks it
     * first and returns a failed future when it is missing, and getMaxSendSize falls back to 20
     * bytes.
     */
    private IBleDeviceManager mBleDeviceManager;
    private boolean mOtaMode = false;
    /**
     * Set through setFactoryTestMode; when true, writeFactoryTest is allowed and onNotification
     * hands every raw packet to onFactoryTestReturn before any decoding.
     */
    private boolean mFactoryMode = false;
    /**
     * Receives decoded notifications; when null, onNotification still decodes and logs each packet
     * but dispatches nothing.
     */
    private IPaceNotificationListener mNotificationListener;

    /**
     * Fills the id-to-name table once per instance. When the id goes into a rich-page header it is
     * cast to a byte, so only its low 8 bits are sent there: 0x888 for "ota" becomes 0x88, and ids
     * 243 to 255 become negative bytes that still carry the same bit pattern.
     */
    public AlvalinDeviceProtocal() {
        cmd_map.put(a_2.a(1), a_2.a("write_time"));
        cmd_map.put(a_2.a(3), a_2.a("write_user_profile"));
        cmd_map.put(a_2.a(4), a_2.a("write_sedentary_setting"));
        cmd_map.put(a_2.a(5), a_2.a("write_os_type"));
        cmd_map.put(a_2.a(6), a_2.a("write_alltime"));
        cmd_map.put(a_2.a(12), a_2.a("write_home_plate"));
        cmd_map.put(a_2.a(14), a_2.a("write_step_auto_report"));
        cmd_map.put(a_2.a(15), a_2.a("write_gmt_time"));
        cmd_map.put(a_2.a(16), a_2.a("write_step_aim"));
        cmd_map.put(a_2.a(17), a_2.a("write_history_interval"));
        cmd_map.put(a_2.a(18), a_2.a("write_hand"));
        cmd_map.put(a_2.a(20), a_2.a("write_no_disturb"));
        cmd_map.put(a_2.a(21), a_2.a("write_bond"));
        cmd_map.put(a_2.a(22), a_2.a("write_weather"));
        cmd_map.put(a_2.a(23), a_2.a("write_switch"));
        cmd_map.put(a_2.a(24), a_2.a("write_pwd"));
        cmd_map.put(a_2.a(25), a_2.a("write_we_auth"));
        cmd_map.put(a_2.a(26), a_2.a("write_factory_reset"));
        cmd_map.put(a_2.a(27), a_2.a("write_screen_timeout"));
        cmd_map.put(a_2.a(28), a_2.a("write_elec_acc"));
        cmd_map.put(a_2.a(29), a_2.a("write_we_relevency"));
        cmd_map.put(a_2.a(30), a_2.a("write_we_state"));
        cmd_map.put(a_2.a(31), a_2.a("write_delalarm"));
        cmd_map.put(a_2.a(32), a_2.a("write_network"));
        cmd_map.put(a_2.a(33), a_2.a("write_wifi_disconn"));
        cmd_map.put(a_2.a(34), a_2.a("write_we_payment_err"));
        cmd_map.put(a_2.a(35), a_2.a("write_musicrefresh"));
        cmd_map.put(a_2.a(37), a_2.a("write_ANCS"));
        cmd_map.put(a_2.a(48), a_2.a("read_steps_history"));
        cmd_map.put(a_2.a(49), a_2.a("read_sleep_history"));
        cmd_map.put(a_2.a(50), a_2.a("read_hrm_history"));
        cmd_map.put(a_2.a(51), a_2.a("read_sports_history"));
        cmd_map.put(a_2.a(52), a_2.a("read_steps"));
        cmd_map.put(a_2.a(53), a_2.a("read_heart_rate"));
        cmd_map.put(a_2.a(54), a_2.a("read_gps_history"));
        cmd_map.put(a_2.a(55), a_2.a("read_rthrm_history"));
        cmd_map.put(a_2.a(56), a_2.a("read_steprate_history"));
        cmd_map.put(a_2.a(57), a_2.a("read_speed_history"));
        cmd_map.put(a_2.a(58), a_2.a("read_battery"));
        cmd_map.put(a_2.a(59), a_2.a("read_sedentary_history"));
        cmd_map.put(a_2.a(60), a_2.a("read_alarm_switch"));
        cmd_map.put(a_2.a(61), a_2.a("read_homeplate"));
        cmd_map.put(a_2.a(62), a_2.a("read_musiclist"));
        cmd_map.put(a_2.a(63), a_2.a("read_discsurplus"));
        cmd_map.put(a_2.a(64), a_2.a("read_allwatchid"));
        cmd_map.put(a_2.a(65), a_2.a("read_devinfos"));
        cmd_map.put(a_2.a(66), a_2.a("write_sto_sync"));
        cmd_map.put(a_2.a(67), a_2.a("read_bondstate"));
        cmd_map.put(a_2.a(80), a_2.a("read_version"));
        cmd_map.put(a_2.a(81), a_2.a("write_dfu_req"));

        /* 通知 */
        cmd_map.put(a_2.a(98), a_2.a("noti_fatch_wechat_pay_codes"));
        cmd_map.put(a_2.a(99), a_2.a("noti_wechat_auth"));
        cmd_map.put(a_2.a(100), a_2.a("noti_wechat_relevant"));
        cmd_map.put(a_2.a(101), a_2.a("noti_open_legal_notice"));
        cmd_map.put(a_2.a(102), a_2.a("noti_password"));
        cmd_map.put(a_2.a(103), a_2.a("noti_push_wechat_auth"));
        cmd_map.put(a_2.a(105), a_2.a("noti_ota_resp"));
        cmd_map.put(a_2.a(106), a_2.a("noti_sync_resp"));

        // Ids from 243 up to 255 are mostly commands that send larger payloads through
        // writeRichPage or writeRichPageEx, such as batch settings, alarms, messages and payments.
        cmd_map.put(a_2.a(243), a_2.a("write_batchsettings"));
        cmd_map.put(a_2.a(244), a_2.a("write_bond_ex"));
        cmd_map.put(a_2.a(245), a_2.a("write_musicdel"));
        cmd_map.put(a_2.a(246), a_2.a("read_verification"));
        cmd_map.put(a_2.a(247), a_2.a("factory_test"));
        cmd_map.put(a_2.a(248), a_2.a("PACE_EXTENDS"));
        cmd_map.put(a_2.a(249), a_2.a("write_run_algo_param"));
        cmd_map.put(a_2.a(250), a_2.a("write_user_account"));
        cmd_map.put(a_2.a(251), a_2.a("write_wifi_con"));
        cmd_map.put(a_2.a(252), a_2.a("write_we_auth_code"));
        cmd_map.put(a_2.a(253), a_2.a("write_msgs"));
        cmd_map.put(a_2.a(254), a_2.a("write_alarmbatch"));
        cmd_map.put(a_2.a(255), a_2.a("write_payment"));

        //test
        cmd_map.put(a_2.a(153), a_2.a("test123"));
        //ota
        cmd_map.put(a_2.a(0x888), a_2.a("ota"));

    }

    /**
     * Replacing the listener takes effect for the next packet, because onNotification reads the
     * field afresh on each call.
     */
    @Override
    public void setNofiticationListener(IPaceNotificationListener listener) {
        mNotificationListener = listener;
    }

    private Future returnFuture(Promise promise) {
        return promise.getFuture();
    }

    /**
     * Builds an AutoUpdateData from an array of at least 8 integers: element 0 and element 1 are
     * the two step counts (Beijin timezone first, then current timezone), element 2 the time, and
     * elements 3 to 7 five history step values read as shorts. Null, a non-array value or fewer
     * than 8 elements all yield an empty AutoUpdateData rather than an error.
     */
    private AutoUpdateData getAutoUpdateData(Value value) {
        AutoUpdateData data = new AutoUpdateData();
        if (value == null) {
            return data;
        }
        if(!value.isArrayValue()) {
            return data;
        }
        ArrayValue tagValue = value.asArrayValue();
        if (tagValue == null) {
            return data;
        }
        // Elements 3 to 7 are read below, so an array needs indexes 0 to 7; a 7-element array
        // would throw, which is why shorter arrays return the empty object.
        if (tagValue.size() < 8) {
            return data;
        }
        data.setStepsAtBeijinTimezone(tagValue.get(0).asIntegerValue().asInt());
        data.setStepsAtCurrentTimezone(tagValue.get(1).asIntegerValue().asInt());
        data.setTime(tagValue.get(2).asIntegerValue().asInt());
        short[] sts = new short[5];
        sts[0] = tagValue.get(3).asIntegerValue().asShort();
        sts[1] = tagValue.get(4).asIntegerValue().asShort();
        sts[2] = tagValue.get(5).asIntegerValue().asShort();
        sts[3] = tagValue.get(6).asIntegerValue().asShort();
        sts[4] = tagValue.get(7).asIntegerValue().asShort();
        data.setHistorySteps(sts);
        return data;
    }

    /**
     * Dispatch order per packet: raw forward in factory mode, decode to a name-keyed map, pick the
     * first command, call the generic onNotification with the whole value, then route by name.
     * noti_ commands go to request callbacks, write_wifi_con to the Wi-Fi connection result, and
     * other write_ commands plus PACE_EXTENDS to status callbacks. Any exception from decoding or
     * from a listener callback is caught and only logged, so a bad packet never reaches the
     * caller.
     */
    @Override
    public void onNotification(byte[] data) {
        Logger.e(TAG, "onNotification " + ByteUtils.bytesToHex(data));

        // Happens before decoding, so in factory mode even packets that fail to decode still reach
        // onFactoryTestReturn.
        if (mFactoryMode && mNotificationListener != null) {
            mNotificationListener.onFactoryTestReturn(data);
        }


        try {
            // translate requires the packet to decode to a map whose keys are integers; anything
            // else throws and ends in the catch below, after the raw bytes have been logged.
            Value value = unpackReceivedValue(data);
            Map<String, Value> tmpMap = translate(value);
            Logger.d(TAG, "notification: value " + value);

            // Checked only after decoding, so malformed packets are still logged when no listener
            // is registered.
            if (mNotificationListener == null) {
                return;
            }

            if (tmpMap == null || tmpMap.size() == 0) {
                return;
            }

            if (tmpMap.keySet() == null) {
                return;
            }

            // Only the first key is dispatched; if a packet carries several commands, the
            // HashMap's iteration order decides which one is handled.
            Object[] cmds = tmpMap.keySet().toArray();

            if (cmds == null || cmds.length == 0) {
                return;
            }

            if (cmds[0] == null) {
                return;
            }

            // The name comes from String.valueOf on the table entry, so an id missing from cmd_map
            // becomes the text "null"; that name matches none of the branches below and the packet
            // stops after the generic callback.
            String cmd = cmds[0].toString();
            if (cmd == null || cmd.equals("")) {
                return;
            }

            Value cmdData = tmpMap.get(cmd);
            Logger.d(TAG, "notification: cmd " + cmd +", data:" + cmdData);
            // Every packet with a non-empty command name reaches this generic callback before, and
            // regardless of, the specific routing below.
            mNotificationListener.onNotification(value);

            // Commands that are neither write_ acknowledgements nor PACE_EXTENDS are handled only
            // if they are noti_ requests; anything else, such as read_ replies arriving here,
            // stops after the generic callback.
            if (!cmd.startsWith("write_") && !cmd.equals("PACE_EXTENDS")) {
                if (!cmd.startsWith("noti_")) {
                    return;
                }
                int result = -1;
                List<Value> values = null;

                // Normalizes the payload into a list: a non-empty array is used as is and a lone
                // integer becomes a one-element list. Any other payload, including an empty array,
                // drops the notification before its specific callback, even for commands such as
                // noti_password that ignore the payload.
                if (cmdData.isArrayValue() && cmdData.asArrayValue().size() > 0) {
                    values = cmdData.asArrayValue().list();
                } else if (cmdData.isIntegerValue()) {
                    values = new ArrayList<>();
                    values.add(cmdData);
                } else {
                    return;
                }
                switch (cmd) {
                    case "noti_fatch_wechat_pay_codes":
                        mNotificationListener.onRequestFetchWechatPaymentCodes();
                        break;
                    case "noti_wechat_relevant":
                        if (values.size() < 1) {
                            return;

                        }
                        mNotificationListener.onRequestWechatRelevancy(values.get(0).asIntegerValue().asInt());
                        break;
                    case "noti_wechat_auth":
                        if (values.size() < 1) {
                            return;
                        }
                        mNotificationListener.onRequestWechatAuth(values.get(0).asIntegerValue().asInt());
                        break;
                    case "noti_open_legal_notice":
                        mNotificationListener.onRequestOpenLegalNotice();
                        break;
                    case "noti_push_wechat_auth":
                        mNotificationListener.onRequestPushWechatAuthState();
                        break;
                    // Payload is [result, type]; only the GPS sync type is forwarded, and a
                    // payload with fewer than two elements is ignored. For example [0,
                    // STORAGY_SYNC_GPS.getData()] calls onStorageSyncResponse(STORAGY_SYNC_GPS,
                    // 0).
                    case "noti_sync_resp":
                        if (values.size() > 1) {
                            int type = values.get(1).asIntegerValue().asInt();
                            result = values.get(0).asIntegerValue().asInt();
                            if (type == StoragySyncType.STORAGY_SYNC_GPS.getData() ) {
                                mNotificationListener.onStorageSyncResponse(StoragySyncType.STORAGY_SYNC_GPS, result);
                            }
                        }
                        break;
                    case "noti_password":
                        mNotificationListener.onRequestPassword();
                        break;
                    case "noti_step_update":
                        break;
                    // values has at least one element because of the normalization above, so
                    // element 0 is the result passed to onDFURespnse.
                    case "noti_ota_resp":
                        result = values.get(0).asIntegerValue().asInt();
                        mNotificationListener.onDFURespnse(result);
                        break;
                    default:
                        break;
                }
                return;
            }

            // Expected payload is [resultCode, ipBytes, port]. A non-zero result or fewer than
            // three elements reports onWifiConnectionError with that result code. A lone integer
            // payload is reported as that error code, and any other shape as -1.
            if (cmd.equals("write_wifi_con")) {
                if (cmdData.isArrayValue() && cmdData.asArrayValue().size() > 1) {
                    List<Value> arrayValue = cmdData.asArrayValue().list();
                    int resultCode = arrayValue.get(0).asIntegerValue().asInt(); // result code
                    if (resultCode != 0 || cmdData.asArrayValue().size() < 3) {

                        mNotificationListener.onWifiConnectionError(resultCode);

                        return;
                    }

                    byte[] stringIp = arrayValue.get(1).asBinaryValue().asByteArray();
                    // At least four address bytes are needed for the dotted form built below; a
                    // shorter binary is reported as error -1.
                    if (stringIp == null || stringIp.length < 4) {
                        mNotificationListener.onWifiConnectionError(-1);
                        return;
                    }
                    StringBuilder ipBuf =new StringBuilder();
                    for (int i = 0; i < 4; i++) {
                        ipBuf.append((stringIp[i] & 0xff) + "");
                        if (i != 3) {
                            ipBuf.append(".");
                        }
                    }
                    int port = arrayValue.get(2).asIntegerValue().asInt();
                    mNotificationListener.onWifiConnection(ipBuf.toString(), port);
                } else {
                    if (cmdData.isIntegerValue()) {
                        mNotificationListener.onWifiConnectionError(cmdData.asIntegerValue().asInt());
                    } else {
                        mNotificationListener.onWifiConnectionError(-1);
                    }
                }
                return;
            }

            // The status is the first element of an array payload or the integer payload itself; a
            // nil or empty payload drops the acknowledgement.
            int status = 0;
            if (cmdData.isArrayValue() && cmdData.asArrayValue().size() > 0) {
                status = cmdData.asArrayValue().get(0).asIntegerValue().asInt();
            } else if (cmdData.isIntegerValue()) {
                status = cmdData.asIntegerValue().asInt();
            } else {
                return;
            }

            // Bond, music refresh and music delete acknowledgements pass the raw status code on.
            // Every other write_ command and PACE_EXTENDS is reduced to a boolean through
            // onSettingsReturn, where status 0 means success.
            if (cmd.equals("write_bond")) {
                mNotificationListener.onUserBondReturn(status);
            } else if (cmd.equals("write_musicrefresh")) {
                mNotificationListener.onMusicRefreshResult(status);
            } else if (cmd.equals("write_musicdel")) {
                mNotificationListener.onMusicDeleteReturn(status);
            } else {
                mNotificationListener.onSettingsReturn(cmd, status == 0? true : false);
            }

        } catch (Exception e) {
            Logger.e(TAG, e);
        }
    }


    /**
     * Encodes a long into 8 bytes, least significant byte first. For example 0x0102 gives {0x02,
     * 0x01, 0, 0, 0, 0, 0, 0}; decodeUserId reverses this, and writeBond requires at least these 8
     * bytes.
     */
    public static byte[] encodeUserId(long data) {
        byte[] result = new byte[8];
        for (int i = 0; i < 8; i++) {
            // The arithmetic shift and the 0xFF mask keep exactly one byte per step, so negative
            // ids also round-trip through decodeUserId.
            long temp = (data >> i * 8) & 0xFF;
            result[i] = (byte) temp;
        }
        return result;
    }

    /**
     * Sends bytes exactly as given, with no table lookup, encoding or paging; cmd and ver go to
     * the device manager unchanged. The future resolves or rejects when the manager's callback
     * fires.
     */
    public Future<Void> writeCmd(String cmd, int ver, byte[] data) {
        if (mBleDeviceManager == null) {
            return FutureUtils.error(new RuntimeException("invalid ble device"));
        }
        final Promise<Void> promise = new Promise<>();
        mBleDeviceManager.writeCmd(cmd, ver, data, new ICallback<Void>() {
            @Override
            public boolean onSucceed(Void aBoolean) {
                promise.resolve(aBoolean);
                return false;
            }

            @Override
            public void onFailed(Throwable throwable) {
                promise.reject(throwable);
            }
        });
        return returnFuture(promise);
    }


    /**
     * Rebuilds the long from the 8 bytes written by encodeUserId, starting with data[7] and
     * shifting left each step, so {0x02, 0x01, 0, 0, 0, 0, 0, 0} gives 0x0102. The array needs at
     * least 8 bytes or indexing throws.
     */
    public static long decodeUserId(byte[] data) {
        long result = 0;
        for (int i = 0; i < 8; i++) {
            result = (result << 8) + (data[7 - i] & 0xFF);
        }
        return result;
    }

    @Override
    public void setTestListener(IPaceTestListener l) {
        mTestListener = l;
    }

    /**
     * Until a manager is set, the write and read paths return failed futures and getMaxSendSize
     * reports 20 bytes.
     */
    @Override
    public void setBleDeviceManager(IBleDeviceManager manager) {
        mBleDeviceManager = manager;
    }


    /**
     * Reverse lookup by a linear scan over the table, comparing each entry's text with cmd; null
     * or an unknown name returns -1, which every caller turns into a "No such command found"
     * failure.
     */
    private int getCmdByString(String cmd) {
        Set<Value> keys = cmd_map.keySet();
        for (Value key : keys) {
            if (cmd != null && cmd.equals(cmd_map.get(key).asStringValue().asString())) {
                return key.asIntegerValue().asInt();
            }
        }
        return -1;
    }

    /**
     * A null payload sends the bare id; otherwise the result is a one-entry map from the id to the
     * payload, the same id-keyed shape that translate and decodeReturnMap decode from replies.
     */
    private static Value encodeWriteCommandToMap(int cmdIntValue, Value value) throws  IOException {
        if (value == null) {
            return a_2.a(cmdIntValue);
        }
        a_2.a_3 mapBuilder = a_2.d();
        mapBuilder.a(a_2.a(cmdIntValue), value);
        return mapBuilder.a();
    }

    /**
     * Builds a flat list with the id first and the parameters after it. For example a page-0 read
     * of read_steps_history with prefix [t, n] becomes [48, 0, t, n].
     */
    private Value encodeWriteCommandToList(int cmdIntValue, List<Value> param) {

        List<Value> allParam = new ArrayList<>();
        allParam.add(a_2.a(cmdIntValue));
        if (param != null && param.size() > 0) {
            allParam.addAll(param);
        }

        return a_2.a(allParam);

    }

    /**
     * Produces the bytes that go over the link. writeInner, writeMapInner and writeListInner all
     * pass through it; paged writes run it once over the whole payload and again over each page
     * value.
     */
    public static byte[] encodeMsgPackValue(Value value) throws IOException {
        b_2 packer = c.a();
        packer.a(value);
        byte[] packed = packer.b();
        return packed;
    }

    /**
     * An empty, non-null array is not handed to the parser; the no-argument factory value is
     * returned instead. Null data does go to the parser.
     */
    public Value unpackReceivedValue(byte[] data) throws IOException {
        if (data != null && data.length == 0) {
            return a_2.a();
        }
        return c.a(data).e();
    }

    /**
     * Encodes one finished value and writes it under cmd with ver as the numeric id;
     * writeRichPageInner calls it once per page. The test listener sees the value before encoding,
     * and an encoding failure becomes a failed future without any device call.
     */
    private Future<Void> writeInner(String cmd, int ver, Value value) {

        if (mBleDeviceManager == null) {
            return FutureUtils.error(new RuntimeException("invalid ble device"));
        }

        byte[] writeDataSend = null;

        try {
            if (mTestListener != null) {
                mTestListener.onWriteData(value);
            }
            writeDataSend = encodeMsgPackValue(value);
            Logger.e(TAG, "write cmd " + cmd + ", len " + (writeDataSend == null ? 0 : writeDataSend.length) + " bytes");
        } catch (IOException e) {
            e.printStackTrace();
            return FutureUtils.error(e);
        }

        final Promise<Void> ret = new Promise<>();

        mBleDeviceManager.writeCmd(cmd, ver, writeDataSend, new ICallback<Void>() {
            @Override
            public boolean onSucceed(Void data) {
                ret.resolve(data);
                return false;
            }

            @Override
            public void onFailed(Throwable e) {
                ret.reject(e);
            }
        });

        return returnFuture(ret);
    }

    /**
     * Writes a whole command in one go: name to id, a one-entry map of id to payload, encoding,
     * then the write. An unknown name fails before encoding and before any device call.
     */
    private Future<Void> writeMapInner(String command, Value value) {
        if (mBleDeviceManager == null) {
            return FutureUtils.error(new RuntimeException("invalid ble device"));
        }

        int cmd = getCmdByString(command);
        if (cmd < 0) {
            return FutureUtils.error(new IOException("No such command found: " + command));
        }

        byte[] writeDataSend = null;

        try {
            Value writeValue = encodeWriteCommandToMap(cmd, value);
            Logger.d(TAG, "write cmd " + command);
            if(mTestListener != null) {
               mTestListener.onWriteData(writeValue);
            }
            writeDataSend = encodeMsgPackValue(writeValue);
        } catch (IOException e) {
            e.printStackTrace();
            return FutureUtils.error(e);
        }

        final Promise<Void> ret = new Promise<>();

        // The numeric id is passed in the version slot, the same way writeInner receives it from
        // writeRichPageInner.
        mBleDeviceManager.writeCmd(command, cmd, writeDataSend, new ICallback<Void>() {
            @Override
            public boolean onSucceed(Void data) {
                ret.resolve(data);
                return false;
            }

            @Override
            public void onFailed(Throwable e) {
                ret.reject(e);
            }
        });

        return returnFuture(ret);
    }

    /**
     * Same steps as writeMapInner, but the payload is a flat list led by the id;
     * readWithSmallParam uses it to send the request before reading the reply.
     */
    public Future<Void> writeListInner(String command, List<Value> param) {
        if (mBleDeviceManager == null) {
            return FutureUtils.error(new RuntimeException("invalid ble device"));
        }

        int cmd = getCmdByString(command);
        if (cmd < 0) {
            return FutureUtils.error(new IOException("No such command found: " + command));
        }

        byte[] writeDataSend = null;

        try {
            Value writeValue = encodeWriteCommandToList(cmd, param);
            Logger.e(TAG, "write cmd " + ((writeValue == null)? "null" : writeValue.toString()));
            if(mTestListener != null) {
                mTestListener.onWriteData(writeValue);
            }
            writeDataSend = encodeMsgPackValue(writeValue);
        } catch (IOException e) {
            e.printStackTrace();
            return FutureUtils.error(e);
        }

        final Promise<Void> ret = new Promise<>();

        mBleDeviceManager.writeCmd(command, cmd, writeDataSend, new ICallback<Void>() {
            @Override
            public boolean onSucceed(Void data) {
                ret.resolve(data);
                return false;
            }

            @Override
            public void onFailed(Throwable e) {
                ret.reject(e);
            }
        });

        return returnFuture(ret);
    }

    /**
     * Only reads: it asks the manager for the reply to command and decodes the bytes, sending
     * nothing itself. readWithSmallParam and readWithRichParam pair it with a request write. A
     * decode error or a null decoded value rejects the future.
     */
    public Future<Value> readInner(String command) {
        if (mBleDeviceManager == null) {
            return FutureUtils.error(new RuntimeException("invalid ble device"));
        }

        final Promise<Value> ret = new Promise<>();

        // The read is always issued with version 0, unlike writes, which pass the command id.
        mBleDeviceManager.readCmd(command, 0, new ICallback<byte[]>() {
            @Override
            public boolean onSucceed(byte[] data) {
                Value resultValue = null;
                try {
                    resultValue = unpackReceivedValue(data);
                    if (mTestListener != null) {
                        mTestListener.onReadData(resultValue);
                    }
                    Logger.e(TAG, "read cmd " + resultValue);
                } catch (Exception e) {
                    Logger.d(TAG, "", e);
                    ret.reject(e);
                    return false;
                }

                if (resultValue == null) {
                    ret.reject(new RuntimeException("read null value"));
                } else {
                    ret.resolve(resultValue);
                }

                return false;
            }

            @Override
            public void onFailed(Throwable throwable) {
                ret.reject(throwable);
            }
        });

        return returnFuture(ret);
    }

    /**
     * Converts an id-keyed map into a name-keyed map, for example {52: [1200, 800]} into
     * {"read_steps": [1200, 800]}. A value that is not a map, or a key that is not an integer,
     * throws. Ids not in the table are keyed "null", so two unknown ids in one map keep only the
     * last one.
     */
    public Map<String, Value> translate(Value wrappedValue) {
        Map<String, Value> map = new HashMap<>();
        Set<Map.Entry<Value, Value>> mapElements = wrappedValue.asMapValue().entrySet();
        for (Map.Entry<Value, Value> element : mapElements) {
            IntegerValue cmd = element.getKey().asIntegerValue();
            map.put(String.valueOf(cmd_map.get(cmd)), element.getValue());
        }
        return map;
    }

    /**
     * Throws InvalidParameterException for an empty map or one with several keys, so
     * decodeReturnMap rejects any reply that does not carry exactly one command.
     */
    private static <T> T getOnlyKey(Map<T, Value> map) {
        if (map.size() != 1) {
            throw new InvalidParameterException("Not exactly one key!");
        }
        for (T key: map.keySet()) {
            return key;
        }
        return null;
    }

    /**
     * A nil reply is passed through unchanged, so the callers' mapping callbacks receive nil.
     * Otherwise the reply must be a one-entry map keyed by the same command name, and its payload
     * is returned: reading read_battery with reply {58: 87} yields 87. A reply for a different
     * command throws "Got unexpected reply".
     */
    private Future<Value> decodeReturnMap(final String key, Future<Value> future) {
        return future.map(new MapCallback<Value, Value>() {
            @Override
            public Value onResult(Value value) throws IOException {
                if (value.isNilValue()) {
                    return value;
                }
                Map<String, Value> map = translate(value);
                String keyGot = getOnlyKey(map);
                if (!key.equals(keyGot)) {
                    Logger.e(TAG, "Got unexpected reply " + keyGot + " when reading " + key);
                    throw new RuntimeException("Got unexpected reply " + keyGot + " when reading " + key);
                }
                return map.get(keyGot);
            }
        });
    }

    /**
     * Synchronized on this instance, so only one single-page or paged request is built and issued
     * at a time. Unlike writeRichPage it does not split the payload; the whole map goes out as one
     * write.
     */
    public synchronized Future<Void> writeSinglePage(String cmd, Value value) {
        return writeMapInner(cmd, value);
    }

    /**
     * Page index -1 means no page element is added, so the request is just [id].
     */
    private Future<Value> readWithNoParam(String cmd) {
        return readWithSmallParam(cmd, -1, null);
    }

    /**
     * The read is started right after the write is issued, without waiting for it; flatMap only
     * makes the result wait until the write succeeds. If the write fails, that failure is returned
     * and the read's outcome is ignored. synchronized keeps these two calls together but is
     * released before either completes.
     */
    private synchronized Future<Value> readWithSmallParam(final String cmd, int pageIndex, List<Value> additionalParams) {
        int cmdInt = getCmdByString(cmd);
        if (cmdInt < 0) {
            return FutureUtils.error(new IOException("No such command found: " + cmd));
        }
        ArrayList<Value> allParams = new ArrayList<>();
        if (pageIndex != -1) {
            allParams.add(a_2.a(pageIndex));
        }
        if (additionalParams != null) {
            allParams.addAll(additionalParams);
        }
        // allParams is [pageIndex, additionalParams...], or only additionalParams when pageIndex
        // is -1.
        final Future<Void> writeF = writeListInner(cmd, allParams);
        final Future<Value> readF = readInner(cmd);

        Future<Value> rawF = writeF.flatMap(new FlatMapCallback<Void, Value>() {
            @Override
            public Future<Value> onResult(Void value) throws Exception {
                return readF;
            }
        });
        return decodeReturnMap(cmd, rawF);
    }

    /**
     * Same write-then-read pairing as readWithSmallParam, but the request list is sent through the
     * paged writer with a 512-byte limit (64 * 8), so requests longer than one packet, such as a
     * URL, fit.
     */
    private synchronized Future<Value> readWithRichParam(final String cmd, int pageIndex, List<Value> additionalParams) {
        int cmdInt = getCmdByString(cmd);
        if (cmdInt < 0) {
            return FutureUtils.error(new IOException("No such command found: " + cmd));
        }
        ArrayList<Value> allParams = new ArrayList<>();
        if (pageIndex != -1) {
            allParams.add(a_2.a(pageIndex));
        }
        if (additionalParams != null) {
            allParams.addAll(additionalParams);
        }
        final Future<Void> writeF = writeRichPageInner(cmd, a_2.a(allParams), 0, null, 64 * 8);
        final Future<Value> readF = readInner(cmd);

        Future<Value> rawF = writeF.flatMap(new FlatMapCallback<Void, Value>() {
            @Override
            public Future<Value> onResult(Void value) throws Exception {
                return readF;
            }
        });
        return decodeReturnMap(cmd, rawF);
    }

    /**
     * Synchronized entry point for paged writes of a value; it delegates to the value overload of
     * writeRichPageInner, which encodes it first.
     */
    private synchronized Future<Void> writeRichPage(String cmd, Value value, long timeout, IProgress progress, int pageSize) {
        return writeRichPageInner(cmd, value, timeout, progress, pageSize);
    }

    /**
     * Pages bytes the caller has already prepared, so no encoding is applied to the payload as a
     * whole; only each page value is encoded later in writeInner.
     */
    private synchronized Future<Void> writeRichPageEx(String cmd, byte[] value, IProgress progress, int pageSize) { return writeRichPageInner(cmd, value, 0, progress, pageSize); }

    /**
     * Encodes the whole value once and pages the resulting bytes; an encoding error becomes a
     * failed future before any page is built.
     */
    private Future<Void> writeRichPageInner(String cmd, Value value, long timeout, IProgress progress, int pageSize) {

        byte[] writeDataSend = null;

        try {
            writeDataSend = encodeMsgPackValue(value);
            Logger.e(TAG, "writeRichPage " + cmd + ", bytes : " + (writeDataSend == null? 0 :writeDataSend.length));
        } catch (IOException e) {
            e.printStackTrace();
            return FutureUtils.error(e);
        }
        return writeRichPageInner(cmd, writeDataSend, timeout, progress, pageSize);
    }

    /**
     * Splits the bytes into pages of getMaxSendSize() - 2 bytes each. Every page starts with
     * (byte) id and the page index, and the first page adds the page count, so it carries one
     * payload byte fewer. With a 20-byte send size and a 40-byte payload: page 0 takes 15 bytes,
     * page 1 takes 16 and page 2 the last 9, and the count byte is 3. The payload must be
     * non-null, non-empty and at most pageSize bytes, checked before the command lookup.
     */
    public Future<Void> writeRichPageInner(String command, byte[] writeDataSend, long timeout, IProgress progress, int pageSize) {
        if (writeDataSend == null || writeDataSend.length > pageSize) {
            return FutureUtils.error(new IOException("payload is larger than "  + pageSize + " bytes"));
        }

        int pageDataPayloadLength = getMaxSendSize() - PACE_MAX_RICH_PAGE_HEADER_BYTES;
        int cmd = getCmdByString(command);
        if (cmd < 0) {
            return FutureUtils.error(new IOException("No such command found: " + command));
        }
        int dataIndex = 0;
        int totalBytes = writeDataSend.length;
        // An empty payload would produce no pages and no writes, so it is rejected here with a
        // bare Exception.
        if (totalBytes <= 0) {
            return FutureUtils.error(new Exception());
        }

        List<Future<Void>> futureList = new ArrayList<>();
        List<Value> valueList = new ArrayList<>();
        // the first page carries cmd, page index and page count
        int headPageHeadBytes = PACE_MAX_RICH_PAGE_HEADER_BYTES + 1;

        // The first page is held in its own buffer until the end, because its count byte is known
        // only after the last page is built; later pages reuse dataPage, which is overwritten on
        // each iteration.
        byte[] headPageData = new byte[pageDataPayloadLength];
        byte[] dataPage = new byte[pageDataPayloadLength];
        int sendBytesOnePage = 0;
        int index = 0;

        while (totalBytes > 0) {
            int headBytes;
            int remainBytesOnePage;
            if (index == 0){
                headBytes = headPageHeadBytes;
                remainBytesOnePage = pageDataPayloadLength - headPageHeadBytes;
                headPageData[0] = (byte)cmd;
                headPageData[1] = (byte)index;

            } else {
                headBytes = PACE_MAX_RICH_PAGE_HEADER_BYTES;
                remainBytesOnePage = pageDataPayloadLength - PACE_MAX_RICH_PAGE_HEADER_BYTES;
                dataPage[0] = (byte)cmd;
                dataPage[1] = (byte)index;
            }

            // Takes either a full page's worth or whatever remains, so only the last page can be
            // short.
            int copyBytes = (remainBytesOnePage > totalBytes) ? totalBytes : remainBytesOnePage ;
            if (index == 0) {
                System.arraycopy(writeDataSend, dataIndex, headPageData, headBytes, copyBytes);
                sendBytesOnePage = copyBytes;
            }else {
                System.arraycopy(writeDataSend, dataIndex, dataPage, headBytes, copyBytes);
                // Later pages are appended in index order as they are built; the first page is
                // added only once the loop ends.
                valueList.add(a_2.a(dataPage, 0, headBytes + copyBytes));
            }

            totalBytes -= copyBytes;
            dataIndex += copyBytes;
            index++;

            // After the last copy, index equals the number of pages, which goes into byte 2 of the
            // first page; that page is then put at the front so pages are queued in index order 0,
            // 1, 2 and so on.
            if (totalBytes == 0) {
                headPageData[PACE_MAX_RICH_PAGE_HEADER_BYTES] = (byte)index;
                valueList.add(0, a_2.a(headPageData, 0, headPageHeadBytes + sendBytesOnePage));
            }
        }


        // All page writes are issued one after another without waiting for the previous one to
        // finish; their delivery order is left to the device manager.
        for (Value item: valueList) {
            futureList.add(writeInner(command, cmd, item));
        }

        // The merged future fails if any page write fails and otherwise completes with null once
        // all pages are acknowledged.
        return FutureUtils.merge(futureList).map(new MapCallback<List<Void>, Void>() {
            @Override
            public Void onResult(List<Void> value) throws IOException {
                return null;
            }
        });
    }

    /**
     * Returns whether the permit was obtained within timeout milliseconds; an interrupt is printed
     * and treated as not acquired.
     */
    private boolean waitTimeout(Semaphore semaphore, long timeout) {

        boolean aquired = false;
        try {
            aquired = semaphore.tryAcquire(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return aquired;
    }

    private class ReadPageTag {
        boolean suspend;
        int readIndex;
        int pageCount;
        Throwable error;
    }

    /**
     * Requests page 0 with the prefix parameters and expects [0, pageCount, content...]. It then
     * fetches pages 1 to pageCount - 1 one at a time from an AsyncTask, waiting on the semaphore
     * for each reply. The result is an array whose element n holds page n's content, page 0 first.
     * A page count of 0 or 1 rejects with NoDataException, so a successful result always spans at
     * least two pages.
     */
    private Future<Value> readAlvalinPages(final String cmd_str, final List<Value> prefixParams, long timeout, final IProgress progress) {

        final List<Value> valueArray = new ArrayList<>();
        // Starts with one permit, which the background loop drains first; after that each wait
        // returns only when a page callback releases or the wait times out.
        final Semaphore semaphore = new Semaphore(1);
        final Promise<Value> promise = new Promise<>();
        readWithSmallParam(cmd_str, 0, prefixParams).success(new SuccessCallback<Value>() {
            @Override
            public void onSuccess(Value v) {

                List<Value> contentPage = new ArrayList<>();
                Throwable throwable = null;
                int pageCount = 0;

                try {
                    // Element 0 must be page index 0 and element 1 the page count; every further
                    // element is page 0's content.
                    ArrayValue arrayValue = v.asArrayValue();
                    for (int index = 0; index < arrayValue.size(); index++) {

                        if (index == 0) {
                            int readIndex = arrayValue.get(index).asIntegerValue().asInt();
                            if (readIndex != 0) {
                                throwable = new RuntimeException("read page index error");
                                break;
                            }
                        } else if (index == 1) {
                            pageCount = arrayValue.get(index).asIntegerValue().asInt();
                            if (pageCount <= 1) {
                                throwable = new NoDataException("read page no data");
                                break;
                            }
                        } else {
                            contentPage.add(arrayValue.get(index));
                        }
                    }
                } catch (Exception e) {
                    promise.reject(e);
                    return;
                }

                if (throwable != null) {
                    promise.reject(throwable);
                    return;
                }

                // Page 0's content goes in first so that later pages land at their own index.
                valueArray.add(a_2.a(contentPage));

                if (progress != null) {
                    // Progress is reported as (total pages, pages done), starting with page 0
                    // counted as done.
                    progress.onProgress(pageCount, 1);
                }

                final int pageTotal = pageCount;

                // doInBackground runs the waiting loop off the main thread, while onProgressUpdate
                // and onPostExecute run on the main thread, so each page request is started and
                // the promise settled there. Read results pass back to the loop through the task's
                // fields, with the semaphore release signalling that they are ready.
                new AsyncTask<Void, Integer, Throwable>() {

                    Value readValueResult = null;
                    Throwable throwable = null;

                    @Override
                    protected void onProgressUpdate(Integer... values) {
                        super.onProgressUpdate(values);
                        int i = values[0].intValue();
                        if (progress != null) {
                            progress.onProgress(pageTotal, i + 1);
                        }

                        readWithSmallParam(cmd_str, i, null).success(new SuccessCallback<Value>() {
                            @Override
                            public void onSuccess(Value value) {
                                readValueResult = value;
                                throwable = null;
                                semaphore.release();
                            }
                        }).fail(new FailCallback() {
                            @Override
                            public void onFail(Throwable t) {
                                readValueResult = null;
                                throwable = t;
                                semaphore.release();
                            }
                        });
                    }

                    @Override
                    protected Throwable doInBackground(Void... params) {

                        // Drains the initial permit so the first wait inside the loop blocks until
                        // a read callback releases it.
                        waitTimeout(semaphore, 1);

                        try {
                            // With pageTotal 4 this fetches pages 1, 2 and 3 in turn, each only
                            // after the previous one is answered or times out.
                            for (int i = 0; i < pageTotal - 1; i++) {
                                // The fields are reset before each request, so after a 20-second
                                // timeout both are still null and the page is reported as a null
                                // result.
                                readValueResult = null;
                                throwable = null;
                                publishProgress(i + 1);
                                waitTimeout(semaphore, 20 * 1000);
                                if (throwable != null) {
                                    return throwable;
                                }
                                if (readValueResult == null) {
                                    return new RuntimeException("read page index " + i + " return null result");
                                }

                                // Each reply must start with the page number that was asked for;
                                // the remaining elements are that page's content.
                                int readIndex = readValueResult.asArrayValue().get(0).asIntegerValue().asInt();
                                if (readIndex != (i + 1)) {

                                    return new RuntimeException("read page index error");
                                }

                                List<Value> items = new ArrayList<>();
                                for (int iIndex = 1; iIndex < readValueResult.asArrayValue().size(); iIndex++) {
                                    items.add(readValueResult.asArrayValue().get(iIndex));
                                }
                                // The index check above means readIndex always equals the list's
                                // current size, so the insert acts as an append in page order.
                                valueArray.add(readIndex, a_2.a(items));

                            }
                        } catch (Exception e) {
                            return e;
                        }

                        return null;
                    }

                    @Override
                    protected void onPostExecute(Throwable error) {
                        super.onPostExecute(error);
                        if (error != null) {
                            promise.reject(error);
                        } else {
                            promise.resolve(a_2.a(valueArray));
                        }
                    }

                }.execute();
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Throwable throwable) {
                promise.reject(throwable);
            }
        });
        return promise.getFuture();
    }

    /**
     * Sent as [time, timezone]; writeGmtTime below sends the same two values in the opposite
     * order.
     */
    @Override
    public Future<Void> writeTime(int time, int timezone) {
        List<Value> param = new ArrayList<>();
        param.add(a_2.a(time));
        param.add(a_2.a(timezone));
        return writeSinglePage("write_time", a_2.a(param));
    }

    @Override
    public Future<Void> writeGmtTime(int time, int timezone) {
        List<Value> param = new ArrayList<>();
        param.add(a_2.a(timezone));
        param.add(a_2.a(time));
        return writeSinglePage("write_gmt_time", a_2.a(param));
    }


    @Override
    public Future<Void> writeAllTime(int time, int gmt, int offset) {
        List<Value> param = new ArrayList<>();
        param.add(a_2.a(time));
        param.add(a_2.a(gmt));
        param.add(a_2.a(offset));
        return writeSinglePage("write_alltime", a_2.a(param));
    }


    @Override
    public Future<Void> writeOSType(OsType osType, String currentTime) {
        List<Value> param = new ArrayList<>();
        param.add(a_2.a(osType.getData()));
        param.add(getStringValue(currentTime, 14));
        return writeSinglePage("write_os_type", a_2.a(param));
    }

    @Override
    public Future<Void> writePhoneNetwork(boolean isNetEnabled, int networkType) {
        List<Value> param = new ArrayList<>();
        param.add(a_2.a(isNetEnabled? 1 : 0));
        param.add(a_2.a(networkType));
        return writeSinglePage("write_network", a_2.a(param));
    }

    /**
     * Appends the profile fields in the order age, gender, weight and sex code; the device reads
     * them by position.
     */
    static void addProfileParams(List<Value> param, int age, int gender, int weight, Sex sex) {
        param.add(a_2.a(age));
        param.add(a_2.a(gender));
        param.add(a_2.a(weight));
        param.add(a_2.a(sex.getData()));
    }

    @Override
    public Future<Void> writeUserProfile(int age, int gender, int weight, Sex sex) {
        List<Value> param = new ArrayList<>();
        addProfileParams(param, age, gender, weight, sex);
        return writeSinglePage("write_user_profile", a_2.a(param));
    }

    /**
     * Appends the sedentary fields by position, with the two flags sent as 1 or 0.
     */
    static void addSedentaryParams(List<Value> param, int time, int steps, int stime, int etime, int duration, boolean singleday, boolean singleweek) {
        param.add(a_2.a(time));
        param.add(a_2.a(steps));
        param.add(a_2.a(stime));
        param.add(a_2.a(etime));
        param.add(a_2.a(duration));
        param.add(a_2.a(singleday? 1:0));
        param.add(a_2.a(singleweek? 1:0));
    }


    @Override
    public Future<Void> writeSedentary(int time, int steps, int stime, int etime, int duration, boolean singleday, boolean singleweek) {
        List<Value> param = new ArrayList<>();
        addSedentaryParams(param, time, steps, stime, etime, duration, singleday, singleweek);
        return writeSinglePage("write_sedentary_setting", a_2.a(param));
    }


    /**
     * The batch payload comes from BatchSettings.fromParams and is paged with a 512-byte limit; a
     * larger encoded payload fails with "payload is larger than".
     */
    @Override
    public Future<Void> writeBatchSettings(BatchSettings batchSettings) {
        return writeRichPage("write_batchsettings", batchSettings.fromParams(), 0, null, 64 * 8);
    }

    @Override
    public Future<Void> writeSwitch(SwtichType type, boolean flag) {
        List<Value> param = new ArrayList<>();
        param.add(a_2.a(type.getData()));
        param.add(a_2.a(flag? 1 : 0));
        return writeSinglePage("write_switch", a_2.a(param));
    }

    /**
     * Uses the "test123" entry, id 153, with [samplerate, id, reset].
     */
    @Override
    public Future<Void> writeTest(int samplerate, int id, int reset) {
        List<Value> param = new ArrayList<>();
        param.add(a_2.a(samplerate));
        param.add(a_2.a(id));
        param.add(a_2.a(reset));
        return writeSinglePage("test123", a_2.a(param));
    }

    @Override
    public Future<Void> writeWechatAuth(boolean flag) {
        List<Value> param = new ArrayList<>();
        param.add(a_2.a(flag? 1 : 0));
        param.add(a_2.a(0));
        return writeSinglePage("write_we_auth", a_2.a(param));
    }

    @Override
    public Future<Void> writeWechatAuthCode(int type, String code, long timeout, IProgress progress) {
        List<Value> param = new ArrayList<>();
        Value value = getStringValue(code, 100);
        param.add(a_2.a(type));
        param.add(value);
        return writeRichPage("write_we_auth_code", a_2.a(param), timeout, progress, 4 * 64);
    }

    @Override
    public Future<Void> writeWechatRelevancy(boolean flag) {
        List<Value> param = new ArrayList<>();
        param.add(a_2.a(flag? 1 : 0));
        param.add(a_2.a(0));
        return writeSinglePage("write_we_relevency", a_2.a(param));
    }

    @Override
    public Future<Void> writeWechatStatus(boolean alertallow, boolean qrallow) {
        List<Value> param = new ArrayList<>();
        param.add(a_2.a(alertallow? 1:0));
        param.add(a_2.a(qrallow? 1 : 0));
        return writeSinglePage("write_we_state", a_2.a(param));
    }

    @Override
    public Future<Void> writeFactoryReset(int option) {
        List<Value> param = new ArrayList<>();
        param.add(a_2.a(option));
        return writeSinglePage("write_factory_reset", a_2.a(param));
    }

    @Override
    public Future<Void> writeElectricAccuracy(int acc) {
        List<Value> param = new ArrayList<>();
        param.add(a_2.a(acc));
        return writeSinglePage("write_elec_acc", a_2.a(param));
    }

    @Override
    public Future<Void> writeScreenTimeout(int timeout) {
        List<Value> param = new ArrayList<>();
        param.add(a_2.a(timeout));
        return writeSinglePage("write_screen_timeout", a_2.a(param));
    }

    @Override
    public Future<Void> writeNoDisturbModeParams(byte beginTime, byte endTime, byte interval, boolean unDisturb) {
        List<Value> param = new ArrayList<>();
        param.add(a_2.a(beginTime));
        param.add(a_2.a(endTime));
        param.add(a_2.a(interval));
        param.add(a_2.a(unDisturb? 1 : 0));
        return writeSinglePage("write_no_disturb", a_2.a(param));
    }

    @Override
    public Future<Void> writeHand(Hand writeHand) {
        List<Value> param = new ArrayList<>();
        param.add(a_2.a(writeHand.getData()));
        return writeSinglePage("write_hand", a_2.a(param));
    }

    @Override
    public Future<Integer> readBatteryLevel() {
        return readWithNoParam("read_battery").map(new MapCallback<Value, Integer>() {
            @Override
            public Integer onResult(Value value) {
                return value.asIntegerValue().asInt();
            }
        });
    }


    @Override
    public Future<Integer> readHomePlate() {
        return readWithNoParam("read_homeplate").map(new MapCallback<Value, Integer>() {
            @Override
            public Integer onResult(Value value) {
                return value.asIntegerValue().asInt();
            }
        });
    }

    @Override
    public Future<Integer> readDiscSurplus() {
        return readWithNoParam("read_discsurplus").map(new MapCallback<Value, Integer>() {
            @Override
            public Integer onResult(Value value) {
                return value.asIntegerValue().asInt();
            }
        });
    }

    @Override
    public Future<Void> writeWifiConnection(String ssid, String password, WifiEncryption wifiencry, WifiAuth wifiauth, long expiretime) {
        return writeWifiConnectionEx(ssid, password, wifiencry.getData(), wifiauth.getData(), expiretime);
    }

    @Override
    public Future<Void> writeWifiConnectionEx(String ssid, String password, int wifiencry, int wifiauth, long expiretime) {
        List<Value> param = new ArrayList<>();
        param.add(a_2.a(ssid));
        param.add(a_2.a(password));
        param.add(a_2.a(wifiauth));
        param.add(a_2.a(wifiencry));
        return writeRichPage("write_wifi_con", a_2.a(param), expiretime, null, 4 * 64);
    }

    @Override
    public Future<Void> writeWifiDisconnect() {
        List<Value> param = new ArrayList<>();
        param.add(a_2.a(0));
        return writeSinglePage("write_wifi_disconn", a_2.a(param));
    }

    @Override
    public Future<Void> writeUserAccount(String id) {
        List<Value> param = new ArrayList<>();
        param.add(a_2.a(id));
        return writeRichPage("write_user_account", a_2.a(param), 0, null, 4 * 64);
    }

    @Override
    public Future<Void> writeRunningAlgoParams(RunningAlgoParam walkParam, RunningAlgoParam runParam, long expireTime) {
        List<Value> originParam = new ArrayList<>();

        List<Value> wParam = new ArrayList<>();
        wParam.add(a_2.a(walkParam.getSigma1()));
        wParam.add(a_2.a(walkParam.getSigma2()));
        wParam.add(a_2.a(walkParam.getMu1()));
        wParam.add(a_2.a(walkParam.getMu2()));
        wParam.add(a_2.a(walkParam.getC()));
        wParam.add(a_2.a(walkParam.getB()));
        wParam.add(a_2.a(walkParam.getA()));
        originParam.add(a_2.a(wParam));

        List<Value> rParam = new ArrayList<>();
        rParam.add(a_2.a(runParam.getSigma1()));
        rParam.add(a_2.a(runParam.getSigma2()));
        rParam.add(a_2.a(runParam.getMu1()));
        rParam.add(a_2.a(runParam.getMu2()));
        rParam.add(a_2.a(runParam.getC()));
        rParam.add(a_2.a(runParam.getB()));
        rParam.add(a_2.a(runParam.getA()));
        originParam.add(a_2.a(rParam));
        return writeRichPage("write_run_algo_param", a_2.a(originParam), 0, null, 4 * 64);
    }

    @Override
    public Future<Void> writeWeather(WeatherType type, int temperature) {
        List<Value> param = new ArrayList<>();
        param.add(a_2.a(type.getData()));
        param.add(a_2.a(temperature));
        return writeSinglePage("write_weather", a_2.a(param));
    }


    /**
     * Payload is [type, alarm0, alarm1, ...], where each alarm list is filled by fillList with its
     * position in settings. Callers use type 1 to replace all alarms and type 2 to add or update;
     * the payload is paged with a 512-byte limit.
     */
    Future<Void> doWriteAlarms(int type, ArrayList<AlarmSettings> settings, long timeout, final IProgress progress) {

        List<Value> payloadArray = new ArrayList<>();
        payloadArray.add(a_2.a(type));
        for (int i = 0; i < settings.size(); i++) {
            ArrayList<Value> oneAlarmValue = new ArrayList<>();
            settings.get(i).fillList(oneAlarmValue, i);
            payloadArray.add(a_2.a(oneAlarmValue));
        }
        return writeRichPage("write_alarmbatch", a_2.a(payloadArray), timeout, progress, 64 * 8);
    }

    @Override
    public Future<Void> replaceAllAlarms(ArrayList<AlarmSettings> settings, long timeout, IProgress progress) {
        return doWriteAlarms(1, settings, timeout, progress);
    }

    @Override
    public Future<Void> addOrUpdateAlarms(ArrayList<AlarmSettings> settings, long timeout, IProgress progress) {
        return doWriteAlarms(2, settings, timeout, progress);
    }

    @Override
    public Future<Void> removeAlarms(ArrayList<Byte> indexTbl) {
        List<Value> param = new ArrayList<>();
        int index = 0;
        for (Byte item : indexTbl) {
            if (item < 0 || item > 9) {
                return FutureUtils.error(new RuntimeException("invalid id"));
            }
            if (index > 9) {
                break;
            }
            param.add(a_2.a(item.byteValue()));
            index++;
        }
        return writeSinglePage("write_delalarm", a_2.a(param));
    }

    @Override
    public Future<Void> writeHomePlate(int homePlate) {
        List<Value> param = new ArrayList<>();
        param.add(a_2.a(homePlate));
        return writeSinglePage("write_home_plate", a_2.a(param));
    }

    @Override
    public Future<Void> writeStepAutoReport(boolean permission, int interval, int duration) {
        List<Value> param = new ArrayList<>();
        param.add(a_2.a(permission? 1 : 0));
        param.add(a_2.a(interval));
        param.add(a_2.a(duration));
        return writeSinglePage("write_step_auto_report", a_2.a(param));
    }

    @Override
    public Future<Void> writeStepAim(int aim) {
        List<Value> param = new ArrayList<>();
        param.add(a_2.a(aim));
        return writeSinglePage("write_step_aim", a_2.a(param));
    }

    @Override
    public Future<Void> writeAncsReq(int req) {
        List<Value> param = new ArrayList<>();
        param.add(a_2.a(req));
        return writeSinglePage("write_ANCS", a_2.a(param));
    }

    @Override
    public Future<Void> writeDfuRequest() {
        List<Value> param = new ArrayList<>();
        param.add(a_2.a(0));
        return writeSinglePage("write_dfu_req", a_2.a(param));
    }

    @Override
    public Future<Void> writeHistoryIntervel(int hrmrate, int sportrunate, int sleeprate) {
        List<Value> param = new ArrayList<>();
        param.add(a_2.a(hrmrate));
        param.add(a_2.a(sportrunate));
        param.add(a_2.a(sleeprate));
        return writeSinglePage("write_history_interval", a_2.a(param));
    }

    /**
     * Reads paged history of unsigned 16-bit samples. Page 0's content begins with [timestamp,
     * interval]; every later page's first element is binary data decoded as little-endian shorts.
     * For example the bytes 10 27 FF FF give 10000 and 65535.
     */
    protected Future<History> readShortsHistory(String cmd, int timestamp, int numMinutes, int intervel, IProgress progress) {
        List<Value> params = new ArrayList<>();
        params.add(a_2.a(timestamp));
        params.add(a_2.a(numMinutes));
        return readAlvalinPages(cmd, params, intervel, progress).map(new MapCallback<Value, History>() {
            @Override
            public History onResult(Value v) throws IOException {
                History tag = new History();
                ArrayValue arrayValue = v.asArrayValue();
                List<Integer> shortValueList = new ArrayList<>();
                for (int i = 0; i < arrayValue.size(); i++) {
                    if ( i == 0) {
                        ArrayValue timeArray = arrayValue.get(i).asArrayValue();
                        tag.timeStamp = timeArray.get(0).asIntegerValue().asLong();
                        tag.intervel = timeArray.get(1).asIntegerValue().asInt();
                    } else {
                        ArrayValue contentArray = arrayValue.get(i).asArrayValue();
                        if (contentArray != null && contentArray.size() > 0) {
                           BinaryValue contentValue = contentArray.get(0).asBinaryValue();
                            // Two bytes per sample; an odd trailing byte is ignored, so 5 bytes
                            // give 2 samples.
                            int itemCount = contentValue.asByteArray().length / 2;
                            if (itemCount > 0) {
                                ByteBuffer buffer = contentValue.asByteBuffer();
                                buffer.order(ByteOrder.LITTLE_ENDIAN);
                                for (int j = 0; j < itemCount; j++) {
                                    // Masking with 0xFFFF keeps samples unsigned, so 0xFFFF
                                    // becomes 65535 instead of -1.
                                    short value = buffer.getShort();
                                    shortValueList.add((int)value & 0xFFFF);
                                }
                            }
                        }
                    }
                }

                // dataArray is allocated only when at least one sample was read; with none it
                // keeps whatever History starts with.
                tag.item_count = (int)shortValueList.size();

                if (tag.item_count > 0) {
                    tag.dataArray = new int[tag.item_count];
                    for (int j = 0; j < tag.item_count; j++) {
                        Integer item = shortValueList.get(j);
                        tag.dataArray[j] = item.intValue();
                    }
                }
                return tag;
            }
        });
    }

    @Override
    public Future<PaceGpsResult> readGPSHistoryEx(int timestamp, int numMinutes, int intervel, IProgress progress) {
        return readDoublesHistory("read_gps_history", timestamp, numMinutes, intervel, progress).map(new MapCallback<DoubleTag, PaceGpsResult>() {
            @Override
            public PaceGpsResult onResult(DoubleTag value) throws IOException {
                PaceGpsResult gpsResult = new PaceGpsResult();

                if (value.valueList == null) {
                    return gpsResult;
                }

                List<GpsInfo> infoList = new ArrayList<>();
                int step = value.groupCount;
                if (step != 2 && step != 3) {
                    step = 2;
                }

                for (int i = 0; i < value.valueList.size(); i++) {
                    // A point is emitted at the last value of each group; the i > 0 test stops
                    // index 0 from counting as a group end.
                    if (i > 0 && ((i + 1) % step == 0)) {
                        GpsInfo info = new GpsInfo();
                        if (step == 2) {
                            info.setLatitude(value.valueList.get(i - 1).doubleValue());
                            info.setLongitude(value.valueList.get(i).doubleValue());
                            info.setAltitude(0);

                        } else {
                            info.setLatitude(value.valueList.get(i - 2).doubleValue());
                            info.setLongitude(value.valueList.get(i - 1).doubleValue());
                            info.setAltitude(value.valueList.get(i).doubleValue());
                        }

                        infoList.add(info);
                    }
                }

                gpsResult.setGpsList(infoList);
                gpsResult.setIntervel(value.intervel);
                gpsResult.setTimeStamp(value.timeStamp);

                return gpsResult;
            }
        });
    }

    /**
     * Result of readDoublesHistory: the flat list of decoded doubles plus the header fields read
     * from page 0's content.
     */
    public class DoubleTag {
        List<Double> valueList; //double tuple
        int groupCount = 0; // values per point, 2 or 3
        int timeStamp = 0;
        int intervel = 0;
    }

    /**
     * Page 0's content is the header [timestamp, interval, format, groupCount?], so at least three
     * elements are required, and groupCount defaults to 2 when the fourth is absent. Later pages
     * contribute little-endian doubles from their first binary element. The timestamp is read as a
     * long and narrowed to int.
     */
    protected Future<DoubleTag> readDoublesHistory(String cmd, int timestamp, int numMinutes, int intervel, IProgress progress) {
        List<Value> params = new ArrayList<>();
        params.add(a_2.a(timestamp));
        params.add(a_2.a(numMinutes));
        final DoubleTag tag = new DoubleTag();
        tag.valueList = new ArrayList<>();
        return readAlvalinPages(cmd, params, intervel, progress).map(new MapCallback<Value, DoubleTag>() {
            @Override
            public DoubleTag onResult(Value v) throws IOException {
                ArrayValue arrayValue = v.asArrayValue();
                tag.groupCount = 2;

                for (int i = 0; i < arrayValue.size(); i++) {
                    if ( i == 0) {
                        ArrayValue timeArray = arrayValue.get(i).asArrayValue();
                        tag.timeStamp = (int)(timeArray.get(0).asIntegerValue().asLong());
                        tag.intervel = timeArray.get(1).asIntegerValue().asInt();
                        int format = timeArray.get(2).asIntegerValue().asInt();
                        if (timeArray.size() > 3) {
                            tag.groupCount = timeArray.get(3).asIntegerValue().asInt();
                        } else {
                            tag.groupCount = 2;
                        }
                    } else {
                        ArrayValue contentArray = arrayValue.get(i).asArrayValue();
                        if (contentArray != null && contentArray.size() > 0) {
                            BinaryValue contentValue = contentArray.get(0).asBinaryValue();
                            // Eight bytes per double; a 20-byte element gives 2 values and its
                            // last 4 bytes are ignored.
                            int itemCount = contentValue.asByteArray().length / 8;
                            if (itemCount > 0) {
                                ByteBuffer buffer = contentValue.asByteBuffer();
                                buffer.order(ByteOrder.LITTLE_ENDIAN);
                                for (int j = 0; j < itemCount; j++) {
                                    double value = buffer.getDouble();
                                    tag.valueList.add(value);
                                }
                            }
                        }
                    }
                }

                return tag;
            }
        });
    }

    /**
     * Like readShortsHistory, but each byte of a later page's binary element is one sample, read
     * unsigned, so 0xC8 becomes 200.
     */
    public Future<History> readBytesHistory(String cmd, int timestamp, int numMinutes, int intervel, IProgress progress) {
        List<Value> params = new ArrayList<>();
        params.add(a_2.a(timestamp));
        params.add(a_2.a(numMinutes));
        return readAlvalinPages(cmd, params, intervel, progress).map(new MapCallback<Value, History>() {
            @Override
            public History onResult(Value v) throws IOException {
                History tag = new History();
                ArrayValue arrayValue = v.asArrayValue();
                List<Integer> byteValueList = new ArrayList<>();
                for (int i = 0; i < arrayValue.size(); i++) {
                    if ( i == 0) {
                        ArrayValue timeArray = arrayValue.get(i).asArrayValue();
                        tag.timeStamp = timeArray.get(0).asIntegerValue().asLong();
                        tag.intervel = timeArray.get(1).asIntegerValue().asInt();
                    } else {
                        ArrayValue contentArray = arrayValue.get(i).asArrayValue();
                        if (contentArray != null && contentArray.size() > 0) {
                            BinaryValue contentValue = contentArray.get(0).asBinaryValue();
                            int itemCount = contentValue.asByteArray().length;
                            if (itemCount > 0) {
                                for (int j = 0; j < itemCount; j++) {
                                    byteValueList.add(((int)contentValue.asByteArray()[j]) & 0xff);
                                }
                            }
                        }
                    }
                }

                tag.item_count = (int)byteValueList.size();

                if (tag.item_count > 0) {
                    tag.dataArray = new int[tag.item_count];
                    for (int j = 0; j < tag.item_count; j++) {
                        Integer item = byteValueList.get(j);
                        tag.dataArray[j] = item.intValue();
                    }
                }
                return tag;
            }
        });
    }

    @Override
    public Future<History> readSleepHistory(int timestamp, int numMinutes, int intervel, IProgress progress) {
        return readBytesHistory("read_sleep_history", timestamp, numMinutes, intervel, progress);
    }

    @Override
    public Future<History> readStepHistory(int timestamp, int numMinutes, int intervel, IProgress progress) {
        return readShortsHistory("read_steps_history", timestamp, numMinutes, intervel, progress);
    }

    @Override
    public Future<History> readHrmHistory(int timestamp, int numMinutes, int intervel, IProgress progress) {
        return readBytesHistory("read_hrm_history", timestamp, numMinutes, intervel, progress);
    }

    @Override
    public Future<History> readRTHrmHistory(int timestamp, int numMinutes, int intervel, IProgress progress) {
        return readBytesHistory("read_rthrm_history", timestamp, numMinutes, intervel, progress);
    }

    @Override
    public Future<History> readRTSpeedHistory(int timestamp, int numMinutes, int intervel, IProgress progress) {
        return readShortsHistory("read_speed_history", timestamp, numMinutes, intervel, progress);
    }

    @Override
    public Future<History> readSteprateHistory(int timestamp, int numMinutes, int intervel, IProgress progress) {
        return readShortsHistory("read_steprate_history", timestamp, numMinutes, intervel, progress);
    }

    @Override
    public Future<History> readSedentaryHistory(int timestamp, int numMinutes, int intervel, IProgress progress) {
        return readBytesHistory("read_sedentary_history", timestamp, numMinutes, intervel, progress);
    }

    @Override
    public Future<List<SportsHistory>> readSportsHistory(int timestamp, int numMinutes, int intervel, IProgress progress) {
        List<Value> params = new ArrayList<>();
        params.add(a_2.a(timestamp));
        params.add(a_2.a(numMinutes));
        return readAlvalinPages("read_sports_history", params, intervel, progress).map(new MapCallback<Value, List<Value>>() {
                @Override
                public List<Value> onResult(Value v) throws IOException {
                    ArrayValue arrayValue = v.asArrayValue();
                    List<Value> elementList = new ArrayList<>();
                    for (int i = 0; i < arrayValue.size(); i++) {
                        // Page 0's content is not searched for records.
                        if ( i != 0) {
                            ArrayValue contentArray = arrayValue.get(i).asArrayValue();
                            if (contentArray != null && contentArray.size() > 0) {
                               for (int j = 0; j < contentArray.size(); j++) {
                                   if (contentArray.get(j).isArrayValue()) {
                                       elementList.add(contentArray.get(j));
                                   }
                               }
                            }
                        }
                    }
                    return elementList;
                }
            }).map(new MapCallback<List<Value>, List<SportsHistory>>() {
                @Override
                public List<SportsHistory> onResult(List<Value> value) throws IOException {
                    List<SportsHistory> sportsHistoryList = new ArrayList<>();
                    for (Value item: value) {
                        SportsHistory.addToResult(item, sportsHistoryList);

                    }
                    Collections.sort(sportsHistoryList);
                    return sportsHistoryList;
                }
            });
    }

    @Override
    public Future<List<GpsInfo>> readGPSHistory(int timestamp, int numMinutes, int intervel, IProgress progress) {
        return FutureUtils.error(new RuntimeException("this funcion is out-date"));
    }

    @Override
    public Future<List<Boolean>> readAlarmSwitch() {
        return readWithNoParam("read_alarm_switch").map(new MapCallback<Value, List<Boolean>>() {
            @Override
            public List<Boolean> onResult(Value value) {
                List<Boolean> switches = new ArrayList<>();
                if (value.isArrayValue()) {
                    List<Value> list = value.asArrayValue().list();
                    for (Value v : list) {
                        switches.add(v.asBooleanValue().getBoolean());
                    }
                }
                return switches;
            }
        });
    }

    @Override
    public Future<Void> deleteMusics(int[] deleteArray, int count) {
        if (deleteArray == null || count == 0) {
            return FutureUtils.error(new RuntimeException("Error params"));
        }

        if (count > 100) {
            count = 100;
        }

        List<Value> param = new ArrayList<>();

        for (int i = 0; i < count; i++) {
            param.add(a_2.a(deleteArray[i]));
        }
        return writeRichPage("write_musicdel", a_2.a(param), 0, null, 64 * 8);
    }

    @Override
    public Future<Void> deleteMusics(int[] deleteArray, int[] extrasArray, int count) {
        if (deleteArray == null || count == 0 || extrasArray == null) {
            return FutureUtils.error(new RuntimeException("Error params"));
        }
        if (count > 50) {
            count = 50;
        }
        List<Value> param = new ArrayList<>();

        for (int i = 0; i < count; i++) {
            param.add(a_2.a(deleteArray[i]));
            param.add(a_2.a(extrasArray[i]));
        }
        return writeRichPage("write_musicdel", a_2.a(param), 0, null, 64 * 8);
    }

    @Override
    public Future<StepsInfo> readStepsTarget() {
        return readWithNoParam("read_steps").map(new MapCallback<Value, StepsInfo>() {
            @Override
            public StepsInfo onResult(Value value) {
                ArrayValue tagValue = value.asArrayValue();
                StepsInfo stepsInfo = new StepsInfo();
                int stepCurrentTimezone = tagValue.get(0).asIntegerValue().asInt();
                stepsInfo.setStepCurrentTimezone(stepCurrentTimezone);
                int stepBeijinTimezone = tagValue.get(1).asIntegerValue().asInt();
                stepsInfo.setStepBeijinTimezone(stepBeijinTimezone);

                if (tagValue.size() > 2) {
                    stepsInfo.setGmtTime((int) tagValue.get(2).asIntegerValue().asLong());
                }

                return stepsInfo;
            }
        });
    }

    @Override
    public Future<Integer> readHeartRate() {
        return readWithNoParam("read_heart_rate").map(new MapCallback<Value, Integer>() {
            @Override
            public Integer onResult(Value value) {
                return value.asIntegerValue().asInt();
            }
        });
    }

    /**
     * Takes the string's bytes in the platform default charset and keeps at most max of them, so
     * "abcdef" with max 4 keeps "abcd". The cut is by bytes and can split a multi-byte character,
     * unlike getStringValueEx, which stops at whole characters.
     */
    private Value getStringValue(String originStr, int max) {
        byte[] bytes = originStr.getBytes();
        int limit = bytes.length;
        limit = limit < max? limit : max;
        return a_2.b(bytes, 0, limit);
    }

    @Override
    public Future<Void> writeBond(byte[] user, int state) {
        if (user == null || user.length < 8) {
            return FutureUtils.error(new Exception("Invalid param"));
        }

        List<Value> param = new ArrayList<>();
        param.add(a_2.a(user));
        param.add(a_2.a(state));
        return writeSinglePage("write_bond", a_2.a(param));
    }


    @Override
    public Future<Void> writeBondEx(byte[] user, int sex, String nick) {
        List<Value> param = new ArrayList<>();
        try {
            param.add(getStringValueEx(nick,  30));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return FutureUtils.error(e);
        }
        param.add(a_2.a(user));
        param.add(a_2.a(sex));
        return writeRichPage("write_bond_ex", a_2.a(param), 0, null, 4 * 64);
    }

    @Override
    public Future<List<String>> readVersion() {
        return readWithNoParam("read_version").map(new MapCallback<Value, List<String>>() {
            @Override
            public List<String> onResult(Value value) throws IOException {
                ArrayValue v = value.asArrayValue();
                List<String> mList = new ArrayList<>();
                for (Value item : v) {
                    if (item instanceof StringValue) {
                        mList.add(item.asStringValue().asString());
                    }
                }
                return mList;
            }
        });
    }


    @Override
    public Future<Versions> readVersionEx() {
        return readVersion().map(new MapCallback<List<String>, Versions>() {
            @Override
            public Versions onResult(List<String> value) throws IOException {
                Versions versions = new Versions();
                versions.from(value);
                return versions;
            }
        });
    }

    /**
     * Null input is sent as an empty text; otherwise the text is shortened to max bytes by
     * substring, which may append "...".
     */
    static Value getStringValueEx(String orignContent, int max) throws UnsupportedEncodingException {
        if (orignContent == null) {
            orignContent = "";
        }
        orignContent = substring(orignContent, max);
        if (orignContent == null) {
            orignContent = "";
        }
        return a_2.a(orignContent);
    }

    /**
     * Adds characters while the running byte count, in the platform default charset, stays within
     * byteCount; at the first character that would pass it, "..." is appended and the loop stops.
     * For example "abcdef" with 4 gives "abcd...", 7 bytes, so the result can exceed byteCount by
     * the three dots. Null input returns null.
     */
    public static String substring(String string, int byteCount) throws UnsupportedEncodingException {
        if (string == null) {
            return null;
        }

        StringBuilder sb = new StringBuilder();

        char[] chars = string.toCharArray();
        int totalByte = 0;
        for (char c : chars) {
            String charStr = String.valueOf(c);
            int len = charStr.getBytes().length;
            totalByte += len;
            if (totalByte > byteCount) {
                sb.append("...");
                break;
            }
            sb.append(c);
        }

        return sb.toString();
    }

    @Override
    public Future<Void> writeMessage(String title, String content, MessageType msgType, long timeout, IProgress progress) {
        List<Value> param = new ArrayList<>();
        Value titleValue = null;
        Value contentValu = null;
        try {
            titleValue = getStringValueEx(title, 40);
            contentValu = getStringValueEx(content, 160);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return FutureUtils.error(e);
        }
        param.add(a_2.a(msgType.getData()));
        param.add(titleValue);
        param.add(contentValu);
        param.add(a_2.a(System.currentTimeMillis() / 1000));
        return writeRichPage("write_msgs", a_2.a(param), timeout, progress, 4 * 64);
    }

    @Override
    public Future<Void> writePassword(byte[] pwd, int enable) {
        if (pwd == null || pwd.length != 4) {
            return FutureUtils.error(new Exception("Invalid param"));
        }

        List<Value> param = new ArrayList<>();
        param.add(a_2.a(pwd));
        param.add(a_2.a(enable));
        return writeSinglePage("write_pwd", a_2.a(param));
    }

    @Override
    public Future<Void> writePayment(int requestCode, Payment[] payments, int time, long timeout, IProgress progress) {
        Logger.e(TAG, "writePayment time " + time);
        List<Value> param = new ArrayList<>();
        param.add(a_2.a(requestCode));
        param.add(a_2.a(time));
        for (Payment payment : payments) {
            if (payment != null) {
                payment.addToMsgpack(param);
            }
        }
        return writeRichPage("write_payment", a_2.a(param), timeout, progress, 340);
    }

    @Override
    public Future<Void> writeWechatPaymentError(int code) {
        List<Value> param = new ArrayList<>();
        param.add(a_2.a(code));
        return writeSinglePage("write_we_payment_err", a_2.a(param));
    }

    @Override
    public Future<Integer> writeTestData(final int length) {
        if (mBleDeviceManager == null) {
            return FutureUtils.error(new RuntimeException("invalid ble device"));
        }
        final Promise<Integer> promise = new Promise<>();

        byte[] data = new byte[length];
        for (int i = 0; i < data.length; i++) {
            data[i] = 0;
        }
        final long startTimeMills = System.currentTimeMillis();
        mBleDeviceManager.writeCmd("", 0, data, new ICallback<Void>() {
            @Override
            public boolean onSucceed(Void aBoolean) {
                long deltaTime = Math.max(1, System.currentTimeMillis() - startTimeMills);
                int speed = (int)(length * 1000 / deltaTime);
                promise.resolve(speed);
                return false;
            }

            @Override
            public void onFailed(Throwable throwable) {
                promise.reject(throwable);
            }
        });
        return returnFuture(promise);

    }

    @Override
    public Future<Void> writeExtendMessage(byte[] data, IProgress progress) {
        return  writeRichPageEx("PACE_EXTENDS", data, progress, 8 * 64);
    }

    @Override
    public Future<Void> writeFactoryTest(byte[] data, IProgress progress) {
        if(!mFactoryMode) {
            return FutureUtils.error(new RuntimeException("Not Factory Test Mode"));
        }
        return writeRichPageEx("factory_test", data, progress, 4 * 64);
    }


    @Override
    public Future<String> readWechatVerification(String url) {
        ArrayList<Value> params = new ArrayList<>();
        params.add(a_2.a(url));
        return readWithRichParam("read_verification", -1, params).map(new MapCallback<Value, String>() {
            @Override
            public String onResult(Value value) throws IOException {
                if (value.isStringValue()) {
                    return value.asStringValue().asString();
                }
                return "";
            }
        });
    }

    @Override
    public Future<WatchFaceIdList> readAllWatchfaceId() {
        return readWithNoParam("read_allwatchid").map(new MapCallback<Value, WatchFaceIdList>() {
            @Override
            public WatchFaceIdList onResult(Value value) throws IOException {
                WatchFaceIdList watchFaceIdList = new WatchFaceIdList();
                if (value.isArrayValue()) {
                    List<Value> list = value.asArrayValue().list();
                    if (list.size() > 0) {
                        int currentWatchfaceId = list.get(0).asIntegerValue().asInt();
                        watchFaceIdList.setCurrentWatchfaceId(currentWatchfaceId);
                    }
                    List<Integer> allWatchfaceId = new ArrayList<>();
                    for (int index = 1; index < list.size(); index++) {
                        int id = list.get(index).asIntegerValue().asInt();
                        allWatchfaceId.add(id);
                    }
                    watchFaceIdList.setAllWatchfaceId(allWatchfaceId);
                }
                return watchFaceIdList;
            }
        });
    }

    @Override
    public Future<Void> writeMusicRefresh() {
        return writeMusicRefresh(MusicRefreshPeriod.PERIOD_START);
    }

    @Override
    public Future<Void> writeMusicRefresh(MusicRefreshPeriod period) {
        List<Value> param = new ArrayList<>();
        param.add(a_2.a(period.getData()));
        return writeSinglePage("write_musicrefresh", a_2.a(param));
    }

    @Override
    public Future<Void> writeStorageSync(int timestamp, int option, StoragySyncType syncType) {
        List<Value> param = new ArrayList<>();
        param.add(a_2.a(timestamp));
        param.add(a_2.a(option));
        param.add(a_2.a(syncType.getData()));
        return writeSinglePage("write_sto_sync", a_2.a(param));
    }

    /**
     * Decodes the raw bytes as GB2312, not UTF-8, and returns an empty string if that charset is
     * unavailable.
     */
    private String getMusicStr(StringValue stringValue) {
        byte[] data = stringValue.asByteArray();
        try {
            return new String(data, "GB2312");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public Future<List<PaceMusic>> readMusicList(IProgress progress) {
        List<Value> params = new ArrayList<>();
        params.add(a_2.a(0));
        params.add(a_2.a(0));
        return readAlvalinPages("read_musiclist", params, 0, progress).map(new MapCallback<Value, List<Value>>() {
                    @Override
                    public List<Value> onResult(Value v) throws IOException {
                        ArrayValue arrayValue = v.asArrayValue();
                        List<Value> elementList = new ArrayList<>();
                        for (int i = 0; i < arrayValue.size(); i++) {
                            if ( i != 0) {
                                ArrayValue contentArray = arrayValue.get(i).asArrayValue();
                                if (contentArray != null && contentArray.size() > 0) {
                                    for (int j = 0; j < contentArray.size(); j++) {
                                        if (contentArray.get(j).isArrayValue()) {
                                            elementList.add(contentArray.get(j));
                                        }
                                    }
                                }
                            }
                        }
                        return elementList;
                    }
                }).map(new MapCallback<List<Value>, List<PaceMusic>>() {
                    @Override
                    public List<PaceMusic> onResult(List<Value> value) throws IOException {
                        List<PaceMusic> musicList = new ArrayList<>();
                        for (Value item: value) {
                            if (item.isArrayValue()) {
                                List<Value> values = item.asArrayValue().list();
                                if (values.size() < 4) {
                                    continue;
                                }
                                PaceMusic music = new PaceMusic();
                                StringValue musicName = values.get(0).asStringValue();

                                music.setMusicName(getMusicStr(musicName));
                                StringValue artistName = values.get(1).asStringValue();

                                music.setArtistName(getMusicStr(artistName));
                                int fileSize = (int) values.get(2).asIntegerValue().asLong();
                                music.setFileSize(fileSize);
                                int id = values.get(3).asIntegerValue().asInt();
                                music.setId(id);
                                musicList.add(music);
                            }
                        }
                        return musicList;
                    }
                });
    }

    @Override
    public Future<DeviceInfos> readDeviceInfos() {
        return readWithNoParam("read_devinfos").map(new MapCallback<Value, DeviceInfos>() {
            @Override
            public DeviceInfos onResult(Value value) throws IOException {
                DeviceInfos deviceInfos = new DeviceInfos();
                if (value.isArrayValue()) {
                    List<Value> list = value.asArrayValue().list();
                    if (list.size() > 0) {
                        String type = list.get(0).asStringValue().asString();
                        deviceInfos.setMachineType(type);
                    }

                    if (list.size() > 1) {
                        String sn = list.get(1).asStringValue().asString();
                        deviceInfos.setSn(sn);
                    }

                    if (list.size() > 2) {
                        String brandName = list.get(2).asStringValue().asString();
                        deviceInfos.setBrandName(brandName);
                    }
                }
                return deviceInfos;
            }
        });
    }

    @Override
    public Future<Boolean> readBondState() {
        return readWithNoParam("read_bondstate").map(new MapCallback<Value, Boolean>() {
            @Override
            public Boolean onResult(Value value) {
                return value.asIntegerValue().asInt() == 1;
            }
        });
    }


    @Override
    public int getMaxSendSize() {
        if (mBleDeviceManager == null) {
            return 20;
        }
        return mBleDeviceManager.getMaxSendSize();
    }

    @Override
    public boolean isFactoryTestMode() {
        return mFactoryMode;
    }

    /**
     * Turns on the raw forwarding in onNotification and lets writeFactoryTest send; turning it off
     * stops both.
     */
    @Override
    public void setFactoryTestMode(boolean isFactoryMode) {
        mFactoryMode = isFactoryMode;
    }
}
