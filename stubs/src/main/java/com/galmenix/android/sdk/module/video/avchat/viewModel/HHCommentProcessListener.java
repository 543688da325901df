// Stand-in for the HH video-consultation SDK (an outside SDK that no registry serves): told when the evaluation's
// answer and its rating are taken.
package com.galmenix.android.sdk.module.video.avchat.viewModel;

public interface HHCommentProcessListener {
    void endCreate();

    void endSatisfy();
}
