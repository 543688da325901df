/*
 * A static TCP client that counts repetitions from numbers pushed by a server. startClient
 * connects on a network executor thread, and conn then starts read, which loops on another
 * executor thread over fixed 36-byte frames. read pulls an integer out of each frame and, while
 * counting is on, reports every rise through the DataCallback. Outgoing messages are framed as a
 * 4-byte little-endian length followed by the body. All state is static and shared between
 * threads, and stopClient resets the counters and the socket so that a later startClient can
 * reconnect.
 */
package com.zaldara.poseestimation.tcp;

import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.CharBuffer;
import java.nio.charset.Charset;

public class TcpClientManager {

    /**
     * Volatile because it is written on the network thread and read by the reader thread and by
     * callers; startClient connects only while it is null.
     */
    public static volatile Socket socket;
    /**
     * conn sets this to 1 once connected, and stopClient or setIndex can change it from any
     * thread, which is why it is volatile.
     */
    private static volatile int index;
    private static PrintWriter out;

    public TcpClientManager() {
    }

    /**
     * Concatenates the header first, then the body; a 4-byte header plus a 3-byte body gives 7
     * bytes.
     */
    public static byte[] byteMerger(byte[] bt1, byte[] bt2) {
        byte[] bt3 = new byte[bt1.length + bt2.length];
        System.arraycopy(bt1, 0, bt3, 0, bt1.length);
        System.arraycopy(bt2, 0, bt3, bt1.length, bt2.length);
        return bt3;
    }

