// Stand-in for the HH video-consultation SDK (an outside SDK that no registry serves):
// a server answer: status (200 is success), msg and the data.
package com.galmenix.android.sdk.model;

public class HHModel<T> {
    public int status;
    public String msg;
    public T data;
}
