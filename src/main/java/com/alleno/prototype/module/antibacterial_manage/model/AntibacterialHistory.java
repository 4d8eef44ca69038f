package com.alleno.prototype.module.antibacterial_manage.model;

/**
 * One antibacterial prescription history row; the list shows placeholder rows only.
 */
public class AntibacterialHistory {
}
