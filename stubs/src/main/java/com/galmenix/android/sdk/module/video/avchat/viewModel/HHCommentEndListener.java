// Stand-in for the HH video-consultation SDK (an outside SDK that no registry serves): told when the evaluation
// after a call closes.
package com.galmenix.android.sdk.module.video.avchat.viewModel;

public interface HHCommentEndListener {
    void end();
}
