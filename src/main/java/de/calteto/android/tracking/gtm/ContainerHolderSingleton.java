package de.calteto.android.tracking.gtm;

import com.google.android.gms.tagmanager.ContainerHolder;

/**
 * Keeps a reference to the loaded Google Tag Manager container for the whole process, so the
 * container stays alive and keeps refreshing.
 */
public class ContainerHolderSingleton {

    private static ContainerHolder sContainerHolder;

    private ContainerHolderSingleton() {
    }

    public static void setContainerHolder(ContainerHolder containerHolder) {
        sContainerHolder = containerHolder;
    }
}
