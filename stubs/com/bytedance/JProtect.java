package com.bytedance;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Stand-in for Pangle's code-protection marker on a method; it changes nothing. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface JProtect {
}
