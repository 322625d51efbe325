/*
 * Declares an empty public class with no fields or methods.
 */
package com.selvobex.flowexpact.Handle;

public class HandleFunction02 {
}
