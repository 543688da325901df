// Stand-in for the HH video-consultation SDK (an outside SDK that no registry serves):
// the data of an answer that carries none.
package com.galmenix.android.sdk.model;

public class HHEmptyModel {
}
