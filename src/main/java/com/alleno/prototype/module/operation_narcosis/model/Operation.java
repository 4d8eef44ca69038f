package com.alleno.prototype.module.operation_narcosis.model;

/**
 * One operation or anaesthesia row; the list shows placeholder rows only.
 */
public class Operation {
}
