/*
 * Receiver for the repetition count TcpClientManager reports, plus a float-matrix pose.
 */
package com.zaldara.poseestimation.tcp;

public interface DataCallback {
    void setNumber(int number);
    void  discernSuccess(float[][] pose);
}
