/*
 * Click action that opens the contact info screen for the given doctor through
 * ContactInfoActivity.startByUser.
 */
package com.alleno.prototype.module.contacts.activity

import com.alleno.prototype.module.contacts.model.ContactDoctor

private class DoctorOpenAction(val doctor: ContactDoctor) : () -> Unit {
    override fun invoke() {
        ContactInfoActivity.startByUser(doctor)
    }

}
