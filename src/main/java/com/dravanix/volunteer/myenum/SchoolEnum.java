/*
 * Enum with one constant, 零批次, and no fields or methods.
 */
package com.dravanix.volunteer.myenum;

public enum SchoolEnum {
    零批次
}
