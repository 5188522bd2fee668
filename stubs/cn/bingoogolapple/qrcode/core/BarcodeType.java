package cn.bingoogolapple.qrcode.core;

/**
 * Stand-in for BGAQRCode's barcode kinds, written for this project.
 */
public enum BarcodeType {
    /**
     * Only TWO_DIMENSION exists here; the library's enum also has kinds such as ALL and
     * ONE_DIMENSION.
     */
    TWO_DIMENSION
}
