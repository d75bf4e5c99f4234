package com.evlenor.filepreview;

import com.zenvirio.baselib.util.StrUtils;

/**
 * The empty-text check of the base library (isEmpty: null or "").
 */
public class VerifyTools extends StrUtils {
}
