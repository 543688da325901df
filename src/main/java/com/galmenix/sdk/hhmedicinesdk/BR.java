package com.galmenix.sdk.hhmedicinesdk;

/**
 * Ids of the bindable properties of the medicine SDK's bound layouts: 0 stands for every property.
 */
public class BR {
    public static final int _all = 0;
    public static final int viewModel = 1;
}
