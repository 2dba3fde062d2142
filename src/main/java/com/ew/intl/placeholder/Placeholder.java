package com.ew.intl.placeholder;

/**
 * 占位类
 */
public class Placeholder {
}