    //连接服务端
    private static void conn(String ip, int port) {
        // Connecting on the networkIO executor keeps the caller's thread from blocking during the
        // connect, which has a 30000 ms timeout.
        AppExecutors.getInstance().networkIO().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    socket = new Socket();
                    // Disabling Nagle's algorithm sends small frames at once instead of holding
                    // them for coalescing.
                    socket.setTcpNoDelay(true);
                    Log.d("dd", "建立连接地址端口：" + ip + "端口=====" + port);
                    SocketAddress socketAddress = new InetSocketAddress(ip, port);
                    socket.connect(socketAddress, 30000);
                    Log.d("dd", "建立连接：" + socket);
                    // index must be 1 before read starts, otherwise the loop skips every read.
                    index = 1;
                    read();
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * isCount gates the callback, num is the latest parsed value, last_num is the highest value
     * accepted, and number is the count reported.
     */
    private static  boolean isCount;
    private static int num;
    private static int last_num;
    private static int number;
    private static String last = "\": 0";
    private static DataCallback mCallback;

    /**
     * Encodes the chars as UTF-8, so the array length is the encoded byte count; one CJK character
     * yields 3 bytes.
     */
    public static byte[] getBytes(char[] chars) {
        Charset cs = Charset.forName("UTF-8");
        CharBuffer cb = CharBuffer.allocate(chars.length);
        cb.put(chars);
        cb.flip();
        ByteBuffer bb = cs.encode(cb);
        byte[] bytes = new byte[bb.remaining()];
        bb.get(bytes);
        return bytes;
    }


    public static void numnerReset() {
        number = 0;
    }

    /**
     * Writes the int as 4 little-endian bytes, so 5 becomes {5,0,0,0}, which matches the header
     * format sendTcpMessage uses.
     */
    static byte[] pack(int value) {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(ByteOrder.LITTLE_ENDIAN);//big/little
        buffer.putInt(value);
        byte[] bytes = buffer.array();
        return bytes;
    }

    /**
     * Reads the first 4 bytes as a little-endian int; an array shorter than 4 bytes makes getInt
     * throw BufferUnderflowException.
     */
    static int unpack(byte[] bytes) {
        ByteBuffer bb = ByteBuffer.allocate(bytes.length);
        bb.clear();
        bb.put(bytes, 0, bytes.length);
        bb.flip();
        bb.order(ByteOrder.LITTLE_ENDIAN);//big/little
        return bb.getInt();
    }


    /**
     * Reads fixed 36-byte frames; readFully blocks until all 36 bytes arrive. The loop exits when
     * the server closes the connection, and setting index to 0 only stops the reads.
     */
    private static void read() {
        // One buffer is reused for every frame, so each frame overwrites the last.
        final byte[] type = new byte[36];
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    if (index == 1) {
                        Socket s = socket;
                        if (s != null) {
                            try {
                                DataInputStream input = new DataInputStream(s.getInputStream());
                                input.readFully(type);
                                // new String(byte[]) decodes with the platform default charset.
                                String message = new String(type);
                                try {
                                    String result = "";
                                    // For a frame starting [{"count": 3, whose only comma follows
                                    // the 3, subString keeps the text between the first 't' and
                                    // the last comma, ": 3, and start_num becomes 3.
                                    if (message.contains("[{\"count\":")) {
                                        result = subString(message, "t", ",");
                                    } else if (message.contains("[{\"name\":")) {
                                        result = subString(message, "t", "}");
                                    }
                                    String start_num;
                                    if (!TextUtils.isEmpty(result)) {
                                        start_num = result.substring(result.indexOf(" ") + 1, result.length());
                                        Log.d("tcp", "===================num_str===" + start_num);
                                        num = Integer.parseInt(start_num);
                                        // An equal value is ignored and a lower one leaves
                                        // last_num unchanged. Any rise adds exactly one, so a jump
                                        // from 2 to 5 still reports number+1.
                                        if (last_num == num) {
                                        } else {
                                            Log.d("tcp", "===================数据外边===" + result);
                                            if (num > last_num) {
                                                if (isCount) {
                                                    mCallback.setNumber(++number);
                                                }
                                                // last_num advances even while counting is off, so
                                                // rises during that time are absorbed and never
                                                // reported later.
                                                last_num = num;
                                            }
                                        }
                                    }
                                } catch (StringIndexOutOfBoundsException e) {
                                    e.printStackTrace();
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            } catch (EOFException e) {
                                Log.d("tcp", "connection closed by server");
                                break;
                            } catch (SocketException e) {

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Takes the first strStart and the last strEnd. A missing strStart makes the cut start at 0,
     * and a missing strEnd, or one before the start, makes substring throw, so the method returns
     * null.
     */
    public static String subString(String str, String strStart, String strEnd) {
        String result;
        try {
            int strStartIndex = str.indexOf(strStart);
            int strEndIndex = str.lastIndexOf(strEnd);
            result = str.substring(strStartIndex + 1, strEndIndex);
        } catch (StringIndexOutOfBoundsException e) {
            return null;
        }
        return result;
    }

    /**
     * Stored statically and called by read without a null check, so it must be set before
     * startCount(true).
     */
    public static void setListerer(DataCallback callback) {
        mCallback = callback;
    }

    public static void startCount(boolean isStart) {
        isCount = isStart;
    }

    //创建连接
    public static void startClient(String ip, int port) {
        if (ip == null) {
            return;
        }
        if (socket == null) {
            last = "\": 0";
            conn(ip, port);
        }
    }


    /**
     * The header counts bytes, not chars: "{}" gives {2,0,0,0} followed by 2 bytes, 6 bytes in
     * all, written on the caller's thread.
     */
    public static void sendTcpMessage(String msg) {
        Log.d("tcp_send","json====="+msg);
        if (socket != null && socket.isConnected()) {
            try {
                byte[] mySend = msg.getBytes();
                byte[] header = pack(mySend.length);
                byte[] data = TcpClientManager.byteMerger(header, mySend);
                DataOutputStream dOut = new DataOutputStream(socket.getOutputStream());
                dOut.write(data);
                dOut.flush();
            } catch (SocketException e) {
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void setIndex(int index) {
        TcpClientManager.index = index;
    }

    //关闭连接
    public static void stopClient() {
        index = 0;
        number = 0;
        last_num = 0;
        if (socket != null) {
            Log.d("dd", "============长连接停止=========================stopClient===" + socket);
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            socket = null;
        }
        if (out != null) {
            out.close();
        }
    }

    /**
     * 用来接受进制数组的数据流
     *
     * @param inputStream 数据流
     * @return 返回字节数组
     * @throws IOException io异常
     */
    public static byte[] readInputStream(InputStream inputStream) throws IOException {
        // Reads in 12-byte chunks until end of stream, so it blocks until the peer closes its
        // side.
        byte[] buffer = new byte[12];
        int len = 0;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        while ((len = inputStream.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        bos.close();
        return bos.toByteArray();
    }
}
