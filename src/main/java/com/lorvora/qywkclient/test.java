/*
 * Declares an empty public class with no fields or methods.
 */
package com.lorvora.qywkclient;

public class test {
}
