// Stand-in for the channel SDK's extras (the SDK is not here): the stand-in's own channel type.
package com.quicksdk;

public class Extend {
    public static final int CHANNEL_TYPE = 9999;
    private static final Extend instance = new Extend();

    public static Extend getInstance() {
        return instance;
    }

    public int getChannelType() {
        return CHANNEL_TYPE;
    }
}
