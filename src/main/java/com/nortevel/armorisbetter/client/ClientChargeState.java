package com.nortevel.armorisbetter.client;

/** Charge and level last synced from the server. */
public final class ClientChargeState {
    /**
     * Written by the sync receiver and read by the HUD each frame. A level of 0 hides the bar.
     */
    public static volatile int charge = 0;
    public static volatile int level = 0;
    private ClientChargeState() {}
}
