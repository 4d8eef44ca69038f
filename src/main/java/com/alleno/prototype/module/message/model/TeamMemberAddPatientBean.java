/*
 * Plain data holder for one person record: username, name, phone, id card number, system user id,
 * parent system user id, and the username, name and phone of a linked master user, plus two
 * boolean flags. Each of the eleven fields has one getter and one setter that only read or write
 * it, with no validation, so every string field starts null.
 */
package com.alleno.prototype.module.message.model;

public class TeamMemberAddPatientBean {

  private String master_username;
  private String username;
  private String phone;
  private String master_name;
  private String master_phone;
  private String sys_user_id;
  private String name;
  private String id_card;
  private String parent_sys_user_id;

  public String getId_card() {
    return id_card;
  }

  public String getMaster_name() {
    return master_name;
  }

  public String getMaster_phone() {
    return master_phone;
  }

  public String getMaster_username() {
    return master_username;
  }

  public String getName() {
    return name;
  }

  public String getParent_sys_user_id() {
    return parent_sys_user_id;
  }

  public String getPhone() {
    return phone;
  }

  public String getSys_user_id() {
    return sys_user_id;
  }

  public String getUsername() {
    return username;
  }

  /**
   * Starts false, and only setCheck changes it.
   */
  private boolean check;
  /**
   * Starts true, unlike check, so a new bean reads as enabled until setEnable(false) is called.
   */
  private boolean enable = true;

  public boolean isCheck() {
    return check;
  }

  public boolean isEnable() {
    return enable;
  }

  public void setCheck(boolean check) {
    this.check = check;
  }

  public void setEnable(boolean enable) {
    this.enable = enable;
  }

  public void setId_card(String id_card) {
    this.id_card = id_card;
  }

  public void setMaster_name(String master_name) {
    this.master_name = master_name;
  }

  public void setMaster_phone(String master_phone) {
    this.master_phone = master_phone;
  }

  public void setMaster_username(String master_username) {
    this.master_username = master_username;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setParent_sys_user_id(String parent_sys_user_id) {
    this.parent_sys_user_id = parent_sys_user_id;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public void setSys_user_id(String sys_user_id) {
    this.sys_user_id = sys_user_id;
  }

  public void setUsername(String username) {
    this.username = username;
  }
}
