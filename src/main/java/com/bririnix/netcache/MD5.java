package com.bririnix.netcache;

/**
 * The cache-key hash: the same MD5 helper as the hot-update library's.
 */
class MD5 extends com.fenterio.chcp.main.utils.MD5 {
}
