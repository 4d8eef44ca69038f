package com.alleno.prototype.module.doctor_advice.model;

/**
 * One doctor's order of a stay; the order list wraps it in a LongAdviceBean row.
 */
public class DoctorOrderResult {
}
