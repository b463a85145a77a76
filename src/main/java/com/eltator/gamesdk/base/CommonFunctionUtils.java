package com.eltator.gamesdk.base;

/**
 * 旧包名下的同一个工具类：方法都在 {@link com.eltator.gamesdk.utils.CommonFunctionUtils}
 */
public class CommonFunctionUtils extends com.eltator.gamesdk.utils.CommonFunctionUtils {
}
