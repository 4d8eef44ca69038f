package com.alleno.prototype.module.function.model;

/**
 * The placeholder row shown while the common section is empty in edit mode.
 */
public class FuncEmpty {
}
