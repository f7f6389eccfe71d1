// Stand-in for the Pangle ad SDK's TTAdConstant: the download interaction type.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {

    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
}
