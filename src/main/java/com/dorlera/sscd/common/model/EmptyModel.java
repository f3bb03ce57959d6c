/*
 * Has no fields or methods, so an instance holds no state at all.
 */
package com.dorlera.sscd.common.model;

public class EmptyModel {
}
