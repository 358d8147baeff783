/*
 * Empty class with no fields or methods, so its instances carry nothing beyond their type.
 */
package com.torlavio.aim.event;

public class AuthenticationErrorEvent {
}
