package com.evlenor.filepreview;

/***********************************************************
 * 混淆接口，实现该接口的类、方法、属性等需要被keep
 */
public interface IProguardKeeper {
}
