package com.google.android.gms.tagmanager;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/** Stand-in for Google Tag Manager's container holder (see TagManager): it holds only the load status. */
public class ContainerHolder implements Result {

    private final Status mStatus;

    ContainerHolder(Status status) {
        mStatus = status;
    }

    @Override
    public Status getStatus() {
        return mStatus;
    }
}
