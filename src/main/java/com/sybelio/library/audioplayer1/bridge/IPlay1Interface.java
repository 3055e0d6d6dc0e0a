package com.sybelio.library.audioplayer1.bridge;

/**
 * H5 interface of the single-audio player (one of the parts of IBaseJsCallNativeFuntion).
 */
public interface IPlay1Interface {
}
