// Stand-in for the HH video-consultation SDK (an outside SDK that no registry serves): the question asked after a
// call, with its two answers.
package com.galmenix.android.sdk.module.video.avchat.data;

public class Question {
    public String content;
    public String answerOne;
    public String answerTwo;
}
