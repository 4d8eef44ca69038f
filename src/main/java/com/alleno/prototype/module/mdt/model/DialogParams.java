/*
 * Holds the texts and styles of a dialog request, every one a string read through getters with no
 * setters. The fields hold both a single button with its color and an ok/cancel pair with their
 * colors.
 */
package com.alleno.prototype.module.mdt.model;

/**
 * An H5 request to show a dialog: its texts, alignment and button colors.
 */
public class DialogParams {
    private String title;
    private String message;
    /**
     * align is kept as raw text and no value is checked here; a field left out stays null.
     */
    private String align;
    private String button;
    private String buttonColor;
    private String okButton;
    private String okColor;
    private String cancelButton;
    private String cancelColor;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getAlign() {
        return align;
    }

    public String getButton() {
        return button;
    }

    public String getButtonColor() {
        return buttonColor;
    }

    public String getOkButton() {
        return okButton;
    }

    public String getOkColor() {
        return okColor;
    }

    public String getCancelButton() {
        return cancelButton;
    }

    public String getCancelColor() {
        return cancelColor;
    }
}
