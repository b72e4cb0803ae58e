/*
 * Declares an empty type with no fields or behaviour.
 */
package com.jm.jy.bean;

public class LoginStep1Code0 {
}
