package com.eltator.gamesdk.internal.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 标记将在后续版本中移除的接口
 */
@Documented
@Retention(RetentionPolicy.SOURCE)
public @interface Removal {
}
