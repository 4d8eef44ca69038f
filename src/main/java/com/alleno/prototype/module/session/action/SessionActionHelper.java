/*
 * Declares a final class with no fields, methods or constructors, so it carries no behavior.
 */
package com.alleno.prototype.module.session.action;

public final class SessionActionHelper {
}
