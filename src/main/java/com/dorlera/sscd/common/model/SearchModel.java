/*
 * An empty Serializable class with no fields, accessors or behaviour.
 */
package com.dorlera.sscd.common.model;

import java.io.Serializable;

public class SearchModel implements Serializable {

}
