/*
 * Declares an empty class with no fields or methods.
 */
package com.ixvonor.yzypmj.forfans.domian;

public class SortMingxing {

}
