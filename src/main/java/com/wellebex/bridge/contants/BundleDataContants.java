/*
 * Holds a bundle key that the sending and receiving pages share; the class cannot be instantiated.
 */
package com.wellebex.bridge.contants;

/**
 * 页面间传递数据的键
 */
public final class BundleDataContants {
    /** 订单号 */
    public static final String BUNDLE_DATA_ORDER_FEE_FLAG = "orderFeeFlag";

    private BundleDataContants() {
    }
}
