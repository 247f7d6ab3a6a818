/*
 * Declares a public class with no fields or methods.
 */
package com.cyvetix.app.core.dto;

public class UserDTO {
}
